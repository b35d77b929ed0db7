/*
 * Static helpers shared by message handling: a whitelist of accepted type codes and a setter for
 * sender display fields.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

public class MessageUtil {
    
    public static final String QINYOUYUE_TEAM_PIC_URI = "P21";
    
    /**
     * Accepts codes 1, 2, 3, 15, 13 and 8; MULTIEXT (200) is rejected, so getMessageDetail drops
     * such messages.
     */
    public static boolean checkMessageType(int type) {
        return ((type == MessageType.TEXT.getMessageTypeValue())
                || (type == MessageType.AUDIO.getMessageTypeValue())
                || (type == MessageType.VIDEO.getMessageTypeValue())
                || (type == MessageType.IMAGE.getMessageTypeValue())
                || (type == MessageType.SYSTEMMSG.getMessageTypeValue())
                || (type == MessageType.FRIEND.getMessageTypeValue()));
    }
    /**
     * Changes the given item in place and returns the same object.
     */
    public static MessageItem modifySingleMessageItemContent(MessageItem msgItem,String userName,String picSrc) {
            msgItem.fromUserName = userName;
            msgItem.fromUserPic = picSrc;
        return msgItem;
    }
}
