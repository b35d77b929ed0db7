/*
 * Turns the error code from an add-contact request into a localized message from string resources.
 * Five codes have their own strings. A null, empty or unrecognized code gets the generic
 * addContactERROR_CODE message.
 */
package com.lenovo.vcs.familycircle.tv.tool;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.vcs.familycircle.tv.R;

public class ErrorMap {

    /**
     * Static and shared by all callers. It holds only the most recent message, and each call
     * overwrites it before returning it.
     */
    private static String mResultString = "";

    public static String addContactGetErrorString(final Context context, String error_code) {

        // TextUtils.isEmpty covers null as well as "", so a missing code never reaches the
        // equals() calls below.
        if (TextUtils.isEmpty(error_code)) {
            mResultString = context.getResources().getString(R.string.addContactERROR_CODE);
        } else {
            if (error_code.equals("ERROR_00014")) {
                mResultString = context.getResources().getString(R.string.addContactERROR_00014);
            } else

            if (error_code.equals("ERROR_00001")) {
                mResultString = context.getResources().getString(R.string.addContactERROR_00001);
            } else

            if (error_code.equals("ERROR_00003")) {
                mResultString = context.getResources().getString(R.string.addContactERROR_00003);
            } else

            if (error_code.equals("ERROR_00402")) {
                mResultString = context.getResources().getString(R.string.addContactERROR_00402);
            } else

            if (error_code.equals("ERROR_00404")) {
                mResultString = context.getResources().getString(R.string.addContactERROR_00404);
            } else {
                mResultString = context.getResources().getString(R.string.addContactERROR_CODE);
            }
        }
        return mResultString;
    }
}
