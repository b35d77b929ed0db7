package com.lenovo.vcs.weaver.enginesdk.b.logic.award.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * Read-only holder of attend, the single value of this response.
 */
public class AwardCheckJoinJsonObject extends AbstractJsonObject {

    private int attend;

    public int getAttend() {
        return attend;
    }
}
