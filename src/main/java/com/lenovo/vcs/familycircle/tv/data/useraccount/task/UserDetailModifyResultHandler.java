package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;

/**
 * The answer of the call that changes the user's details: success is a JSON object without error_code.
 */
public class UserDetailModifyResultHandler extends ErrorCodeResultHandler {

    /**
     * Adds nothing to ErrorCodeResultHandler; the parent does all the parsing and checking.
     */
    public UserDetailModifyResultHandler(Context context) {
        super(context);
    }
}
