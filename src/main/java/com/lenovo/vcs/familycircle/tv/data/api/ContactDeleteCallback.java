package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * contacts delete callback
 */
public interface ContactDeleteCallback {

    /**
     * delete result
     * 
     * @param result
     *            true if delete success, otherwise false
     */
    public void onResult(boolean result);
}
