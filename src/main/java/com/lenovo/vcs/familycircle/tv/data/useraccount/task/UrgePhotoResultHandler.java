package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;

/**
 * The answer of the call that asks a relative for photos: success is a JSON object without error_code.
 */
public class UrgePhotoResultHandler extends ErrorCodeResultHandler {

    /**
     * All parsing and error checks come from ErrorCodeResultHandler; nothing is overridden here.
     */
    public UrgePhotoResultHandler(Context context) {
        super(context);
    }
}
