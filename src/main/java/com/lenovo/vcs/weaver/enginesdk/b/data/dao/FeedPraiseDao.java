/*
 * Stores and reads FeedPraiseDataItem rows by long id, printing and swallowing SQL errors. A
 * praise can be loaded alone, listed by its feed's id, or loaded with its linked feed refreshed
 * through the FeedDataItem Dao obtained from the DataService singleton. That service is fetched
 * once, in the constructor.
 */
package com.lenovo.vcs.weaver.enginesdk.b.data.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.lenovo.vcs.weaver.enginesdk.b.data.DataService;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedPraiseDataItem;

import java.sql.SQLException;
import java.util.List;

public class FeedPraiseDao<T, V> extends BaseDaoImpl<FeedPraiseDataItem, Long> {

    /**
     * Shared DataService, captured at construction and used to get the feed Dao for refreshes.
     */
    private DataService mDataService;

    public FeedPraiseDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, FeedPraiseDataItem.class);
        mDataService = DataService.getInstance();
    }

    public void add(FeedPraiseDataItem praise) {
        try {
            createOrUpdate(praise);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public FeedPraiseDataItem getPraiseById(long itemId) {
        FeedPraiseDataItem praiseItem = null;
        try {
            praiseItem= queryForId(itemId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return praiseItem;
    }

    /**
     * Refreshes the praise's feed so it is fully loaded. A missing id returns null.
     */
    public FeedPraiseDataItem getPraiseWithFeedById(long itemId) {
        FeedPraiseDataItem praiseItem = null;
        try {
            praiseItem= queryForId(itemId);
            if (praiseItem != null) {
                // If this refresh throws, the catch below still lets the praise be returned, with
                // a feed that may carry only its id.
                mDataService.getDao(FeedDataItem.class).refresh(praiseItem.getFeed());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return praiseItem;
    }

    public List<FeedPraiseDataItem> getPraiseListByObjectId(int objectId) {
        List<FeedPraiseDataItem> list = null;
        try {
            // Filters on the feed_id column against objectId. On a SQLException the result is null
            // rather than an empty list, so callers must check for null.
            list = queryBuilder().where().eq("feed_id", objectId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }
}
