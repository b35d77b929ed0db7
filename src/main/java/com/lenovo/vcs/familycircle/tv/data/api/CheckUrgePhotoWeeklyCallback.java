package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * Check the weekly urge result
 */
public interface CheckUrgePhotoWeeklyCallback {
    /**
     * Get the check result
     * 
     * @param result
     *            true if checked success, otherwise false
     * @param urged
     *            true if urged this week, otherwise false
     */
    void onFinish(boolean result, boolean urged);
}
