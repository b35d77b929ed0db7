package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * Get Award State callback
 */
public interface GetAwardStateCallback {
    /**
     * get the Award State result
     * @param result
     *         true if Get Award State success, otherwise false
     * @param awardState the Award State
     */
    void onFinish(boolean result, long awardState);
}
