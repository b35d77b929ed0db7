/*
 * Plain holder for one row of the contactinfo table, the per-user summary that
 * ContactsListProvider stores.
 */
package com.lenovo.vcs.familycircle.tv.data.contact;

public class ContactInfo {
	/**
	 * These keys equal the contactinfo column names, and USERID_NAME is the primary key that the
	 * provider's insert replaces on.
	 */
	public static final String USERID_NAME = "userId";
	public static final String SERVERTIME_NAME = "serverTime";
	public static final String UPDATEAT_NAME = "updateAt";
	public static final String TOTAL_NAME = "total";
	public static final String USERUPDATEAT_NAME = "userUpdateAt";
	public static final String LISTUPDATEAT_NAME ="listUpdateAt";
	public long userId;
	public long serverTime;
	public long updateAt;
	public int total = 0;
	public long userUpdateAt;
	public long listUpdateAt = -1;
}
