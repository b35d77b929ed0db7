package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * urge result
 */
public interface UrgePhotoCallback {
    /**
     * Get the urge result
     * 
     * @param result
     *            true if urged success, otherwise false
     */
    void onFinish(boolean result);
}
