package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * new feed callback
 */
public interface NewFeedCallBack {

    /**
     * receive new feed info.
     * 
     * @param hasNew
     *            hasNew
     */
    void hasNewFeed(boolean hasNew);

}
