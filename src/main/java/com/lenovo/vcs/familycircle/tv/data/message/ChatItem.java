/*
 * Plain data holder for one chat entry, with public mutable fields for content, media details,
 * timestamps and sender/friend identity, and no behavior.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

public class ChatItem {

	 public int type;
     public String content;
     public long createAt;
     public long userId;
     public long friendId;
     public String fsize;
     public long id;
     public String pic;
     public String ratio;
     public String tid; 
     public long relationId;
     public String friendMobile;
     public String friendPic;
     public int gender;
     public String friendAliasName;
     public String friendName;

}
