package com.lenovo.vcs.weaver.enginesdk.b.logic.msgmobile.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * Carries the mobile number together with a status code.
 */
public class GetMsgMobileJsonObject extends AbstractJsonObject {

    private String mobile;
    private int status;

    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
    }
}
