package com.lenovo.vcs.weaver.enginesdk.b.logic.user.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

public class UserInformationJsonObject extends AbstractJsonObject {

    private String userId;
    private String passport;
    private String phoneAbility;
    private String mobileNo;
    private String token;
    private String realName;
    private String picUrl;

    public String getUserId() {
        return userId;
    }

    public String getPassport() {
        return passport;
    }

    public String getPhoneAbility() {
        return phoneAbility;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getToken() {
        return token;
    }

    public String getRealName() {
        return realName;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
