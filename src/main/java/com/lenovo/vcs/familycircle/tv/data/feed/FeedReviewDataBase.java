/*
 * Stores feed comments in one SQLite table, one row per commentId, and maps FeedComment objects to
 * and from its columns. insert writes a row and, when that fails, for example on an existing
 * commentId, rewrites the row through update; query reads rows for one object id or for all
 * objects, oldest createAt first; delete removes one comment or every row. Each data method is
 * synchronized on the helper, opens the writable database itself and closes it before returning.
 */
package com.lenovo.vcs.familycircle.tv.data.feed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lenovo.vctl.weaverth.model.FeedComment;

import java.util.ArrayList;
import java.util.List;

public class FeedReviewDataBase extends SQLiteOpenHelper {

	/**
	 * Raising this value makes onUpgrade drop and recreate the table, discarding every stored
	 * comment.
	 */
	static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "feedreview.db";
	public static final String FEED_REVIEW_TABLE_NAME = "feedreviewlist";

	/**
	 * commentId is the primary key, so a second row with the same commentId is rejected; SQLite
	 * does not enforce the VARCHAR lengths.
	 */
	static final String CREATE_FEED_REVIEW_LIST_TABLE = " CREATE TABLE IF NOT EXISTS "
			+ FEED_REVIEW_TABLE_NAME
			+ " ("
			+ "id INTEGER, "
			+ "objectId INTEGER, "
			+ "commentId INTEGER PRIMARY KEY UNIQUE NOT NULL,"
			+ "tid VARCHAR(20),"
			+ "userid INTEGER,"
			+ "toUserid INTEGER,"
			+ "realName VARCHAR(50),"
			+ "toUserRealName VARCHAR(50),"
			+ "userImgUrl VARCHAR(50),"
			+ "contentImgUrl VARCHAR(50),"
			+ "isRead INTEGER,"
			+ "commentType INTEGER,"
			+ "type INTEGER,"
			+ "content VARCHAR(50),"
			+ "createAt INTEGER "
			+ ");";

	public FeedReviewDataBase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file is first created.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_FEED_REVIEW_LIST_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + FEED_REVIEW_TABLE_NAME);
		onCreate(db);
	}

	public synchronized void insert(FeedComment feedComment) {

		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", feedComment.getId());
		values.put("objectId", feedComment.getObjectId());
		values.put("commentId", feedComment.getCommentId());
		values.put("tid", feedComment.getTid());
		values.put("userid", feedComment.getUserid());
		values.put("toUserid", feedComment.getToUserid());
		values.put("realName", feedComment.getRealName());
		values.put("toUserRealName", feedComment.getToUserRealName());
		values.put("userImgUrl", feedComment.getUserImgUrl());
		values.put("contentImgUrl", feedComment.getContentImgUrl());
		values.put("isRead", feedComment.getIsRead());
		values.put("commentType", feedComment.getCommentType());
		values.put("type", feedComment.getType());
		values.put("content", feedComment.getContent());
		values.put("createAt", feedComment.getCreateAt());

		// SQLiteDatabase.insert returns -1 on failure such as a duplicate commentId; the same
		// values, commentId included, then overwrite the matching row.
		if (db.insert(FEED_REVIEW_TABLE_NAME, null, values) < 0) {
			// update is synchronized on this same object, which the thread already holds, so the
			// nested call does not block.
			update(values, feedComment.getCommentId());
		}

		db.close();
	}

	public synchronized void update(ContentValues values, long id) {

		SQLiteDatabase db = getWritableDatabase();
		String[] ids = { "" + id };
		db.update(FEED_REVIEW_TABLE_NAME, values, "commentId=?", ids);

		db.close();
	}

	public synchronized void delete(long id) {

		SQLiteDatabase db = getWritableDatabase();

		// An id of 0 deletes every row: delete(0) empties the table, while delete(42) removes only
		// the row with commentId 42.
		if (id != 0) {
			String[] ids = { "" + id };
			db.delete(FEED_REVIEW_TABLE_NAME, "commentId=?", ids);
		} else {
			db.delete(FEED_REVIEW_TABLE_NAME, null, null);
		}

		db.close();
	}

	public synchronized List<FeedComment> query(long objectId) {

		List<FeedComment> list = new ArrayList<FeedComment>();
		Cursor cursor = null;
		SQLiteDatabase db = getWritableDatabase();

		// objectId 0 selects rows for all objects; any other value filters on that object. Both
		// branches order by createAt ascending.
		if (objectId != 0) {
			String[] objectIds = {"" + objectId};
			cursor = db.query(FEED_REVIEW_TABLE_NAME, null,
					"objectId=?", objectIds, null, null, "createAt ASC");
		} else {
			cursor = db.query(FEED_REVIEW_TABLE_NAME, null, null, null, null,
					null, "createAt ASC");
		}

		// moveToFirst is false for an empty result, leaving the list empty; otherwise the loop
		// reads getCount rows, advancing once per row.
		if (!cursor.isClosed() && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {

				FeedComment feedComment = new FeedComment();
				// Columns are looked up by name on each row, so the column order in the table does
				// not matter here.
				feedComment.setId(cursor.getLong(cursor.getColumnIndex("id")));
				feedComment.setObjectId(cursor.getLong(cursor
						.getColumnIndex("objectId")));
				feedComment.setCommentId(cursor.getLong(cursor
						.getColumnIndex("commentId")));
				feedComment.setTid(cursor.getString(cursor
						.getColumnIndex("tid")));
				feedComment.setUserid(cursor.getLong(cursor
						.getColumnIndex("userid")));
				feedComment.setToUserid(cursor.getLong(cursor
						.getColumnIndex("toUserid")));
				feedComment.setRealName(cursor.getString(cursor
						.getColumnIndex("realName")));
				feedComment.setToUserRealName(cursor.getString(cursor
						.getColumnIndex("toUserRealName")));
				feedComment.setUserImgUrl(cursor.getString(cursor
						.getColumnIndex("userImgUrl")));
				feedComment.setContentImgUrl(cursor.getString(cursor
						.getColumnIndex("contentImgUrl")));
				feedComment.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
				feedComment.setCommentType(cursor.getInt(cursor
						.getColumnIndex("commentType")));
				feedComment.setType(cursor.getInt(cursor.getColumnIndex("type")));
				feedComment.setContent(cursor.getString(cursor.getColumnIndex("content")));
				feedComment.setCreateAt(cursor.getLong(cursor.getColumnIndex("createAt")));

				list.add(feedComment);
				cursor.moveToNext();
			}
		}

		cursor.close();
		db.close();
		return list;
	}

}
