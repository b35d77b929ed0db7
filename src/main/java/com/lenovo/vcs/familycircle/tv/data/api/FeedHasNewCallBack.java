package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * new feed count callback
 */
public interface FeedHasNewCallBack {

    /**
     * get hasNew info.
     * 
     * @param totalNum
     *            totalNum
     */
    void receiveFeedList(int totalNum);
    
    /**
     * Called instead of receiveFeedList when the check fails.
     */
    void getFail();
}
