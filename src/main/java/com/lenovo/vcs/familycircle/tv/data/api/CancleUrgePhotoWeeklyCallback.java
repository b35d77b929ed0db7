package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * Cancel the weekly urge result
 */
public interface CancleUrgePhotoWeeklyCallback {
    /**
     * Get the cancel result
     * 
     * @param canceled
     *            true if cancel success, otherwise false
     */
    void onFinish(boolean canceled);
}
