package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vctl.weaverth.model.FeedComment;

import java.util.List;

/**
 * check FeedReviewCallBack callback
 */
public abstract class FeedReviewCallBack {

    /**
     * Zero until set. It ties the returned comments to their object.
     */
    private long mObjectId = 0;

    /**
     * The object id
     * 
     * @param id
     *            the objectID to set
     */
    public void setObjectId(long id) {
        mObjectId = id;
    }

    /**
     * the object id.
     * 
     * @return the mObjectId
     */
    public long getObjectId() {
        return mObjectId;
    }

    /**
     * receive FeedReviewList.
     * 
     * @param list
     *            The comment list.
     * @param objectID
     *            objectID
     */
    public abstract void receiveFeedReviewList(List<FeedComment> list, long objectID);
}
