/*
 * Stores messages in one SQLite table, messagelist, in message.db and serves them as a
 * ContentProvider. URI_MATCHER knows the table URI and the table URI plus a numeric id; insert and
 * update take only the table URI, while delete, query and getType also take a single id. insert
 * and bulkInsert act as upserts on id: any row with the same id is deleted before the new values
 * go in. Writes notify the content resolver and query cursors register for those notifications, so
 * observers reload when data changes.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class MessageListProvider extends ContentProvider {

    public static final String TAG = MessageListProvider.class.getName();

    /**
     * id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid; the createAt value MessageHandler
     * stores as id becomes the row key returned by insert.
     */
    static final String CREATE_MESSAGELIST_TABLE = " CREATE TABLE IF NOT EXISTS "
            + "messagelist"
            + " (id INTEGER PRIMARY KEY, "
            + "userId INTEGER, "
            + "fromMobile VARCHAR(20),"
            + "fromUser INTEGER,"
            + "fromUserName VARCHAR(20),"
            + "fromUserPic VARCHAR(50),"
            + "toMobile VARCHAR(20),"
            + "toUser INTEGER,"
            + "type INTEGER,"
            + "content VARCHAR(50),"
            + "createAt INTEGER,"
            + "length INTEGER,"
            + "isRead INTEGER,"
            + "isPlay INTEGER,"
            + "tid VARCHAR(20),"
            + "ratio VARCHAR(20),"
            + "pic VARCHAR(50),"
            + "fsize INTEGER, "
            + "isDownloaded INTEGER,"
            + "localPath VARCHAR(30) );";

    static final String USERID_INDEX = "userIDIndex";

    static final String URL_INDEX = "urlIndex";

    /**
     * Both indexes use IF NOT EXISTS, so running onCreate against an existing schema does not
     * fail.
     */
    static final String CREATE_MESSAGELIST_INDEX = " CREATE INDEX IF NOT EXISTS " + "userIDIndex"
            + " on " + "messagelist" + "(" + "userId" + ");";

    static final String CREATE_URL_INDEX = " CREATE INDEX IF NOT EXISTS " + "urlIndex" + " on "
            + "messagelist" + "(" + MessageItem.CONTENT_NAME + ");";

    private static final String DATABASE_NAME = "message.db";

    /**
     * Raising this runs onUpgrade, which drops the table and every stored message before
     * recreating it.
     */
    static final int DATABASE_VERSION = 1;

    public static final String AUTHORITY = "com.lenovo.vcs.familycircle.tv.data.message.messagelistprovider";

    public static final String MESSAGELIST_TABLE_NAME = "messagelist";

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.MessageListProvider.messagelist";

    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.MessageListProvider.message";

    private static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public static final Uri MESSAGELIST_URI = Uri.parse("content://" + AUTHORITY + "/"
            + MESSAGELIST_TABLE_NAME);

    private static final int TABLE_MESSAGE_LIST = 1;

    private static final int TABLE_MESSAGE_ID = 2;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    
    private MessageDBHelper mMessageDBHelper;
    
    static
    {
        // The '#' pattern matches digits only, so TABLE_MESSAGE_ID URIs always end in a numeric
        // segment.
        URI_MATCHER.addURI(AUTHORITY, MESSAGELIST_TABLE_NAME, TABLE_MESSAGE_LIST);
        URI_MATCHER.addURI(AUTHORITY, MESSAGELIST_TABLE_NAME + "/#", TABLE_MESSAGE_ID);
    }

    private static class MessageDBHelper extends SQLiteOpenHelper {

        public MessageDBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            sQLiteDatabase.execSQL(CREATE_MESSAGELIST_TABLE);
            sQLiteDatabase.execSQL(CREATE_MESSAGELIST_INDEX);
            sQLiteDatabase.execSQL(CREATE_URL_INDEX);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
            sQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + MESSAGELIST_TABLE_NAME);
            onCreate(sQLiteDatabase);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = mMessageDBHelper.getWritableDatabase();
        switch (URI_MATCHER.match(uri)) {
            case TABLE_MESSAGE_LIST:
                count = db.delete(MESSAGELIST_TABLE_NAME, selection, selectionArgs);
                break;
            case TABLE_MESSAGE_ID:
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    // The path segment goes straight into SQL; the '#' pattern restricts it to
                    // digits.
                    count = db.delete(MESSAGELIST_TABLE_NAME, MessageItem.ID_NAME + " = " + id,
                            null);
                } else {
                    count = db.delete(MESSAGELIST_TABLE_NAME, MessageItem.ID_NAME + " = " + id
                            + " and (" + selection + ")", selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        this.getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case TABLE_MESSAGE_LIST:
                return CONTENT_TYPE;
            case TABLE_MESSAGE_ID:
                return CONTENT_ITEM_TYPE;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (URI_MATCHER.match(uri) != TABLE_MESSAGE_LIST)
        {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        
        SQLiteDatabase db = mMessageDBHelper.getWritableDatabase();
        // If values carry no id, getAsLong gives null and the argument becomes the text "null",
        // which matches no row, so nothing is deleted.
        String whereArgs[] = { values.getAsLong(MessageItem.ID_NAME) + "" };
        db.delete(MESSAGELIST_TABLE_NAME, MessageItem.ID_NAME + " = ? ", whereArgs);
        
        long rowID = db.insert(MESSAGELIST_TABLE_NAME, null, values);
        if (rowID > 0) {
            Uri weatherUri = ContentUris.withAppendedId(uri, rowID);
            getContext().getContentResolver().notifyChange(weatherUri, null);
            return weatherUri;
        }
        
        throw new SQLException("Failed to add a record into " + uri);
    }
    
    @Override
    public int bulkInsert(Uri uri, ContentValues mValues[]) {
        if (URI_MATCHER.match(uri) != TABLE_MESSAGE_LIST)
        {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        int count = mValues.length;
        if (count <= 0) {
            return 0;
        }
        
        int insertCount = 0;
        Log.d(TAG, "bulk insert, count:" + count);
        
        SQLiteDatabase db = mMessageDBHelper.getWritableDatabase();
        
        String whereArgs[] = new String[1];
        // setTransactionSuccessful is reached only after every value was handled, so an exception
        // mid-loop makes endTransaction roll back the whole batch.
        db.beginTransaction();
        try {
            for (ContentValues value : mValues) {
                long id = value.getAsLong(MessageItem.ID_NAME);
                whereArgs[0] = id + "";
                Log.d(TAG, "delete item id:" + id);
                db.delete(MESSAGELIST_TABLE_NAME, MessageItem.ID_NAME + " = ?", whereArgs);
                db.insert(MESSAGELIST_TABLE_NAME, null, value);
                insertCount++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        this.getContext().getContentResolver().notifyChange(uri, null);
        
        return insertCount;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        mMessageDBHelper = new MessageDBHelper(context);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Log.d(TAG, "query message list");
        SQLiteDatabase db = mMessageDBHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String id = null;

        switch (URI_MATCHER.match(uri)) {
            case TABLE_MESSAGE_LIST:
                builder.setTables(MESSAGELIST_TABLE_NAME);
                break;
            case TABLE_MESSAGE_ID:
                builder.setTables(MESSAGELIST_TABLE_NAME);
                id = uri.getLastPathSegment();
                // appendWhere makes SQLiteQueryBuilder AND the id test with the caller's
                // selection.
                builder.appendWhere(MessageItem.ID_NAME + " = " + id);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        Log.d(TAG, "do query, selection:" + selection + " selectionArgs 0:"
                + (selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null));

        Cursor c = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for changes on the query URI, so notifyChange calls from the write
        // methods reach it.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (URI_MATCHER.match(uri) != TABLE_MESSAGE_LIST)
        {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        SQLiteDatabase db = mMessageDBHelper.getWritableDatabase();
        int count = db.update(MESSAGELIST_TABLE_NAME, values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
