package com.lenovo.vcs.weaver.enginesdk.b.logic.user.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

public class UserModifyDetailJsonObject extends AbstractJsonObject {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
