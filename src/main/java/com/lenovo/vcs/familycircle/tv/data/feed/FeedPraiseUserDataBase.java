/*
 * SQLite helper for feedpraise.db, whose feedpraiselist table stores one row per praising user and
 * feed object, under an auto-numbered id. Rows are only appended in batches or wiped all at once;
 * nothing updates or removes a single row. Inserting the same user and object twice therefore
 * gives two rows. Each method opens the writable database, works, and closes it, synchronized on
 * the helper instance.
 */
package com.lenovo.vcs.familycircle.tv.data.feed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lenovo.vctl.weaverth.model.FeedPraiseUser;

import java.util.ArrayList;
import java.util.List;

public class FeedPraiseUserDataBase extends SQLiteOpenHelper {
    static final String CREATE_FEED_PRAISE_LIST_TABLE = " CREATE TABLE IF NOT EXISTS feedpraiselist ("
            + "id INTEGER PRIMARY KEY autoincrement, userid INTEGER, objid INTEGER, realName VARCHAR(20)"
            + " );";

    public static final String FEED_PRAISE_TABLE_NAME = "feedpraiselist";
    private static final String DATABASE_NAME = "feedpraise.db";
    /**
     * Changing this number makes onUpgrade drop the table, losing every stored praise row.
     */
    static final int DATABASE_VERSION = 1;

    public FeedPraiseUserDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FEED_PRAISE_LIST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + FEED_PRAISE_TABLE_NAME);
        onCreate(db);
    }

    /**
     * Writes the whole batch over one connection and ignores each insert's result. An empty list
     * opens and closes the database without writing anything.
     */
    public synchronized void insert(List<FeedPraiseUser> feedPraiseUserList) {

        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < feedPraiseUserList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("userid", feedPraiseUserList.get(i).getUserid());
            values.put("objid", feedPraiseUserList.get(i).getObjid());
            values.put("realName", feedPraiseUserList.get(i).getRealName());
            db.insert(FEED_PRAISE_TABLE_NAME, null, values);
        }
        db.close();
    }

    /**
     * Empties the table but keeps it in place.
     */
    public synchronized void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(FEED_PRAISE_TABLE_NAME, null, null);
        db.close();
    }

    /**
     * Passing 0 returns every row, and any other value returns only that object's rows. No ORDER
     * BY is given, so the order is whatever SQLite returns.
     */
    public synchronized List<FeedPraiseUser> query(long objectId) {
        List<FeedPraiseUser> list = new ArrayList<FeedPraiseUser>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor;
        if (objectId != 0) {
            String[] arg = {objectId + ""};
            cursor = db.query(FEED_PRAISE_TABLE_NAME, null, "objid=?", arg,
                    null, null, null);
        } else {
            cursor = db.query(FEED_PRAISE_TABLE_NAME, null, null, null, null,
                    null, null);
        }
        // moveToFirst is false on an empty result, so an empty list is returned.
        if (!cursor.isClosed() && (cursor.moveToFirst())) {
            for (int i = 0; i < cursor.getCount(); i++) {
                FeedPraiseUser feedPraiseUser = new FeedPraiseUser();
                feedPraiseUser.setUserid(cursor.getLong(cursor
                        .getColumnIndex("userid")));
                feedPraiseUser.setObjid(cursor.getLong(cursor
                        .getColumnIndex("objid")));
                feedPraiseUser.setRealName(cursor.getString(cursor
                        .getColumnIndex("realName")));
                list.add(feedPraiseUser);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return list;
    }
}
