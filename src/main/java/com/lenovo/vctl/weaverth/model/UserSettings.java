/*
 * Represents one user setting: the owning user id, an optional stranger contact id, which setting
 * it is (TYPE), its chosen value (VALUE) and a free status string. TYPE maps each setting to a
 * string key, and VALUE maps each choice to an int. intToValue goes back from a stored int to a
 * VALUE by also looking at the TYPE, because the int alone does not pick out one constant.
 */
package com.lenovo.vctl.weaverth.model;

public class UserSettings {
    private String userId; //user

    private String contactStrangerId;

    private TYPE type;

    private VALUE value;

    private String status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContactStrangerId() {
        return contactStrangerId;
    }

    public void setContactStrangerId(String contactStrangerId) {
        this.contactStrangerId = contactStrangerId;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public VALUE getValue() {
        return value;
    }

    public void setValue(VALUE value) {
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "userId:" + userId
                + ", contactStrangerId:" + contactStrangerId
                + ",type:" + type + ",value:" + value + ",status:" + status;
    }

    /**
     * Each constant carries the string key returned by getValue. The keys mix snake case and camel
     * case, so they must be matched exactly as written.
     */
    public static enum TYPE {
        ADDING_CONTACT("addFriendVerify"),
        SAVING_TRAFFIC_MODE("saving_traffic_mode"),
        EARPIECE_MODE("earpiece_mode"),
        NOTIFICATION("notification"),
        USER_REREGISTERED_PROFILE("reregistered_profile"),
        USER_REREGISTERED_CONTACTS("reregistered_contacts"),
        USER_REREGISTERED_INCALL("reregistered_incall"),
        DO_NOT_DISTURB_NIGHT("notNoticeInNight"),
        NOTIFICATION_ENABLE("notificationEnable"),
        NOTIFICATION_SOUND("notificationSound"),
        NOTIFICATION_VIBRATE("notificationVibrate"),
        FLOWER_RECV_NEW("recv_new_flower");

        private String mValue;

        private TYPE(String type) {
            mValue = type;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * The ints repeat across settings: NO_VERIFY and IGNORE_DO_NOT_DISTURB_NIGHT are both 0, and
     * NEED_VERIFY and DO_NOT_DISTURB_NIGHT are both 1. getValue therefore cannot be reversed
     * without knowing the TYPE.
     */
    public static enum VALUE {
        NO_VERIFY(0),
        NEED_VERIFY(1),
        IGNORE_DO_NOT_DISTURB_NIGHT(0),
        DO_NOT_DISTURB_NIGHT(1);

        private int mValue;

        private VALUE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Only ADDING_CONTACT and DO_NOT_DISTURB_NIGHT, each with 0 or 1, give a result. Any other
     * type, a null type, or any other int returns null, so callers must handle null. For example,
     * (DO_NOT_DISTURB_NIGHT, 1) gives VALUE.DO_NOT_DISTURB_NIGHT, (ADDING_CONTACT, 0) gives
     * NO_VERIFY, and (NOTIFICATION, 1) gives null.
     */
    public static VALUE intToValue(TYPE type, int value) {
        VALUE result = null;
        switch (value) {
            case 0:
                if (type == TYPE.ADDING_CONTACT) {
                    result = VALUE.NO_VERIFY;
                }
                else if (type == TYPE.DO_NOT_DISTURB_NIGHT) {
                    result = VALUE.IGNORE_DO_NOT_DISTURB_NIGHT;
                }
                break;
            case 1:
                if (type == TYPE.ADDING_CONTACT) {
                    result = VALUE.NEED_VERIFY;
                }
                else if (type == TYPE.DO_NOT_DISTURB_NIGHT) {
                    result = VALUE.DO_NOT_DISTURB_NIGHT; 
                }
                break;
        }
        return result;
    }
}
