package com.lenovo.vcs.familycircle.tv.message.config;

/**
 * Keys and limits shared by the message screens; the values are matched as exact strings, so
 * changing one breaks readers that use the old literal.
 */
public class MessageConfig {

    /**
     * used for message center
     */
    public static final String MESSAGE_ACTIVITY_ACTION = "com.lenovo.vcs.familycircle.messageActivity";
    /** message detail type key */
    public static final String MESSAGE_DETAIL_KEY = "message_detail";
    /** message sender user id key */
    public static final String MESSAGE_FROM_USER_ID_KEY = "message_from";
    /**the max of message list*/
    public final static int LIST_MAX_SIZE = 5;
    /** qinyouyueteam team pic uri  */
    public static final String QINYOUYUE_TEAM_PIC_URI = "P21";
}
