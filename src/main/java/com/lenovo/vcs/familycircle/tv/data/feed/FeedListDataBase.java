/*
 * SQLite helper for feed.db, which stores one row per feed item in the feedlist table, keyed by
 * the server id. Every public method opens the writable database, does one job and closes it. The
 * methods are synchronized on the helper instance, so calls made through one instance never
 * overlap. insert falls back to update when the id already exists, and delete and query both treat
 * 0 as meaning every row.
 */
package com.lenovo.vcs.familycircle.tv.data.feed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lenovo.vctl.weaverth.model.FeedItem;

import java.util.ArrayList;
import java.util.List;

public class FeedListDataBase extends SQLiteOpenHelper {

    /**
     * id is the primary key, so a second row with the same id is rejected. Only the first picture
     * URL of an item is stored.
     */
    static final String CREATE_FEEDLIST_TABLE = " CREATE TABLE IF NOT EXISTS feedlist ("
            + "id INTEGER PRIMARY KEY UNIQUE NOT NULL, "
            + "userId INTEGER, "
            + "mobileNo VARCHAR(20),"
            + "portraitUrl VARCHAR(50),"
            + "realName VARCHAR(20),"
            + "pinYin VARCHAR(50)," + "gender VARCHAR(20)," + "picUrl VARCHAR(50)," + "type INTEGER," + "content VARCHAR(50)," + "createAt INTEGER," + "videoUrl VARCHAR(50),"
            + "linkUrl VARCHAR(50)," + "objectId INTEGER" + " );";

    static final String CREATE_FEEDLIST_INDEX = " CREATE INDEX IF NOT EXISTS userIDIndex on feedlist(userId);";
    static final String CREATE_URL_INDEX = " CREATE INDEX IF NOT EXISTS urlIndex on feedlist(content);";
    static final String USERID_INDEX = "userIDIndex";
    static final String URL_INDEX = "urlIndex";
    public static final String FEEDLIST_TABLE_NAME = "feedlist";
    private static final String DATABASE_NAME = "feed.db";
    /**
     * Changing this number makes onUpgrade drop and recreate the table. All stored rows are lost
     * until the next non-empty feed load fills it again.
     */
    static final int DATABASE_VERSION = 2;

    public FeedListDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FEEDLIST_TABLE);
    }

    /**
     * Any version change discards the stored feed rather than migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + FEEDLIST_TABLE_NAME);
        onCreate(db);
    }

    /**
     * If the item has no picture URLs, picUrl is left out of the values and the column stays null.
     */
    public synchronized void insert(FeedItem feedItem) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", feedItem.getId());
        values.put("userId", feedItem.getUserId());
        values.put("mobileNo", feedItem.getMobileNo());
        values.put("portraitUrl", feedItem.getPortraitUrl());
        values.put("realName", feedItem.getRealName());
        values.put("pinYin", feedItem.getPinYin());
        values.put("gender", feedItem.getGender());
        if (feedItem.getPicUrl() != null && feedItem.getPicUrl().size() > 0) {
            values.put("picUrl", feedItem.getPicUrl().get(0));
        }
        values.put("type", feedItem.getType());
        values.put("content", feedItem.getContent());
        values.put("createAt", feedItem.getCreateAt());
        values.put("videoUrl", feedItem.getVideoUrl());
        values.put("linkUrl", feedItem.getLinkUrl());
        values.put("objectId", feedItem.getObjectId());
        // an existing row with the same id makes the insert fail, so update it instead
        if (db.insert(FEEDLIST_TABLE_NAME, null, values) < 0) {
            // update is synchronized on the same helper. Java monitors are reentrant, so this
            // nested call does not block the thread that already holds the lock.
            update(values, feedItem.getId());
        }
        db.close();
    }

    public synchronized void update(ContentValues values, long id) {

        SQLiteDatabase db = getWritableDatabase();
        String[] arg = {id + ""};
        db.update(FEEDLIST_TABLE_NAME, values, "id=?", arg);
        db.close();
    }

    /**
     * Passing 0 deletes every row, which is how FeedCache clears the table before refilling it.
     * Any other value removes only the row with that id, for example delete(42).
     */
    public synchronized void delete(long id) {
        SQLiteDatabase db = getWritableDatabase();
        if (id != 0) {
            String[] arg = {id + ""};
            db.delete(FEEDLIST_TABLE_NAME, "id=?", arg);
        } else {
            db.delete(FEEDLIST_TABLE_NAME, null, null);
        }
        db.close();
    }

    /**
     * Passing 0 returns every row, and any other value returns only that user's rows. Either way
     * the rows are ordered newest first by createAt.
     */
    public synchronized List<FeedItem> query(long userID) {
        List<FeedItem> list = new ArrayList<FeedItem>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor;
        if (userID != 0) {
            String[] arg = {userID + ""};
            cursor = db.query(FEEDLIST_TABLE_NAME, null, "userId=?", arg, null,
                    null, "createAt DESC");
        } else {
            cursor = db.query(FEEDLIST_TABLE_NAME, null, null, null, null,
                    null, "createAt DESC");
        }
        // moveToFirst returns false on an empty result, so an empty list is returned.
        if (!cursor.isClosed() && (cursor.moveToFirst())) {
            // Walks getCount() rows and advances the cursor once at the end of each pass.
            for (int i = 0; i < cursor.getCount(); i++) {
                FeedItem feedItem = new FeedItem();
                feedItem.setId(cursor.getLong(cursor.getColumnIndex("id")));
                feedItem.setUserId(cursor.getLong(cursor
                        .getColumnIndex("userId")));
                feedItem.setMobileNo(cursor.getString(cursor
                        .getColumnIndex("mobileNo")));
                feedItem.setPortraitUrl(cursor.getString(cursor
                        .getColumnIndex("portraitUrl")));
                feedItem.setRealName(cursor.getString(cursor
                        .getColumnIndex("realName")));
                feedItem.setPinYin(cursor
                        .getString(cursor.getColumnIndex("pinYin")));
                feedItem.setGender(cursor.getInt(cursor
                        .getColumnIndex("gender")));
                // The picture list always has exactly one element, which is null when no URL was
                // stored.
                List<String> urlList = new ArrayList<String>();
                urlList.add(cursor.getString(cursor.getColumnIndex("picUrl")));
                feedItem.setPicUrl(urlList);
                feedItem.setType(cursor.getInt(cursor.getColumnIndex("type")));
                feedItem.setContent(cursor.getString(cursor
                        .getColumnIndex("content")));
                feedItem.setCreateAt(cursor.getLong(cursor
                        .getColumnIndex("createAt")));
                feedItem.setVideoUrl(cursor.getString(cursor
                        .getColumnIndex("videoUrl")));
                feedItem.setLinkUrl(cursor.getString(cursor
                        .getColumnIndex("linkUrl")));
                feedItem.setObjectId(cursor.getLong(cursor
                        .getColumnIndex("objectId")));

                list.add(feedItem);
                cursor.moveToNext();
            }
        }
        // The cursor is closed before the database so no open cursor outlives the connection.
        cursor.close();
        db.close();
        return list;
    }
}
