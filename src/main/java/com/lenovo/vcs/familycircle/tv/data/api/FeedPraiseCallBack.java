package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vctl.weaverth.model.FeedPraiseUser;

import java.util.List;

/**
 * check PraiseCallBack callback
 */
public abstract class FeedPraiseCallBack {

    /**
     * Zero until set. It lets the callback tell which object's praise list comes back.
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
     * receive FeedPraiseList.
     * 
     * @param list
     *            The praise user list.
     * @param objectID
     *            objectID
     */
    public abstract void receiveFeedPraiseList(List<FeedPraiseUser> list, long objectID);
}
