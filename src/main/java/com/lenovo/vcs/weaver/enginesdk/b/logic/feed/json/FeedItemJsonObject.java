package com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * One share. objectId, not id, is the FeedDataItem key. picUrl is a single string, the author's
 * picture, while info carries the content's picture array and may be null.
 */
public class FeedItemJsonObject extends AbstractJsonObject {

    private long id;
    private long objectId;
    private int category;
    private long userId;
    private long createAt;
    private String picUrl;
    private int type;
    private String realName;
    private String aliasName;
    private String mobileNo;
    private FeedInfoJsonObject info;

    public long getId() {
        return id;
    }

    public long getObjectId() {
        return objectId;
    }

    public int getCategory() {
        return category;
    }

    public long getUserId() {
        return userId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }

    public String getRealName() {
        return realName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public FeedInfoJsonObject getInfo() {
        return info;
    }
}
