/*
 * Reports a suspect user id to the server, together with a numeric reason. For REPORT_USER, the
 * full constructor fills a GeneralSimpleJsonHandler with the token, the "suspects" and
 * "reportReason" entries, and the URL. run posts that handler and returns the parsed list or null.
 * If the handler holds an error code, run also marks the base task as failed.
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

public class ReportUserTask  extends ICloudTask<String>{
    private static final String TAG="ReportUserTask";

    private JsonParse mJsonParse;
    private IJsonHandler<String> mHandler;

    /**
     * This constructor leaves the parser and the handler null, so run needs an instance built by
     * the other constructor.
     */
    public ReportUserTask(Context context, String token) {
        super(context, token);
    }

    public ReportUserTask(Context context, String token, HTTP_CHOICE choice, String userId, int reason) {
        super(context, token);
        mJsonParse = new JsonParse();
        mHandler = new GeneralSimpleJsonHandler(context, mToken);
        initHandler(choice, userId, reason);
    }

    @Override
    public List<String> run() throws WeaverException {
        Logger.i(TAG, "start report user with server...");
        List<String> reportUserRet = mJsonParse.getParseData(mHandler, NetConnect.POST, true);

        // A non-null error code sets the failed flag, but a parsed list is still returned to the
        // caller.
        if (mHandler.getmErrorCode() != null) {
            super.setRequestSuccess(false);
        }
        if (reportUserRet != null) {
            // A non-null result may be empty; the status is then logged as null.
            Logger.i(TAG, "report user success! status:" + (reportUserRet.isEmpty() ? null : reportUserRet.get(0)));
        } else {
            // A null result is logged as a warning, and null is returned.
            Logger.w(TAG, "report user FAIL!");
            reportUserRet = null;
        }
        return reportUserRet;
    }

    private void initHandler(HTTP_CHOICE choice, String userId, int reason) {
        if (null != choice) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("token", mToken);

            switch (choice) {
            case REPORT_USER:
                // The reason is sent only together with a non-empty user id, and it is boxed to an
                // Integer in the map. With an empty id, the request carries only the token.
                if (userId != null && !userId.isEmpty()) {
                    map.put("suspects", userId);
                    map.put("reportReason", reason);
                }
                // The URL and params are set for REPORT_USER even when no suspect was added.
                mHandler.setUrl(super.getApi(choice));
                mHandler.setParams(map);
            break;
            default:
            }

        }
    }
}
