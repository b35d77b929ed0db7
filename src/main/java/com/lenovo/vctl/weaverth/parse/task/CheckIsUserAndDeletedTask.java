/*
 * Sends a list of mobile numbers with the token and returns the parsed contacts, or null when none
 * come back. The constructor builds an IsUserAndDeletedHandler and configures it right away. run
 * posts it through JsonParse.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IsUserAndDeletedHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description Check whether mobile numbers belong to users and whether they were deleted
 */
public class CheckIsUserAndDeletedTask extends ICloudTask<ContactCloud> {

    private IJsonHandler<ContactCloud> mHandler;
    private JsonParse mJsonParse;
    /**
     * @param context Application context
     * @param token Client token of every request
     */
    public CheckIsUserAndDeletedTask(Context context, String token, List<String> moblieNums,
                                     HTTP_CHOICE choice) {
        super(context, token);
        // The handler gets the raw token argument, while the request parameters use the base-class
        // mToken set by super.
        this.mHandler = new IsUserAndDeletedHandler(context, token);
        this.mJsonParse = new JsonParse();
        initHandler(moblieNums, choice);
    }

    @Override
    public List<ContactCloud> run() throws WeaverException {
        List<ContactCloud> resultList = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);
        // An empty result becomes null, so callers only need a null check.
        if(resultList == null || resultList.isEmpty()) resultList = null;
        return resultList;
    }

    /**
     * Public, so calling it again replaces the handler's parameters and URL with a new list and
     * choice.
     */
    public void initHandler(List<String> moblieNums, HTTP_CHOICE choice) {
        Map<String, Object> params = new HashMap<String, Object>();

        // The list object itself is the parameter value; it is not copied or joined.
        params.put("mobiles", moblieNums);
        params.put("token", this.mToken);

        mHandler.setParams(params);
        mHandler.setUrl(getApi(choice));
    }
}
