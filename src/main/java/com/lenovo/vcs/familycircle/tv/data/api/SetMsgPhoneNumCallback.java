package com.lenovo.vcs.familycircle.tv.data.api;

public interface SetMsgPhoneNumCallback {
    /**
     * set the Msg phone number result
     * @param result
     *          true if set success, otherwise false
     */
    void onFinish(boolean result);
}
