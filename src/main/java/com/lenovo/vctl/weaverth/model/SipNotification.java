/*
 * Extends SipNotificationBasic, whose constructor receives the notify type string, with optional
 * payloads: a published feed, a promotion message, a missed-call number, a ring value and two
 * status enums. Each payload is null until its setter runs, except ring, which starts at 1. The
 * string constants and the NOTICE_TYPE enum both pair names with code strings, and some codes,
 * such as "0" and "101", appear in both.
 */
package com.lenovo.vctl.weaverth.model;

public class SipNotification extends SipNotificationBasic {
	
    public static final String TYPE_NEW_FRIEND = "0";
    public static final String TYPE_MISSED_CALL = "101";
    public static final String TYPE_CONTACT_STATUS = "200";
    public static final String TYPE_PROMOTION_MESSAGE = "300";
    public static final String TYPE_LIMIT_FRIEND = "1";
    public static final String TYPE_NEW_USER = "103";

    private PublishFeedInfo publishFeedInfo;
    private NOTICE_STATUS status;
    private NOTICE_CALL_STATUS callStatus;
    private PromotionMessage promotionMessage;
    /**
     * Starts at 1 for every new notification until setRing changes it.
     */
    private int ring = 1;
    private String missingCallNum;
    

    /**
     * The notify type goes to the parent unchanged; nothing here checks it against the constants.
     */
    public SipNotification(String notifyType) {
        super(notifyType);
    }

    public PublishFeedInfo getPublishFeedInfo() {
        return publishFeedInfo;
    }

    public void setPublishFeedInfo(PublishFeedInfo publishFeedInfo) {
        this.publishFeedInfo = publishFeedInfo;
    }

    public NOTICE_STATUS getStatus() {
        return status;
    }

    public void setStatus(NOTICE_STATUS status) {
        this.status = status;
    }

    public NOTICE_CALL_STATUS getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(NOTICE_CALL_STATUS callStatus) {
        this.callStatus = callStatus;
    }

    public PromotionMessage getPromotionMessage() {
        return promotionMessage;
    }

    public void setPromotionMessage(PromotionMessage pm) {
        this.promotionMessage = pm;
    }

    public String getMissingCallNum() {
        return missingCallNum;
    }

    public void setMissingCallNum(String missingCallNum) {
        this.missingCallNum = missingCallNum;
    }

    public int getRing() {
        return ring;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }

    /**
     * A new notification has both status and callStatus null until their setters assign one of
     * these values.
     */
    public static enum NOTICE_STATUS {
        ADDED, DETAIl_GET, CONTACT_ADDED, CONTACT_ADDED_FAIL_MAX_NUM
    }

    public static enum NOTICE_CALL_STATUS {
        CALLING, ANSWER, ACTIVE_HANGUP, DISCONNECTED
    }
    
    /**
     * Each constant keeps the code string from its declaration, and getTypeValue returns it; for
     * example, MISSED_CALL returns "101".
     */
    public static enum NOTICE_TYPE {
        
        // add contact
        NEW_FRIEND("0"),

        // limit contact
        LIMIT_FRIEND("104"),

        // new user register
        NEW_USER("103"),

        // snap show
        SNAP_SHOW("412"),

        // missed call
        MISSED_CALL("101"),

        // delete contact
        DEL_CONTACT("401"),

        // add contact
        ADD_CONTACT("402"),

        // modify contact
        MODIFY_CONTACT("403"),

        // delete common relationship
        CANCEL_COMMON_CONTACT("404"),

        // add common relationship
        ADD_COMMON_CONTACT("405"),

        // add history
        ADD_HISTORY("406"),

        // delete history
        DEL_HISTORY("407"),

        // modify personal info
        MODIFY_ACCOUNT("408"),

        // modify history
        MODIFY_HISTORY("409"),
        
        // update history
        UPDATE_HISTORY("419"),

        // delete ChatInfo
        DELETE_CHATINFO("430"),

        // audio & text message
        TEXT_AUDIO("700"),

        // bottle chat
        BOTTLE_CHAT("703"),
        
        // clear unread message
        CLEAR_UNREAD_MSG("501"),

        // mark voice read
        MARK_VOICE_READ("502"),

        // publish feed
        PUBLISH_FEED("900"),

        // greet
        GREET_TEXT("801"),

        // greet
        GREET_VIDEO("800");

        private String typeValue;

        NOTICE_TYPE(String notifyTypeValue) {
            typeValue = notifyTypeValue;
        }

        public String getTypeValue() {
            return typeValue;
        }

    }


}
