package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * user detail modify callback
 */
public interface UserDetailModifyCallback {

    /**
     * get user detail modify result
     * 
     * @param result
     *            true if success, otherwise false
     */
    public void onFinish(boolean result);
}
