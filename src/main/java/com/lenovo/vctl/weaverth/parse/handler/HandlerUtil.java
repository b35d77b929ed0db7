package com.lenovo.vctl.weaverth.parse.handler;

import com.lenovo.vctl.weaverth.base.util.Logger;

/**
 * Static helpers shared by the JSON handlers.
 */
public class HandlerUtil {

    private static final String TAG = "HandlerUtil";

    /**
     * Parses a numeric gender string. An empty string gives 2, an unparsable
     * one gives 0.
     * 
     * @param strGender
     * @return int
     */
    public static int parseGender(String strGender, String tag) {
        // A null argument throws NullPointerException at the equals call. A non-numeric string is
        // logged and returns 0.
        int gender = 0;
        if (strGender.equals("")) {
            gender = 2;
        } else {
            try {
                gender = Integer.parseInt(strGender);
            } catch (NumberFormatException e) {
                Logger.e(TAG + "|" + tag, "NumberFormatException when parsing gender.");
            }
        }
        return gender;
    }
}
