/*
 * Asks the server for user information on a comma-separated list of mobile numbers and returns the
 * parsed contacts. The constructor creates a BatchQueryJsonHandler and passes the mobiles to
 * initHandler. initHandler splits them into a list parameter and sets the URL, but only for
 * ACCOUNT_BATCH_QUERY. run posts the handler through JsonParse and returns the result.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.BatchQueryJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description Batch query user information by mobiles.
 */
public class BatchQueryTask extends ICloudTask<ContactCloud> {
    private static final String TAG = "BatchQueryTask";
    private IJsonHandler<ContactCloud> mHandler;
    /**
     * Initialised at declaration, so it exists before the constructor body runs.
     */
    private JsonParse mJsonParse = new JsonParse();

    /**
     * @param context Application context
     * @param token Client token of every request
     * @param mobiles User select and to query
     * @param choice Current operation of this task
     */
    public BatchQueryTask(Context context, String token, String mobiles,
            HTTP_CHOICE choice) {
        super(context, token);
        this.mHandler = new BatchQueryJsonHandler(context, mToken);
        // Must follow the handler assignment, because initHandler configures mHandler.
        initHandler(choice, mobiles);
    }

    @Override
    public List<ContactCloud> run() throws WeaverException {
        Logger.i(TAG, "Execute query users information by mobiles with server.");
        List<ContactCloud> resultList = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);

        // Judged the parse result, there need to return the operation is successful
        if (resultList != null) {
            Logger.d(TAG, "Batch query contacts information success! Size:" + resultList.size());
        } else {
            resultList = null;
        }
        return resultList;
    }

    private void initHandler(HTTP_CHOICE choice, String mobiles) {
        if (null == choice) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // The token goes into the map before the switch, but the map reaches the handler only in
        // the ACCOUNT_BATCH_QUERY case.
        params.put("token", this.mToken);
        switch (choice) {
            case ACCOUNT_BATCH_QUERY:
                List<String> queryNum = new ArrayList<String>();
                // For example, "1380,1390" becomes ["1380", "1390"]. A null mobiles string throws
                // NullPointerException here.
                String[] mobile = mobiles.split(",");
                for(int i=0;i<mobile.length;i++)
                {
                    queryNum.add(mobile[i]);
                }
                // Sent as a List value rather than the original joined string.
                params.put("mobiles", queryNum);
                mHandler.setUrl(super.getApi(choice));
                mHandler.setParams(params);
                break;
            default:
                // Any other choice leaves the handler without a URL or parameters.
                break;
        }
    }
}
