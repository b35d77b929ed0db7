package com.lenovo.vcs.familycircle.tv.data.api;

import java.util.Map;

public interface GetBandPhoneDataCallback {
    /**
     * get the band phone data result
     * @param result
     *          true if success, otherwise false
     * @param data the data map
     */
    void onFinish(boolean result, Map<String, String> data);
}
