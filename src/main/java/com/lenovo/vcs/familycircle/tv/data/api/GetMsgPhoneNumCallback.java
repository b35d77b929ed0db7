package com.lenovo.vcs.familycircle.tv.data.api;

public interface GetMsgPhoneNumCallback {
    /**
     * get the Msg phone number result
     * @param result
     *          true if get success, otherwise false
     * @param phoneNum the msg phone number
     */
    void onFinish(boolean result, String phoneNum);
}
