/*
 * Keeps an in-memory list of user profiles and one current profile, mirrored into the rows behind
 * UserAccountProvider.USERACCOUNT_URI. getInstance(Context) lazily creates a singleton that holds
 * the Context used for string resources and for the ContentResolver; until it has run, the
 * no-argument getInstance returns null. load() and the loader callbacks fill the list from the
 * provider and make current the last row read whose flags has bit 0 set. setCurrentUserProfile
 * merges or inserts a profile and writes it back, and logout clears bit 0 in the stored row. Error
 * codes become display text through a table built from string resources.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements LoaderCallbacks so that a LoaderManager can run, through a CursorLoader, the same
 * row-to-profile parsing that load() does.
 */
public class UserAccountCache implements LoaderManager.LoaderCallbacks<Cursor>
{
	public static final String TAG = UserAccountCache.class.getName();

	/**
	 * The singleton instance. It stays null until getInstance(Context) runs.
	 */
	private static UserAccountCache mCache = null;
	/**
	 * Kept for the singleton's lifetime. It supplies string resources and the ContentResolver used
	 * for every write.
	 */
	private Context mContext;

	/**
	 * Set only to an object that is also in mAllUserProfiles, so changes made to it also change
	 * the listed entry.
	 */
	private UserProfile mCurrentUserProfile;
	private List<UserProfile> mAllUserProfiles;

	/**
	 * The last code passed to setErrorCode. It is reset to null when a profile with a valid id is
	 * set.
	 */
	private String mErrorCode = null;
	/**
	 * Keys are error-code strings from resources and values are their descriptions. Codes 2 and 3
	 * share one description, and so do codes 4 and 6.
	 */
	private Map<String, String> errorMap;
	private String mErrorInfo = "";

	/**
	 * Needs mContext to be assigned, which is why the constructor calls it last. If two code
	 * resources resolve to the same string, the later put wins.
	 */
	private void initErrorMap()
	{
		errorMap = new HashMap<String, String>();
		errorMap.put(mContext.getString(R.string.error_code1), mContext.getString(R.string.error_desc1));

		errorMap.put(mContext.getString(R.string.error_code2), mContext.getString(R.string.error_desc2));
		errorMap.put(mContext.getString(R.string.error_code3), mContext.getString(R.string.error_desc2));

		errorMap.put(mContext.getString(R.string.error_code4), mContext.getString(R.string.error_desc4));

		errorMap.put(mContext.getString(R.string.error_code5), mContext.getString(R.string.error_desc5));

		errorMap.put(mContext.getString(R.string.error_code6), mContext.getString(R.string.error_desc4));

		mErrorInfo = mContext.getString(R.string.error_other);
	}

	/**
	 * Empties only the in-memory state. No provider rows are changed.
	 */
	public void clear()
	{
		mAllUserProfiles.clear();
		mCurrentUserProfile = null;
	}

	/**
	 * An unknown code, or null, falls back to the error_other text. For example, the string of
	 * error_code3 yields error_desc2.
	 */
	public void setErrorCode(String error_code)
	{
		Log.d(TAG, "error happened, error_code:" + error_code);

		mErrorCode = error_code;

		if (errorMap.containsKey(mErrorCode))
		{
			mErrorInfo = errorMap.get(mErrorCode);
		}
		else
		{
			mErrorInfo = mContext.getString(R.string.error_other);
		}

	}

	public String getErrorInfo()
	{
		return mErrorInfo;
	}

	/**
	 * Creates the instance on the first call only. Later calls ignore their context argument and
	 * return that first instance.
	 */
	public static UserAccountCache getInstance(Context context)
	{
		if (null == mCache)
		{
			mCache = new UserAccountCache(context);
		}
		return mCache;
	}

	public static UserAccountCache getInstance()
	{
		return mCache;
	}

	private UserAccountCache(Context context)
	{
		mContext = context;
		mAllUserProfiles = new ArrayList<UserProfile>();
		mCurrentUserProfile = null;
		initErrorMap();
	}

	public UserProfile getCurrentUserProfile()
	{
		return mCurrentUserProfile;
	}

	/**
	 * Writes only the flags column of the current user's row. mCurrentUserProfile stays set and
	 * stays in the list.
	 */
	public void logout()
	{
		if (null != mCurrentUserProfile)
		{
			ContentValues values = new ContentValues();

			// Clears bit 0 and also keeps only the low 8 bits. For example, flags 0x103 becomes
			// 0x02.
			mCurrentUserProfile.flags = mCurrentUserProfile.flags & 0xfe;
			values.put(UserProfile.FLAG_NAME, mCurrentUserProfile.flags);

			String[] args = { "" + mCurrentUserProfile.userId };

			Log.d(TAG, "logout, user id:" + mCurrentUserProfile.userId + " flags:" + mCurrentUserProfile.flags);
			mContext.getContentResolver().update(UserAccountProvider.USERACCOUNT_URI, values, UserProfile.USERID_NAME + " = ?", args);
		}
	}

	/**
	 * A null argument is ignored, and a userId of -1 is logged and rejected. Otherwise the listed
	 * profile with the same userId becomes current and is merged field by field into its row; if
	 * there is none, the argument itself is added to the list and inserted as a new row.
	 */
	public void setCurrentUserProfile(UserProfile userProfile)
	{
		if (null != userProfile)
		{

			if (userProfile.userId == -1)
			{
				Log.e(TAG, "user id is -1");
				return;
			}

			mErrorCode = null;

			Log.d(TAG, "set current user profile, user id:" + userProfile.userId);

			// When no id matches, this loop leaves mCurrentUserProfile as it was. The test that
			// follows therefore compares ids again instead of only checking for null.
			for (UserProfile storedProfile : mAllUserProfiles)
			{
				if (storedProfile.userId == userProfile.userId)
				{
					mCurrentUserProfile = storedProfile;
					break;
				}
			}

			// Merge rule: a null string or a -1 int in the argument keeps the stored value, and
			// anything else overwrites it. A freshly built UserProfile has token "", flags 0 and
			// beBinded 0, so merging one overwrites those fields. For example, stored flags 1 with
			// argument flags 0 becomes 0.
			if ((null != mCurrentUserProfile) && (mCurrentUserProfile.userId == userProfile.userId))
			{
				// update
				mCurrentUserProfile.mobileNo = (null != userProfile.mobileNo) ? userProfile.mobileNo : mCurrentUserProfile.mobileNo;
				mCurrentUserProfile.picUrl = (null != userProfile.picUrl) ? userProfile.picUrl : mCurrentUserProfile.picUrl;
				mCurrentUserProfile.token = (null != userProfile.token) ? userProfile.token : mCurrentUserProfile.token;
				mCurrentUserProfile.flags = (-1 != userProfile.flags) ? userProfile.flags : mCurrentUserProfile.flags;
				mCurrentUserProfile.passport = (null != userProfile.passport) ? userProfile.passport : mCurrentUserProfile.passport;
				mCurrentUserProfile.password = (null != userProfile.password) ? userProfile.password : mCurrentUserProfile.password;
				mCurrentUserProfile.userName = (null != userProfile.userName) ? userProfile.userName : mCurrentUserProfile.userName;
				mCurrentUserProfile.birthYear = (null != userProfile.birthYear) ? userProfile.birthYear : mCurrentUserProfile.birthYear;
				mCurrentUserProfile.birthMonth = (null != userProfile.birthMonth) ? userProfile.birthMonth : mCurrentUserProfile.birthMonth;
				mCurrentUserProfile.birthDay = (null != userProfile.birthDay) ? userProfile.birthDay : mCurrentUserProfile.birthDay;
				mCurrentUserProfile.beBinded = (-1 != userProfile.beBinded) ? userProfile.beBinded : mCurrentUserProfile.beBinded;

				// Writes every merged column back to the row keyed by userId. userId itself is not
				// among the values.
				ContentValues values = new ContentValues();
				values.put(UserProfile.MOBILENO_NAME, mCurrentUserProfile.mobileNo);
				values.put(UserProfile.TOKEN_NAME, mCurrentUserProfile.token);
				values.put(UserProfile.PICURL_NAME, mCurrentUserProfile.picUrl);
				values.put(UserProfile.FLAG_NAME, mCurrentUserProfile.flags);
				values.put(UserProfile.PASSPORT_NAME, mCurrentUserProfile.passport);
				values.put(UserProfile.PASSWORD_NAME, mCurrentUserProfile.password);
				values.put(UserProfile.USERNAME_NAME, mCurrentUserProfile.userName);
				values.put(UserProfile.BIRTHYEAR_NAME, mCurrentUserProfile.birthYear);
				values.put(UserProfile.BIRTHMONTH_NAME, mCurrentUserProfile.birthMonth);
				values.put(UserProfile.BIRTHDAY_NAME, mCurrentUserProfile.birthDay);
				values.put(UserProfile.BE_BINDER, mCurrentUserProfile.beBinded);

				Log.d(TAG, "update user, id:" + userProfile.userId + " flags:" + userProfile.flags);

				String[] args = { "" + userProfile.userId };
				mContext.getContentResolver().update(UserAccountProvider.USERACCOUNT_URI, values, UserProfile.USERID_NAME + " = ?", args);
			}
			else
			{
				// Stores the caller's object itself, so the caller and the cache share it.
				mCurrentUserProfile = userProfile;
				mAllUserProfiles.add(mCurrentUserProfile);

				ContentValues values = new ContentValues();
				values.put(UserProfile.USERID_NAME, userProfile.userId);
				values.put(UserProfile.MOBILENO_NAME, userProfile.mobileNo);
				values.put(UserProfile.TOKEN_NAME, userProfile.token);
				values.put(UserProfile.PICURL_NAME, userProfile.picUrl);
				values.put(UserProfile.FLAG_NAME, userProfile.flags);
				values.put(UserProfile.PASSPORT_NAME, userProfile.passport);
				values.put(UserProfile.PASSWORD_NAME, userProfile.password);
				values.put(UserProfile.USERNAME_NAME, userProfile.userName);
				values.put(UserProfile.BIRTHYEAR_NAME, mCurrentUserProfile.birthYear);
				values.put(UserProfile.BIRTHMONTH_NAME, mCurrentUserProfile.birthMonth);
				values.put(UserProfile.BIRTHDAY_NAME, mCurrentUserProfile.birthDay);
				values.put(UserProfile.BE_BINDER, mCurrentUserProfile.beBinded);

				Log.d(TAG, "insert user, id:" + userProfile.userId + " flags:" + userProfile.flags);
				// The provider's insert first deletes any row with the same userId, so this call
				// acts as a replace.
				mContext.getContentResolver().insert(UserAccountProvider.USERACCOUNT_URI, values);
			}

			Log.d(TAG, "curret user id:" + mCurrentUserProfile.userId + " phone number:" + mCurrentUserProfile.passport);
		}
	}

	/**
	 * Updates the token both in memory and in the current user's row. With no current user it only
	 * logs.
	 */
	public void updateCurrentUserToken(String token)
	{
		if (null == mCurrentUserProfile)
		{
			Log.e(TAG, "no current user");
		}
		else
		{
			mCurrentUserProfile.token = token;
			ContentValues values = new ContentValues();
			values.put(UserProfile.TOKEN_NAME, mCurrentUserProfile.token);

			String[] args = { "" + mCurrentUserProfile.userId };
			mContext.getContentResolver().update(UserAccountProvider.USERACCOUNT_URI, values, UserProfile.USERID_NAME + " = ?", args);
		}
	}

	public String getCurrentUserToken()
	{
		return (null == mCurrentUserProfile) ? null : mCurrentUserProfile.token;
	}

	/**
	 * Returns the live list rather than a copy, so changes made by a caller alter the cache.
	 */
	public List<UserProfile> getAllUsers()
	{
		return mAllUserProfiles;
	}

	/**
	 * Runs a synchronous query on the calling thread and appends every row to mAllUserProfiles
	 * without clearing it, so a second call or a loader pass adds the same users again. When
	 * several rows have bit 0 set, the last one read becomes current; when none do, current keeps
	 * its previous value.
	 */
	public void load()
	{
		// Must name every column read below, because getColumnIndex returns -1 for a column that
		// is absent from the cursor.
		String projection[] = { UserProfile.USERID_NAME, UserProfile.MOBILENO_NAME, UserProfile.PICURL_NAME, UserProfile.TOKEN_NAME, UserProfile.FLAG_NAME,
		        UserProfile.PASSPORT_NAME, UserProfile.PASSWORD_NAME, UserProfile.USERNAME_NAME, UserProfile.BIRTHYEAR_NAME, UserProfile.BIRTHMONTH_NAME,
		        UserProfile.BIRTHDAY_NAME, UserProfile.BE_BINDER };

		Cursor data = mContext.getContentResolver().query(UserAccountProvider.USERACCOUNT_URI, projection, null, null, null);

		// A null cursor or an empty table leaves both the list and the current profile untouched.
		if ((null != data) && data.moveToFirst())
		{
			Log.d(TAG, "move to first");

			while (!data.isAfterLast())
			{

				UserProfile userProfile = new UserProfile();

				// USERNAME_NAME maps to the realName column and BE_BINDER maps to beBinded.
				userProfile.userId = data.getLong(data.getColumnIndex(UserProfile.USERID_NAME));
				userProfile.mobileNo = data.getString(data.getColumnIndex(UserProfile.MOBILENO_NAME));
				userProfile.picUrl = data.getString(data.getColumnIndex(UserProfile.PICURL_NAME));
				userProfile.token = data.getString(data.getColumnIndex(UserProfile.TOKEN_NAME));
				userProfile.flags = data.getInt(data.getColumnIndex(UserProfile.FLAG_NAME));
				userProfile.passport = data.getString(data.getColumnIndex(UserProfile.PASSPORT_NAME));
				userProfile.password = data.getString(data.getColumnIndex(UserProfile.PASSWORD_NAME));
				userProfile.userName = data.getString(data.getColumnIndex(UserProfile.USERNAME_NAME));
				userProfile.birthYear = data.getString(data.getColumnIndex(UserProfile.BIRTHYEAR_NAME));
				userProfile.birthMonth = data.getString(data.getColumnIndex(UserProfile.BIRTHMONTH_NAME));
				userProfile.birthDay = data.getString(data.getColumnIndex(UserProfile.BIRTHDAY_NAME));
				userProfile.beBinded = data.getInt(data.getColumnIndex(UserProfile.BE_BINDER));

				mAllUserProfiles.add(userProfile);

				// Bit 0 marks the logged-in row. For example, flags 3 makes this profile current,
				// while flags 2 does not.
				if ((userProfile.flags & 1) == 1)
				{
					mCurrentUserProfile = userProfile;
				}

				data.moveToNext();
			}
		}
	}

	/**
	 * Ignores id and args and queries the whole table, with the same projection that
	 * onLoadFinished parses.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{

		Log.d(TAG, "create loader");

		String projection[] = { UserProfile.USERID_NAME, UserProfile.MOBILENO_NAME, UserProfile.PICURL_NAME, UserProfile.TOKEN_NAME, UserProfile.FLAG_NAME,
		        UserProfile.PASSPORT_NAME, UserProfile.PASSWORD_NAME, UserProfile.USERNAME_NAME, UserProfile.BIRTHYEAR_NAME, UserProfile.BIRTHMONTH_NAME,
		        UserProfile.BIRTHDAY_NAME, UserProfile.BE_BINDER };

		return new CursorLoader(mContext, UserAccountProvider.USERACCOUNT_URI, projection, null, null, null);
	}

	/**
	 * Parses the rows exactly as load() does. It also appends without clearing, so its results add
	 * to whatever load() already listed.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data)
	{
		Log.d(TAG, "on load finished");

		if ((null != data) && data.moveToFirst())
		{

			Log.d(TAG, "move to first");

			while (!data.isAfterLast())
			{

				UserProfile userProfile = new UserProfile();

				userProfile.userId = data.getLong(data.getColumnIndex(UserProfile.USERID_NAME));
				userProfile.mobileNo = data.getString(data.getColumnIndex(UserProfile.MOBILENO_NAME));
				userProfile.picUrl = data.getString(data.getColumnIndex(UserProfile.PICURL_NAME));
				userProfile.token = data.getString(data.getColumnIndex(UserProfile.TOKEN_NAME));
				userProfile.flags = data.getInt(data.getColumnIndex(UserProfile.FLAG_NAME));
				userProfile.passport = data.getString(data.getColumnIndex(UserProfile.PASSPORT_NAME));
				userProfile.password = data.getString(data.getColumnIndex(UserProfile.PASSWORD_NAME));
				userProfile.userName = data.getString(data.getColumnIndex(UserProfile.USERNAME_NAME));
				userProfile.birthYear = data.getString(data.getColumnIndex(UserProfile.BIRTHYEAR_NAME));
				userProfile.birthMonth = data.getString(data.getColumnIndex(UserProfile.BIRTHMONTH_NAME));
				userProfile.birthDay = data.getString(data.getColumnIndex(UserProfile.BIRTHDAY_NAME));
				userProfile.beBinded = data.getInt(data.getColumnIndex(UserProfile.BE_BINDER));

				mAllUserProfiles.add(userProfile);

				if ((userProfile.flags & 1) == 1)
				{
					mCurrentUserProfile = userProfile;
				}

				data.moveToNext();
			}
		}

	}

	/**
	 * Left empty, so the cached profiles remain after the loader's cursor is released.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{

	}

}
