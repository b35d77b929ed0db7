/*
 * Exposes a SQLite database of contacts through a content provider with two tables: contactlist,
 * one row per contact keyed by id, and contactinfo, one summary row per user keyed by userId. A
 * UriMatcher maps each URI to the whole list, a single list row or the info table, and each
 * operation switches on that code, rejecting codes it does not handle with
 * IllegalArgumentException. Inserts replace any row with the same key by deleting it first. Writes
 * notify the content resolver so that cursors from query, which are registered on their URI, can
 * refresh. The database helper is created in onCreate and opened on first use.
 */
package com.lenovo.vcs.familycircle.tv.data.contact;

import android.content.ContentProvider;
import android.content.ContentResolver;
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

public class ContactsListProvider extends ContentProvider {
    public static final String TAG = ContactsListProvider.class.getName();

    private static final String DATABASE_NAME = "contacts.db";
    /**
     * Raising DATABASE_VERSION makes onUpgrade drop and recreate both tables, which discards the
     * stored rows.
     */
    static final int DATABASE_VERSION = 1;
    public static final String CONTACTLIST_TABLE_NAME = "contactlist";
    public static final String CONTACTINFO_TABLE_NAME = "contactinfo";

    /**
     * Both public URIs are built from this authority, which must match the provider's registration
     * for ContentResolver calls to reach it.
     */
    public static final String AUTHORITY = "com.lenovo.vcs.familycircle.tv.data.contact.contactslistprovider";
    private static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY );
    public static final Uri CONTACTSLIST_URI = Uri.parse("content://" + AUTHORITY + "/" + CONTACTLIST_TABLE_NAME);
    public static final Uri CONTACTSINFO_URI = Uri.parse("content://" + AUTHORITY + "/" + CONTACTINFO_TABLE_NAME);

    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE +
            "/vnd.ContactsListProvider.contactlist";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE +
            "/vnd.ContactsListProvider.contact";
    public static final String CONTENT_INFO_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE +
            "/vnd.ContactsListProvider.contactinfo";

    /**
     * id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid and the rowID returned by insert
     * equals the stored id. The table has no origin column, so ContentValues that carry one make
     * the insert fail.
     */
    static final String CREATE_CONTACTLIST_TABLE =
            " CREATE TABLE IF NOT EXISTS " + CONTACTLIST_TABLE_NAME +
                    " (id INTEGER PRIMARY KEY, userId INTEGER, userMobile VARCHAR(20),friendId INTEGER,"
                    + "friendMobile VARCHAR(20),aliasName VARCHAR(20),"
                    + "aliasPinyin VARCHAR(20),name VARCHAR(20),picture VARCHAR(50),gender INTEGER,"
                    + "sign VARCHAR(20),deviceType VARCHAR(20),commonRelation VARCHAR(10),"
                    + "createAt INTEGER,updateAt INTEGER,status INTEGER,callTimes INTEGER,lastCallTime INTEGER );";

    /**
     * Three indexes cover lookups by userId, by friendId and by the (userId, friendId) pair, and
     * their names are kept as constants so onUpgrade can drop them.
     */
    static final String CREATE_CONTACTLIST_INDEX =
            " CREATE INDEX IF NOT EXISTS userIDIndex on " + CONTACTLIST_TABLE_NAME + "(userId);";
    static final String USERID_INDEX = "userIDIndex";

    static final String CREATE_FRIENDID_INDEX =
            " CREATE INDEX IF NOT EXISTS friendIDIndex on " + CONTACTLIST_TABLE_NAME + "(friendId);";
    static final String FRIENDID_INDEX = "friendIDIndex";

    static final String CREATE_USERIDFRIENDID_INDEX =
            " CREATE INDEX IF NOT EXISTS userIDFriendIDIndex on " + CONTACTLIST_TABLE_NAME + "(userId,friendId);";
    static final String USERIDFRIENDID_INDEX = "userIDFriendIDIndex";

    /**
     * userId is the primary key, so the table holds at most one summary row per user.
     */
    static final String CREATE_CONTACTINFO_TABLE =
            " CREATE TABLE IF NOT EXISTS " + CONTACTINFO_TABLE_NAME +
                    " (userId INTEGER PRIMARY KEY,updateAt INTEGER, total INTEGER,"
                    + " userUpdateAt INTEGER, listUpdateAt INTEGER, serverTime INTEGER " +
                    " );";

    /**
     * These are the codes URI_MATCHER returns; NO_MATCH falls to the default branch of each
     * switch.
     */
    private static final int TABLE_CONTACT_LIST = 1;
    private static final int TABLE_CONTACT_ID= 2;
    private static final int TABLE_CONTACT_INFO= 3;

    private static final UriMatcher URI_MATCHER;
    // prepare the UriMatcher
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, CONTACTLIST_TABLE_NAME, TABLE_CONTACT_LIST);
        // The # wildcard matches only a numeric segment, so contactlist/12 maps to
        // TABLE_CONTACT_ID while contactlist/abc matches nothing.
        URI_MATCHER.addURI(AUTHORITY, CONTACTLIST_TABLE_NAME + "/#", TABLE_CONTACT_ID);
        URI_MATCHER.addURI(AUTHORITY, CONTACTINFO_TABLE_NAME, TABLE_CONTACT_INFO);
    }

    private ContactDBHelper mContactDBHelper;

    /**
     * Creates the schema the first time contacts.db is opened and rebuilds it when the version
     * changes.
     */
    private static class ContactDBHelper extends SQLiteOpenHelper {

        public ContactDBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table has to exist before its indexes can be created on it.
            db.execSQL(CREATE_CONTACTLIST_TABLE);
            db.execSQL(CREATE_CONTACTLIST_INDEX);
            db.execSQL(CREATE_FRIENDID_INDEX);
            db.execSQL(CREATE_USERIDFRIENDID_INDEX);
            db.execSQL(CREATE_CONTACTINFO_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Everything is dropped rather than migrated, so all contact and info rows are lost on
            // upgrade; onCreate then recreates the empty schema.
            db.execSQL("DROP TABLE IF EXISTS " + CONTACTLIST_TABLE_NAME);
            db.execSQL("DROP INDEX IF EXISTS " + USERID_INDEX);
            db.execSQL("DROP INDEX IF EXISTS " + FRIENDID_INDEX);
            db.execSQL("DROP INDEX IF EXISTS " + USERIDFRIENDID_INDEX);
            db.execSQL("Drop TABLE IF EXISTS " + CONTACTINFO_TABLE_NAME);
            onCreate(db);
        }

    }


    /**
     * Deletes from the table the URI selects and returns the number of rows removed. A null
     * selection on the list or info URI removes every row, because SQLiteDatabase.delete treats it
     * that way.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase sqlDB = mContactDBHelper.getWritableDatabase();
        int rowsDeleted = 0;
        switch (URI_MATCHER.match(uri)) {
            case TABLE_CONTACT_LIST:
                rowsDeleted = sqlDB.delete(CONTACTLIST_TABLE_NAME, selection, selectionArgs);
                break;
            case TABLE_CONTACT_ID:
                // The numeric id from the path goes straight into the clause. Any caller selection
                // is ANDed in parentheses, so its own OR terms cannot widen the match beyond that
                // row.
                String id = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    rowsDeleted = sqlDB.delete(CONTACTLIST_TABLE_NAME,
                            ContactItem.ID_NAME + " = " + id, null);
                }
                else {
                    rowsDeleted = sqlDB.delete(CONTACTLIST_TABLE_NAME,
                            ContactItem.ID_NAME + " = " + id + " and (" + selection + ")", selectionArgs);
                }
                break;
            case TABLE_CONTACT_INFO:
                rowsDeleted = sqlDB.delete(CONTACTINFO_TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Observers of the URI are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    /**
     * Maps each URI to a MIME type: a directory type for the list and info tables and an item type
     * for a single contact row.
     */
    @Override
    public String getType(Uri uri) {
        String contentType;
        switch (URI_MATCHER.match(uri)) {
            case TABLE_CONTACT_LIST:
                contentType = CONTENT_TYPE;
                break;
            case TABLE_CONTACT_ID:
                contentType = CONTENT_ITEM_TYPE;
                break;
            case TABLE_CONTACT_INFO:
                contentType = CONTENT_INFO_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return contentType;
    }

    /**
     * Replaces rather than appends: the row with the same key (id for the list, userId for info)
     * is deleted first and the new values are then inserted. The result is the request URI with
     * the new rowid appended.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri retUri;
        SQLiteDatabase sqlDB;
        switch (URI_MATCHER.match(uri)) {

            case TABLE_CONTACT_LIST:
                sqlDB = mContactDBHelper.getWritableDatabase();
                // If the values carry no id, the argument becomes the text "null", which matches
                // no integer row. Nothing is deleted in that case and SQLite assigns a fresh id.
                String args[] = {""+values.getAsLong(ContactItem.ID_NAME)};
                sqlDB.delete(CONTACTLIST_TABLE_NAME, ContactItem.ID_NAME + " = ? ", args);
                long rowID = sqlDB.insert(CONTACTLIST_TABLE_NAME, null, values);
                // SQLiteDatabase.insert returns -1 on failure, and that result is turned into an
                // SQLException here.
                if (rowID > 0) {
                    retUri = ContentUris.withAppendedId(uri, rowID);
                    getContext().getContentResolver().notifyChange(retUri, null);
                }
                else {
                    throw new SQLException("Failed to add a record into " + uri);
                }
                break;
            case TABLE_CONTACT_INFO:
                sqlDB = mContactDBHelper.getWritableDatabase();
                // Keying by userId means a new summary for the same user replaces the earlier one.
                // Since userId is INTEGER PRIMARY KEY, the appended rowid equals the userId.
                String targs[] = {""+values.getAsLong(ContactInfo.USERID_NAME)};
                sqlDB.delete(CONTACTINFO_TABLE_NAME, ContactInfo.USERID_NAME + " =  ? ", targs);
                rowID = sqlDB.insert(CONTACTINFO_TABLE_NAME, null, values);
                if (rowID > 0) {
                    retUri = ContentUris.withAppendedId(uri, rowID);
                    getContext().getContentResolver().notifyChange(retUri, null);
                }
                else {
                    throw new SQLException("Failed to add a record into " + uri);
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return retUri;
    }

    /**
     * Inserts many contactlist rows in one transaction, each replacing the row with the same id;
     * other URIs, the info table included, are rejected.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] allValues) {
        Log.d(TAG, "bulk insert, count:" + allValues.length);
        int numInsert = 0;
        SQLiteDatabase sqlDB;
        if (URI_MATCHER.match(uri) != TABLE_CONTACT_LIST) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        int totalCount = allValues.length;
        // An empty array returns 0 without opening the database or notifying observers.
        if (totalCount <= 0) {
            return numInsert;
        }
        Log.d(TAG, "bulk insert, count:" + allValues.length);
        sqlDB = mContactDBHelper.getWritableDatabase();
        String args[] = new String[1];
        // One transaction makes all the deletes and inserts atomic. If any step throws,
        // endTransaction runs without setTransactionSuccessful and the whole batch rolls back.
        sqlDB.beginTransaction();
        try {
            for (ContentValues values:allValues) {
                // The Long is unboxed here, so values without an id throw NullPointerException and
                // abort the whole batch.
                long id = values.getAsLong(ContactItem.ID_NAME);
                args[0] = ""+id;
                Log.d(TAG, "delete item id:"+id);
                sqlDB.delete(CONTACTLIST_TABLE_NAME, ContactItem.ID_NAME + " = ?", args);
                // The result of insert, which is -1 on failure, is not checked, so numInsert
                // counts loop passes. For example, three values with one failing insert still
                // return 3.
                sqlDB.insert(CONTACTLIST_TABLE_NAME, null, values);
                numInsert ++;
            }
            sqlDB.setTransactionSuccessful();
        }
        finally {
            sqlDB.endTransaction();
        }

        // One notification on the list URI follows the committed batch.
        getContext().getContentResolver().notifyChange(uri, null);
        return numInsert;
    }

    /**
     * Only builds the helper; the database file is opened or created on the first
     * getReadableDatabase or getWritableDatabase call, which keeps provider startup light.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        mContactDBHelper = new ContactDBHelper(context);
        return true;
    }

    /**
     * Queries the table the URI selects. For a single contact, the id from the path is added as a
     * WHERE term, which SQLiteQueryBuilder combines with the caller's selection using AND.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mContactDBHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (URI_MATCHER.match(uri)) {
            case TABLE_CONTACT_LIST:
                qb.setTables(CONTACTLIST_TABLE_NAME);
                break;
            case TABLE_CONTACT_ID:
                qb.setTables(CONTACTLIST_TABLE_NAME);
                qb.appendWhere("id = " + uri.getLastPathSegment());
                break;
            case TABLE_CONTACT_INFO:
                qb.setTables(CONTACTINFO_TABLE_NAME);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        if (selection != null) {
            Log.d(TAG, "do query, selection:" + selection);
        }
        if (selectionArgs != null && selectionArgs.length > 0 && selectionArgs[0] != null) {
            Log.d(TAG, "do query, selectionArgs 0:" + selectionArgs[0]);
        }
        Cursor c = qb.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);
        // Registering the cursor on the request URI lets the notifyChange calls in the write
        // methods tell holders of this cursor to reload.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Updates by selection on the whole list or the info table only; contactlist/<id> is not
     * handled and throws. Observers are notified only when at least one row changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int rowsUpdated ;
        SQLiteDatabase sqlDB = null;
        switch (URI_MATCHER.match(uri)) {
            case TABLE_CONTACT_LIST:
                sqlDB = mContactDBHelper.getWritableDatabase();
                rowsUpdated = sqlDB.update(CONTACTLIST_TABLE_NAME, values, selection, selectionArgs);

                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            case TABLE_CONTACT_INFO:
                sqlDB = mContactDBHelper.getWritableDatabase();
                rowsUpdated = sqlDB.update(CONTACTINFO_TABLE_NAME, values, selection, selectionArgs);

                if (rowsUpdated > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return rowsUpdated;
    }


}
