package com.lenovo.vcs.weaver.enginesdk.b.logic.msgmobile.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * Holds only the status of the set call.
 */
public class SetMsgMobileJsonObject extends AbstractJsonObject {

    private int status;

    public int getStatus() {
        return status;
    }
}
