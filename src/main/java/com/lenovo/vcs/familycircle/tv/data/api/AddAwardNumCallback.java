package com.lenovo.vcs.familycircle.tv.data.api;

/**
 * Reports only success or failure, with no count.
 */
public interface AddAwardNumCallback {
    /**
     * get the add Award num result.
     * @param result The result of add Award num operation.
     */
    void onFinish(boolean result);
}
