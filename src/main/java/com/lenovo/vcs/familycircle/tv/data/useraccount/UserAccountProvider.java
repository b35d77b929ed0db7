/*
 * Content provider that serves a single SQLite table of user accounts stored in accounts.db. A
 * UriMatcher sorts URIs into the whole-table form and the single-row-by-numeric-id form. query,
 * delete and getType accept both forms, while insert, bulkInsert and update accept only the table
 * form and throw IllegalArgumentException for anything else. Inserts act as replaces: the row with
 * the same userId is deleted before the new one is written. Writes call notifyChange, and cursors
 * from query watch their request URI.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount;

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

public class UserAccountProvider extends ContentProvider {
    public static final String TAG = UserAccountProvider.class.getName();
    private static final String DATABASE_NAME = "accounts.db";
    /**
     * Raising this number makes onUpgrade drop the table and recreate it empty on the next open,
     * so every stored account is lost.
     */
    static final int DATABASE_VERSION = 3;

    private static final String USERACCOUNT_TABLE_NAME = "useraccounts";
    public static final String AUTHORITY = "com.lenovo.vcs.familycircle.tv.data.useraccount.useraccountprovider";
    
    public static final String CONTENT_ITEM_TYPE = 
            ContentResolver.CURSOR_ITEM_BASE_TYPE +
            "/vnd.UserAccountProvider.account";
    
    public static final String CONTENT_TYPE =
            ContentResolver.CURSOR_DIR_BASE_TYPE +
            "/vnd.UserAccountProvider.accountList";
    
    /**
     * Column names must match the UserProfile *_NAME constants that callers use. userId INTEGER
     * PRIMARY KEY makes userId the SQLite rowid, so the id returned by db.insert equals the userId
     * inserted.
     */
    static final String CREATE_USERACCOUNT_TABLE =
    		 " CREATE TABLE IF NOT EXISTS " + USERACCOUNT_TABLE_NAME +
                    " (userId INTEGER PRIMARY KEY, " + 
    		        "mobileNo VARCHAR(20), " +
                    "token VARCHAR(30)," + 
                    "picUrl VARCHAR(50)," +
                    "flags INTEGER," +
                    "passport VARCHAR(20)," +
                    "password VARCHAR(20)," +
                    "realName VARCHAR(20)," +
                    "birthYear VARCHAR(20)," +
                    "birthMonth VARCHAR(20)," +
                    "birthDay VARCHAR(20)," +
                    "beBinded INTEGER );";

    /**
     * The database is opened lazily, on the first getReadableDatabase or getWritableDatabase call.
     */
    private static class AccountDBHelper extends SQLiteOpenHelper {
        public AccountDBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_USERACCOUNT_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Discards all rows instead of migrating them, then recreates the table.
            db.execSQL("DROP TABLE IF EXISTS " + USERACCOUNT_TABLE_NAME);
            onCreate(db);
        }
    }

    private static final Uri CONTENT_URI =
            Uri.parse("content://" + AUTHORITY);
    
    public static final Uri USERACCOUNT_URI =
            Uri.parse("content://" + AUTHORITY + "/useraccounts");
    
    private static final int TABLE_ACCOUNT_LIST = 1;
    private static final int TABLE_ACCOUNT_ID = 2;

    // UriMatcher
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
    	// '#' matches digits only, so useraccounts/abc matches neither pattern and every method
    	// rejects it.
    	URI_MATCHER.addURI(AUTHORITY, USERACCOUNT_TABLE_NAME, TABLE_ACCOUNT_LIST);
        URI_MATCHER.addURI(AUTHORITY, USERACCOUNT_TABLE_NAME + "/#", TABLE_ACCOUNT_ID);
    }

    private AccountDBHelper mContactDBHelper;
    
    /**
     * For the id form, the digit-only id segment is concatenated into the where clause and any
     * caller selection is ANDed in inside parentheses. Observers are notified even when no row was
     * removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
    	SQLiteDatabase db = mContactDBHelper.getWritableDatabase();
    	int rowDeleted = 0;
    	
    	switch (URI_MATCHER.match(uri))
    	{
    	case TABLE_ACCOUNT_LIST:
    	        rowDeleted = db.delete(USERACCOUNT_TABLE_NAME, selection, selectionArgs);
    	        break;
    	case TABLE_ACCOUNT_ID:
                String id = uri.getLastPathSegment();
                if(TextUtils.isEmpty(selection)){
                    rowDeleted = db.delete(USERACCOUNT_TABLE_NAME, 
                            UserProfile.USERID_NAME + " = " + id, 
                                    null);
                }
                else{
                    rowDeleted = db.delete(USERACCOUNT_TABLE_NAME, 
                            UserProfile.USERID_NAME + " = " + id + 
                            " and (" + selection + ")",
                            selectionArgs);
                }
                break;
    	default:
    	    throw new IllegalArgumentException("Unsupported URI: " + uri);
    	}
    	getContext().getContentResolver().notifyChange(uri, null);
        return rowDeleted;
    }

    @Override
    public String getType(Uri uri) {
        String type = null;
        switch(URI_MATCHER.match(uri)){
            case TABLE_ACCOUNT_LIST:
                type = CONTENT_TYPE;
                break;
            case TABLE_ACCOUNT_ID:
                type = CONTENT_ITEM_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }       
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if(URI_MATCHER.match(uri) != TABLE_ACCOUNT_LIST){
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        
        SQLiteDatabase db = mContactDBHelper.getWritableDatabase();
        
        Uri ret_uri = null;
        
        String[] args = { "" + values.getAsLong(UserProfile.USERID_NAME) };
        db.delete(USERACCOUNT_TABLE_NAME,UserProfile.USERID_NAME + " = ? ",args);
        
        long rowID = db.insert(USERACCOUNT_TABLE_NAME, null, values);

        // db.insert returns -1 on failure. The URI returned is the table URI with the rowid
        // appended, which is the single-row form the matcher accepts.
        if (rowID > 0) {
            // If record is added successfully
            ret_uri = ContentUris.withAppendedId(uri, rowID);
            getContext().getContentResolver().notifyChange(ret_uri, null);
            return ret_uri;
        }
        throw new SQLException("Failed to add a record into " + uri);
    }
    
    @Override
    public int bulkInsert(Uri uri, ContentValues[] allValues){
        int count = 0;
        
        if(URI_MATCHER.match(uri) != TABLE_ACCOUNT_LIST){
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // An empty array returns 0 without opening the database or notifying anyone.
        if (allValues.length <= 0) {
            return count;
        }

        Log.d(TAG, "bulk insert, count:" + allValues.length);
        SQLiteDatabase db = mContactDBHelper.getWritableDatabase();
        String[] args = new String[1];
        db.beginTransaction();
        try {
            for (final ContentValues values : allValues) {

                // Unboxing throws NullPointerException when userId is missing. The transaction is
                // then never marked successful, so endTransaction rolls back every entry.
                long id = values.getAsLong(UserProfile.USERID_NAME);
                args[0] = "" + id;
                
                Log.d(TAG, "delete item id:" + id);
                db.delete(USERACCOUNT_TABLE_NAME, UserProfile.USERID_NAME + " = ? ", args);
                    
                db.insert(USERACCOUNT_TABLE_NAME, null, values);
                count++;
            }
            db.setTransactionSuccessful();       
        } finally {
            db.endTransaction();
        }  
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        mContactDBHelper = new AccountDBHelper(context);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        
        SQLiteDatabase db = mContactDBHelper.getReadableDatabase();
        Cursor cursor;
        SQLiteQueryBuilder qb=new SQLiteQueryBuilder();
        
        // For the id form, appendWhere adds a userId filter, and the builder ANDs it with any
        // caller selection.
        switch(URI_MATCHER.match(uri)){
            case TABLE_ACCOUNT_LIST:
                qb.setTables(USERACCOUNT_TABLE_NAME);
                break;
            case TABLE_ACCOUNT_ID:
                qb.setTables(USERACCOUNT_TABLE_NAME);
                qb.appendWhere(UserProfile.USERID_NAME + " = " + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        
        
        cursor = qb.query(db,projection,selection,selectionArgs,
                null,null,sortOrder);

        // Lets a CursorLoader or other observer react when notifyChange is called for this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;        
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        if(URI_MATCHER.match(uri) != TABLE_ACCOUNT_LIST){
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        
        SQLiteDatabase db = mContactDBHelper.getWritableDatabase();
        int rowsUpdated = 
                db.update(USERACCOUNT_TABLE_NAME,
                    values, selection, selectionArgs);
        
        if(rowsUpdated > 0){
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }
}
