package com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * One contact entry. friendId, not id, becomes the key of ContactDataItem. origin, an int here, is
 * stored there as its decimal text. The remaining fields are not carried over.
 */
public class ContactJsonObject extends AbstractJsonObject {

    private long id;
    private long userId;
    private long friendId;
    private String name;
    private String aliasName;
    private String picture;
    private String userMobile;
    private String friendMobile;
    private int gender;
    private int origin;
    private String sign;
    private int status;
    private int deviceType;
    private long createAt;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getFriendId() {
        return friendId;
    }

    public String getName() {
        return name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getPicture() {
        return picture;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getFriendMobile() {
        return friendMobile;
    }

    public int getGender() {
        return gender;
    }

    public int getOrigin() {
        return origin;
    }

    public String getSign() {
        return sign;
    }

    public int getStatus() {
        return status;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public long getCreateAt() {
        return createAt;
    }
}
