package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * edit alias callback
 */
public interface AliasEditCallback {

    /**
     * edit result
     * 
     * @param result
     *            true if edit success, otherwise false
     */
    public void onResult(boolean result);
}
