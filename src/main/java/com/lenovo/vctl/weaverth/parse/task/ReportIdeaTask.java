/*
 * Sends a user's feedback text to the server. For REPORT_IEDA, the four-argument constructor
 * builds a GeneralSimpleJsonHandler with the token, the idea text and the URL. run posts that
 * handler through JsonParse and returns the parsed list or null. If the handler recorded an error
 * code, run also marks the base task as failed.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.GeneralSimpleJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportIdeaTask extends ICloudTask<String> {
    private static final String TAG="ReportIdeaTask";

    private JsonParse mJsonParse;
    private IJsonHandler<String> mHandler;

    /**
     * This constructor creates neither the parser nor the handler, so run needs an instance built
     * by the other constructor.
     */
    public ReportIdeaTask(Context context, String token) {
        super(context, token);
    }

    public ReportIdeaTask(Context context, String token, HTTP_CHOICE choice, String idea) {
        super(context, token);
        mJsonParse = new JsonParse();
        mHandler = new GeneralSimpleJsonHandler(context, mToken);
        initHandler(choice, idea);
    }

    @Override
    public List<String> run() throws WeaverException {

        Logger.i(TAG, "start report idea with server...");
        List<String> reportIdeaRet = mJsonParse.getParseData(mHandler, NetConnect.POST, true);

        // A non-null error code marks the base task as failed, but any parsed list is still
        // returned, so callers check both.
        if (mHandler.getmErrorCode() != null) {
            super.setRequestSuccess(false);
        }
        if (reportIdeaRet != null) {
            // A non-null but empty list has no status to log.
            Logger.i(TAG, "report idea success! status:" + (reportIdeaRet.isEmpty() ? null : reportIdeaRet.get(0)));
        } else {
            Logger.i(TAG, "report idea FAIL!");
            reportIdeaRet = null;
        }
        return reportIdeaRet;
    }

    private void initHandler(HTTP_CHOICE choice, String idea) {
        if (null != choice) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("token", mToken);
            switch (choice) {
                case REPORT_IEDA:
                    // A null or empty idea is left out, so only the token is sent.
                    if (idea != null && !idea.isEmpty()) {
                        map.put("idea", idea);
                    }
                    // For other choices, neither the URL nor the params are set.
                    mHandler.setUrl(super.getApi(choice));
                    mHandler.setParams(map);
                    break;
                default:
            }
        }
    }
}
