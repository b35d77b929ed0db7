package com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * userId is a long here, unlike the string userId of BindPhoneDataJsonObject.
 */
public class IsBindJsonObject extends AbstractJsonObject {

    private int status;
    private long userId;

    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }
}
