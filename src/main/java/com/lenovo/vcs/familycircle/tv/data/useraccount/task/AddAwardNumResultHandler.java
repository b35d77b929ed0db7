package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;

/**
 * The answer of the award join call (a mobile number for the campaign): success is a JSON object without error_code.
 */
public class AddAwardNumResultHandler extends ErrorCodeResultHandler {

    public AddAwardNumResultHandler(Context context) {
        // All answer handling is ErrorCodeResultHandler's. This subclass only supplies the class
        // name that it logs.
        super(context);
    }
}
