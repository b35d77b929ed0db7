package com.lenovo.vcs.weaver.enginesdk.b.logic.user.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

public class UserLoginJsonObject extends AbstractJsonObject {

    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static class Infos extends AbstractJsonObject {

        private long listUpdateAt;
        private long userUpdateAt;

        public long getListUpdateAt() {
            return listUpdateAt;
        }

        public long getUserUpdateAt() {
            return userUpdateAt;
        }
    }
}
