package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * set the weekly urge result
 */
public interface SetUrgePhotoWeeklyCallback {
    /**
     * Get the set result
     * 
     * @param result
     *            true if set success, otherwise false
     */
    void onFinish(boolean result);
}
