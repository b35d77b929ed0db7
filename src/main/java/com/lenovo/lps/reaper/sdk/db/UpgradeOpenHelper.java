package com.lenovo.lps.reaper.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Open helper that creates the missing tables on a schema upgrade.
 * 
 * @see DaoMaster
 */
public final class UpgradeOpenHelper extends BaseOpenHelper {

	public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		// The factory argument is not passed on; null is always used.
		super(context, name, null);
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
		// Despite the message, nothing is dropped: only missing tables are created, so existing
		// rows and columns stay as they are.
		Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
				+ " by dropping all tables");
		DaoMaster.createAllTables(db, true);
	}

}
