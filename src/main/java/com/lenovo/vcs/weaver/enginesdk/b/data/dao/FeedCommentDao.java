/*
 * Stores and reads FeedCommentDataItem rows by long id, printing and swallowing SQL errors.
 * Comments can be fetched alone, by their feed's id, or with the linked feed reloaded through the
 * FeedDataItem Dao that the shared DataService supplies. That service is captured once, when this
 * Dao is built.
 */
package com.lenovo.vcs.weaver.enginesdk.b.data.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.lenovo.vcs.weaver.enginesdk.b.data.DataService;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedCommentDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedDataItem;

import java.sql.SQLException;
import java.util.List;

public class FeedCommentDao<T, V> extends BaseDaoImpl<FeedCommentDataItem, Long> {

    /**
     * DataService singleton taken in the constructor and used only to reach the Dao for feeds.
     */
    private DataService mDataService;

    public FeedCommentDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, FeedCommentDataItem.class);
        mDataService = DataService.getInstance();
    }

    public void add(FeedCommentDataItem comment) {
        try {
            createOrUpdate(comment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * After loading the comment, its feed reference is refreshed so its fields are filled in
     * beyond the id. If no row matches, null is returned and no refresh is attempted.
     */
    public FeedCommentDataItem getCommentWithFeedById(long itemId) {
        FeedCommentDataItem comment = null;
        try {
            comment= queryForId(itemId);
            if (comment != null) {
                // A SQLException from this refresh is caught below, so the comment is still
                // returned while its feed may hold only the id.
                mDataService.getDao(FeedDataItem.class).refresh(comment.getFeed());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return comment;
    }

    public FeedCommentDataItem getCommentById(long itemId) {
        FeedCommentDataItem comment = null;
        try {
            comment= queryForId(itemId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return comment;
    }

    public List<FeedCommentDataItem> getCommentListByObjectId(int objectId) {
        List<FeedCommentDataItem> list = null;
        try {
            // Matches rows whose feed_id column equals objectId. The list stays null if the query
            // throws, so null means failure and an empty list means no comments.
            list = queryBuilder().where().eq("feed_id", objectId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }
}
