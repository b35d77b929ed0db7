/*
 * Holds one conversation entry with a friend as public fields; ChatHandler copies only friendName
 * and friendPic from it onto every message it parses.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

public class SessionHistoryItem {
	public long id;
	public String content;
	public long createAt;

	public long friendId;
	public int type;
	public int msgType;
	public int msgUnread;
	public long serverTime;

	public String tid;
	public String friendName;
	public String frindMobile;
	public String friendAliasName;
	public String friendPic;
	public int gender;
	public long userId;
	public long relatedId;

	public long updateAt;
	public long userUpdateAt;
	public long listUpdateAt;
}
