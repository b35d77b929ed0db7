package com.lenovo.vcs.weaver.enginesdk.b.logic.award.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * Read-only: status has a getter and no setter in this class.
 */
public class AwardAddMobileNumJsonObject extends AbstractJsonObject {

    private int status;

    public int getStatus() {
        return status;
    }
}
