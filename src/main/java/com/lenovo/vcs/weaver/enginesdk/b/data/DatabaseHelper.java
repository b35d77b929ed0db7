/*
 * SQLite helper built on ORMLite that creates tables for the contact, feed, feed comment and feed
 * praise item classes. It hands out DAOs cached per item class and maps those classes to content
 * URIs. A single process-wide instance is made lazily by getInstance, but only after setContext
 * has supplied a context. An upgrade drops the four tables and builds them again through onCreate,
 * so stored rows are lost.
 */
package com.lenovo.vcs.weaver.enginesdk.b.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lenovo.vcs.weaver.enginesdk.b.data.dao.AbstractImageDao;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.AbstractDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedCommentDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedPraiseDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.PicWallDataItem;
import com.lenovo.vcs.weaver.enginesdk.common.Log;

import java.sql.SQLException;
import java.util.HashMap;

class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "weaver_data";
    private static final int DATABASE_VERSION = 1;

    /**
     * Holds the DAOs built so far, keyed by item class; getDao fills it.
     */
    private HashMap<Class<?>, Dao<?, ?>> mDaoMap = new HashMap<Class<?>, Dao<?, ?>>(10);
    /**
     * Holds the content URIs for the four table-backed item classes; any other class gives null
     * from getUri.
     */
    private HashMap<Class<?>, Uri> mUriMap = new HashMap<Class<?>, Uri>(10);

    /**
     * Must be set through setContext before the first call to getInstance.
     */
    private static Context gContext;
    private static DatabaseHelper gInstance = null;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.e(getClass().getName(), "DatabaseHelper(Context context)");
        mUriMap.put(ContactDataItem.class, Uri.parse("content://weaver/data/contact"));
        mUriMap.put(FeedDataItem.class, Uri.parse("content://weaver/data/feed/#"));
        mUriMap.put(FeedCommentDataItem.class, Uri.parse("content://weaver/data/feed/comment"));
        mUriMap.put(FeedPraiseDataItem.class, Uri.parse("content://weaver/data/feed/praise"));
    }

    public static final void setContext(Context context) {
        gContext = context;
    }

    /**
     * Returns null while no context has been set. After the first successful call, the same
     * instance is returned even if setContext later supplies another context.
     */
    public static final DatabaseHelper getInstance() {
        if (null == gInstance && null != gContext) {
            gInstance = new DatabaseHelper(gContext);
        }
        return gInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        Log.e(getClass().getName(), "onCreate");
        // Each create is skipped if its table already exists. An exception stops the remaining
        // creates and is only logged.
        try {
            TableUtils.createTableIfNotExists(connectionSource, ContactDataItem.class);
            TableUtils.createTableIfNotExists(connectionSource, FeedDataItem.class);
            TableUtils.createTableIfNotExists(connectionSource, FeedCommentDataItem.class);
            TableUtils.createTableIfNotExists(connectionSource, FeedPraiseDataItem.class);
            Log.e(getClass().getName(), "Create table");
        } catch (SQLException e) {
            Log.e(getClass().getName(), "Create table failed!", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.e(getClass().getName(), "onUpgrade");
        // The true flag tells ORMLite to ignore errors, such as a table that does not exist.
        try {
            TableUtils.dropTable(connectionSource, ContactDataItem.class, true);
            TableUtils.dropTable(connectionSource, FeedDataItem.class, true);
            TableUtils.dropTable(connectionSource, FeedCommentDataItem.class, true);
            TableUtils.dropTable(connectionSource, FeedPraiseDataItem.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(getClass().getName(), "Upgrade table failed!", e);
        }
    }

    @Override
    public void close() {
        super.close();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        // A cached DAO is reused, so each class gets one DAO instance per helper.
        D result = (D) mDaoMap.get(clazz);
        if (null == result) {
            // PicWallDataItem has no table created in onCreate. It is served by an
            // AbstractImageDao instead of an ORMLite-generated DAO.
            if (clazz == PicWallDataItem.class) {
                result = (D) new AbstractImageDao<T, String>();
            } else {
                result = super.getDao(clazz);
            }
            // Only non-null results are cached, so a null from the superclass is looked up again
            // on the next call.
            if (null != result) {
                mDaoMap.put(clazz, result);
            }
        }
        return result;
    }

    public Uri getUri(Class<? extends AbstractDataItem> clazz) {
        return mUriMap.get(clazz);
    }
}
