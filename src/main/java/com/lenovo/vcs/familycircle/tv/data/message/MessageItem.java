/*
 * Holds one chat message as passed between MessageHandler and MessageListProvider. All *_NAME
 * constants except NOTICETYPE_NAME and INSTANCEID_NAME name columns of the messagelist table, and
 * several also serve as JSON keys when parsing; natural order is by id.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

import java.io.Serializable;

public class MessageItem implements Serializable, Comparable<MessageItem>{

    public static final String ID_NAME = "id";

    public static final String USERID_NAME = "userId";

    public static final String FROMMOBILE_NAME = "fromMobile";

    public static final String FROMUSER_NAME = "fromUser";
    
    public static final String FROMUSERNAME_NAME = "fromUserName";
    
    public static final String FROMUSERPIC_NAME = "fromUserPic";
    
    public static final String TOMOBILE_NAME = "toMobile";

    public static final String TOUSER_NAME = "toUser";

    public static final String TYPE_NAME = "type";

    public static final String CONTENT_NAME = "content";

    public static final String CREATEAT_NAME = "createAt";

    public static final String LENGTH_NAME = "length";

    public static final String ISREAD_NAME = "isRead";

    public static final String ISPLAY_NAME = "isPlay";
    
    public static final String TID_NAME = "tid";
    
    public static final String RATIO_NAME = "ratio";
    
    public static final String PIC_NAME = "pic";
    
    public static final String FSIZE_NAME = "fsize";

    public static final String ISDOWNLOADED_NAME = "isDownloaded";

    public static final String LOCALPATH_NAME = "localPath";

    public static final String NOTICETYPE_NAME = "noticeType";
    
    public static final String INSTANCEID_NAME = "instanceId";
    
    public static final int ISREAD = 1;

    public static final int UNREAD = 0;
    
    public long id;

    public long userId;

    public long fromUser;

    public String fromUserName;
    
    public String fromUserPic;
    
    public String fromMobile;

    public long toUser;

    public String toMobile;
    
    /**
     * -1 marks that no creation time has been parsed; MessageHandler sets it together with id.
     */
    public long createAt = -1;
    
    /**
     * Holds a MessageType code; handleSystemMsg uses -1 while the type is still undecided.
     */
    public int type;

    public String content;

    public int length;

    public int isRead = UNREAD;

    public int isPlay;
    
    public String tid;
    
    public String ratio;
    
    public String pic;
    
    public long fsize;

    public int isDownloaded = 0;

    public String localPath = "";

    public int updateFlag = 0;
    
    /**
     * -1 means the incoming JSON carried no noticeType.
     */
    public int noticeType = -1;
    
    public String instanceId = "";
    
    public boolean hasDetail = true;
    
    @Override
    public int compareTo(MessageItem another) {
        // Compares with relational operators rather than subtraction, so ids far apart cannot
        // overflow an int result.
        return id < another.id ? -1 : (id == another.id ? 0 : 1);
    }

}
