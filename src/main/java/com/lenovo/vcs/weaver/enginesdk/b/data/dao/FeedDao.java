/*
 * Stores and loads FeedDataItem rows by long id through ORMLite's BaseDaoImpl. Each wrapper prints
 * and swallows SQL failures, so callers get null or an empty list instead of an exception.
 */
package com.lenovo.vcs.weaver.enginesdk.b.data.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedDataItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FeedDao<T, V> extends BaseDaoImpl<FeedDataItem, Long> {

    public FeedDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, FeedDataItem.class);
    }

    /**
     * createOrUpdate replaces an existing row with the same id rather than adding a duplicate.
     */
    public void add(FeedDataItem feed)  {
        try {
            createOrUpdate(feed);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(long feedId) {
        try {
            deleteById(feedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FeedDataItem getFeedDataItem(long feedId) {
        FeedDataItem feed = null;
        try {
            feed = queryForId(feedId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return feed;
    }

    public List<FeedDataItem> getFeedDataItemList() {
    	// Kept as an empty list when queryForAll throws, so callers never receive null here.
    	List<FeedDataItem> feeds = new ArrayList<FeedDataItem>();
        try {
        	feeds = queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return feeds;
    }
}
