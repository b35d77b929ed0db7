/*
 * Plain data object for one user account, together with the column names under which
 * UserAccountProvider stores its fields. ABILITY_NAME and GENDER_NAME have no matching column in
 * the table the provider creates, so Ability and gender are not persisted through it.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount;

import android.text.TextUtils;

public class UserProfile
{

	public static final String USERID_NAME = "userId";
	public static final String MOBILENO_NAME = "mobileNo";
	public static final String TOKEN_NAME = "token";
	public static final String ABILITY_NAME = "phoneAbility";
	public static final String PICURL_NAME = "picUrl";
	public static final String FLAG_NAME = "flags";
	public static final String PASSPORT_NAME = "passport";
	public static final String PASSWORD_NAME = "password";
	public static final String USERNAME_NAME = "realName";
	public static final String GENDER_NAME = "gender";
	public static final String BIRTHYEAR_NAME = "birthYear";
	public static final String BIRTHMONTH_NAME = "birthMonth";
	public static final String BIRTHDAY_NAME = "birthDay";
	public static final String BE_BINDER = "beBinded";

	// if flags&1==1; the item is login user

	public long userId;
	public String mobileNo;
	/**
	 * Defaults to "" rather than null, so merging a freshly built profile in UserAccountCache
	 * overwrites the stored token unless the caller sets this to null.
	 */
	public String token = "";
	public String Ability;
	public String picUrl;
	/**
	 * In a profile passed to UserAccountCache.setCurrentUserProfile, -1 means keep the stored
	 * flags.
	 */
	public int flags = 0;
	public String passport;
	public String password;
	public String userName;
	public String birthYear;
	public String birthMonth;
	public String birthDay;
	public int beBinded;
	public int gender;

	/**
	 * Falls back to the numeric userId when userName is null or empty. For example, userId 42
	 * gives "42".
	 */
	public String getContactName()
	{
		String name;

		if (TextUtils.isEmpty(userName))
		{
			name = "" + userId;
		}
		else
		{
			name = userName;
		}

		return name;
	}

}
