package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;

/**
 * The answer of the call that books the weekly photo reminder: success is a JSON object without error_code.
 */
public class SetUrgePhotoWeeklyResultHandler extends ErrorCodeResultHandler {

    public SetUrgePhotoWeeklyResultHandler(Context context) {
        // All answer handling is ErrorCodeResultHandler's. This subclass only supplies the logged
        // class name.
        super(context);
    }
}
