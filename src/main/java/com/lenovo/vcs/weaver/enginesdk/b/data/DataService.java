package com.lenovo.vcs.weaver.enginesdk.b.data;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.j256.ormlite.dao.Dao;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.AbstractDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedDataItem;
import com.lenovo.vcs.weaver.enginesdk.common.Log;

import java.sql.SQLException;
import java.util.List;

/**
 * The SDK's local store: the items the logics fetch are written through the DAO of their class,
 * and a change is told to the content observers of that class's Uri.
 */
public class DataService {

    private static final String TAG = "DataService";

    /**
     * Created on the first getInstance call. init must run before any notify or unregister, since
     * those read mContext.
     */
    private static DataService sInstance;

    private Context mContext;

    /**
     * Synchronized so concurrent first calls still build a single instance.
     */
    public static synchronized DataService getInstance() {
        if (sInstance == null) {
            sInstance = new DataService();
        }
        return sInstance;
    }

    /**
     * Sets the context on the singleton and on DatabaseHelper, which every DAO and Uri lookup goes
     * through.
     */
    public static void init(Context context) {
        getInstance().mContext = context;
        DatabaseHelper.setContext(context);
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return DatabaseHelper.getInstance().getDao(clazz);
    }

    @SuppressWarnings("unchecked")
    public void createOrUpdate(AbstractDataItem item) throws SQLException {
        // The cast is unchecked: the DAO is looked up by the item's runtime class, so each
        // subclass uses its own table.
        Dao<AbstractDataItem, ?> dao = getDao((Class<AbstractDataItem>) item.getClass());
        dao.createOrUpdate(item);
    }

    public void putDataItem(AbstractDataItem item) {
        // Writes before notifying, so an observer that queries on change sees the new row. The
        // notify still happens when the write failed, because store only logs.
        store(item);
        notifyDataChange(item.getClass(), item);
    }

    /**
     * An item that fails to be written is logged and the others are still written.
     */
    public void putDataItems(List<? extends AbstractDataItem> items) {
        for (AbstractDataItem item : items) {
            store(item);
        }
        // One notify covers the whole batch and uses only the first item's class Uri. An empty
        // list notifies nothing.
        if (!items.isEmpty()) {
            notifyDataChange(items.get(0).getClass(), items);
        }
    }

    private void store(AbstractDataItem item) {
        try {
            createOrUpdate(item);
        } catch (SQLException e) {
            Log.e(TAG, "store failed: " + item, e);
        }
    }

    public void notifyDataChange(Class<? extends AbstractDataItem> clazz, Object data) {
        Uri uri = getUri(clazz);
        // A class with no Uri is still stored, but no observer is told.
        if (uri != null) {
            mContext.getContentResolver().notifyChange(uri, null);
        }
    }

    public Uri getUri(Class<? extends AbstractDataItem> clazz) {
        return DatabaseHelper.getInstance().getUri(clazz);
    }

    public void unRegisterDataObserver(ContentObserver observer) {
        mContext.getContentResolver().unregisterContentObserver(observer);
    }

    public List<FeedDataItem> getFeedDataItemsUsingUserId(long userId) throws SQLException {
        // "userId" must stay equal to the column name of FeedDataItem's userId field.
        return getDao(FeedDataItem.class).queryForEq("userId", userId);
    }
}
