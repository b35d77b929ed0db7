package com.lenovo.vctl.weaverth.model;

/**
 * One message of the message list, with the friend it comes from.
 */
public class MessageInfo {

    /**
     * Every field here has a setter and none has a getter. Unset ints stay 0 and unset strings
     * stay null.
     */
    private int id;
    private int type;
    private String content;
    /**
     * Stored as given; this class applies no time unit or zone.
     */
    private long create_time;
    private int isAccept;
    private int msgRead;
    private int oriention;
    private String masterId;
    private String friendId;
    private String friendMobile;
    private String friendName;
    private String friendPic;
    private String nameCode;
    private int gender;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    public void setMsgRead(int msgRead) {
        this.msgRead = msgRead;
    }

    public void setOriention(int oriention) {
        this.oriention = oriention;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setFriendMobile(String friendMobile) {
        this.friendMobile = friendMobile;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendPic(String friendPic) {
        this.friendPic = friendPic;
    }

    public void setNameCode(String nameCode) {
        this.nameCode = nameCode;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
