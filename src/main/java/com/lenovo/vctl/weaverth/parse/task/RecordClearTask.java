/*
 * Asks the server to clear call records: the whole history, the missed calls, or the records with
 * one contact, depending on the choice. The constructor builds a map holding the token, adds
 * "friendMobile" for the contact case, and sets the params and URL into a SimpleHandler. execute
 * posts that handler and returns true only when the first parsed string is "200".
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.SimpleHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordClearTask extends ICloudTask<Object> {
    private static final String TAG ="RecordClearTask";
    private JsonParse mJsonParse;
    private IJsonHandler<String> mHandler;

    public RecordClearTask(Context context, String token, String friendMobile, HTTP_CHOICE choice) {
        super(context, token);
        mHandler = new SimpleHandler(context, token);
        mJsonParse = new JsonParse();
        initHandler(choice, friendMobile);
    }

    @Override
    @Deprecated
    public List<Object> run() throws WeaverException {
        return null;
    }

    public boolean execute() throws WeaverException {
        boolean isDeleteSuccess = false;
        Logger.i(TAG, "Execute delete records about history task with server.");
        List<String> ret = mJsonParse.getParseData(mHandler, NetConnect.POST, true);

        // A null list, an empty list or a null first element all count as failure.
        if (ret != null && !ret.isEmpty() && ret.get(0) != null) {
            String result = ret.get(0);
            Logger.d(TAG,"Delete records about history task result:" + result);
            // For example, "200" gives true and "404" gives false.
            isDeleteSuccess = "200".equals(result);
        }
        return isDeleteSuccess;
    }


    private void initHandler(HTTP_CHOICE choice, String friendMobile) {
        if (null != choice) {
            Map<String, Object> map = new HashMap<String, Object>();
            // The token goes in before the switch because every handled choice sends it.
            map.put("token", mToken);
            switch (choice) {
                // Clearing the history or the missed calls sends only the token.
                case RECORD_CLEAR_HISTORY:

                    break;
                case RECORD_CLEAR_MISSCALL:

                    break;
                case RECORD_CLEAR_CONTACT:
                    map.put("friendMobile", friendMobile);
                    break;
                default:
                    // An unhandled choice returns before setParams and setUrl, so the handler
                    // stays unset.
                    return;
            }

            mHandler.setParams(map);
            mHandler.setUrl(super.getApi(choice));
        }

    }
}
