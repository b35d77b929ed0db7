package com.lenovo.vcs.weaver.enginesdk.b.logic.user.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

public class UserTVPasswordJsonObject extends AbstractJsonObject {

    private String password;

    public String getPassword() {
        return password;
    }
}
