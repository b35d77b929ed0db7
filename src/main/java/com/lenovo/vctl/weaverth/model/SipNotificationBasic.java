package com.lenovo.vctl.weaverth.model;

/**
 * Header of a push notice: its type, who sent it to whom, and when.
 */
public class SipNotificationBasic {

    private String type;
    private String srcPhoneNumber;
    private String srcUserId;
    private String srcUserName;
    private String destPhoneNumber;
    private String destUserId;
    private String createTime;

    /**
     * The type is the only field set at construction; the others stay null until their setters
     * run.
     */
    public SipNotificationBasic(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Replaces the type given to the constructor; getType returns the latest one.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setSrcPhoneNumber(String srcPhoneNumber) {
        this.srcPhoneNumber = srcPhoneNumber;
    }

    public void setSrcUserId(String srcUserId) {
        this.srcUserId = srcUserId;
    }

    public void setSrcUserName(String srcUserName) {
        this.srcUserName = srcUserName;
    }

    public void setDestPhoneNumber(String destPhoneNumber) {
        this.destPhoneNumber = destPhoneNumber;
    }

    public void setDestUserId(String destUserId) {
        this.destUserId = destUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
