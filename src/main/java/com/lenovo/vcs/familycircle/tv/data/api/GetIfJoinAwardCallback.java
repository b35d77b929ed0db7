package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * Get IfJoinAward callback
 */
public interface GetIfJoinAwardCallback {
    /**
     * get the IfJoinAward result
     * @param result
     *         true if Get IfJoinAward success, otherwise false
     * @param isJoinAward the Award state
     *         true if Joined the Award, otherwise false
     */
    void onFinish(boolean result, boolean isJoinAward);
}
