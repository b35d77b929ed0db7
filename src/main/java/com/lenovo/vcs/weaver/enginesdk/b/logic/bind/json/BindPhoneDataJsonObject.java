package com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * Every field, count and rank included, is a string, so numbers arrive as text and must be parsed
 * before any arithmetic.
 */
public class BindPhoneDataJsonObject extends AbstractJsonObject {

    private String count;
    private String rank;
    private String userId;
    private String mobileNo;
    private String nickName;
    private String pic;

    public String getCount() {
        return count;
    }

    public String getRank() {
        return rank;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPic() {
        return pic;
    }
}
