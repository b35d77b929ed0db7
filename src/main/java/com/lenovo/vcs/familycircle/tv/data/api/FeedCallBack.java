package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vctl.weaverth.model.FeedItem;

import java.util.List;

/**
 * feed list callback
 */
public abstract class FeedCallBack {

    /**
     * Zero means no user has been set yet. The receiveFeedList argument carries the id separately.
     */
    private long mUserID = 0;

    /**
     * @param userID
     *            the mUserID to set
     */
    public void setUserId(long userID) {
        mUserID = userID;
    }

    /**
     * the userId
     * 
     * @return the mUserID
     */
    public long getUserId() {
        return mUserID;
    }

    /**
     * receive feed list.
     * 
     * @param list
     *            The feed list.
     * @param userID
     *            userID
     */
    public abstract void receiveFeedList(List<FeedItem> list, long userID);
    
    /**
     * Called instead of receiveFeedList when fetching fails.
     */
    public abstract void getFail();
}
