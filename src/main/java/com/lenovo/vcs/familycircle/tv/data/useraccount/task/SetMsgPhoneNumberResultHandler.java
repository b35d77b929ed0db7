package com.lenovo.vcs.familycircle.tv.data.useraccount.task;

import android.content.Context;

/**
 * The answer of the call that sets the mobile number messages go to: success is a JSON object without error_code.
 */
public class SetMsgPhoneNumberResultHandler extends ErrorCodeResultHandler {

    public SetMsgPhoneNumberResultHandler(Context context) {
        // All answer handling is ErrorCodeResultHandler's. This subclass only supplies the logged
        // class name.
        super(context);
    }
}
