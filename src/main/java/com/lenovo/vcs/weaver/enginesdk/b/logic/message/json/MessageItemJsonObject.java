package com.lenovo.vcs.weaver.enginesdk.b.logic.message.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * One chat or history message. localPath is the only field with a setter, so it is the one value
 * code can change after the object is built. fsize is a long.
 */
public class MessageItemJsonObject extends AbstractJsonObject {

    private long id;
    private long friendId;
    private long createAt;
    private long fromUser;
    private long fsize;
    private int type;
    private String content;
    private String friendMobile;
    private String friendName;
    private String friendPic;
    private String pic;
    private String localPath;

    public long getId() {
        return id;
    }

    public long getFriendId() {
        return friendId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getFromUser() {
        return fromUser;
    }

    public long getFsize() {
        return fsize;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getFriendMobile() {
        return friendMobile;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendPic() {
        return friendPic;
    }

    public String getPic() {
        return pic;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
