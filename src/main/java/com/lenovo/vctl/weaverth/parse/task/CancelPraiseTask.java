/*
 * Posts an object id and a type to the API for the given choice and returns the parsed integers.
 * The constructor builds a CancelPraiseHandler and configures it through initHandler. run marks
 * the request as failed when the handler reports an error code.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.CancelPraiseHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelPraiseTask extends ICloudTask<Integer> {
    private IJsonHandler<Integer> mHandler;
    private JsonParse mJsonParse;
    private HTTP_CHOICE mChoice;;
    public CancelPraiseTask(Context context,String token, long objid, int type, HTTP_CHOICE choice) {
        super(context,token);
        // Receives the constructor's token argument directly, not the base-class field.
        this.mHandler = new CancelPraiseHandler(context, token);
        this.mJsonParse = new JsonParse();
        initHandler(choice, token,objid,type);
    }

    @Override
    public List<Integer> run() throws WeaverException {
        List<Integer> resultList = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);
        if (mHandler.getmErrorCode()!=null) {
            super.setRequestSuccess(false);
        }
        // Unlike most tasks here, null and empty results are passed through unchanged.
        return resultList;
    }
    public void initHandler(HTTP_CHOICE choice, String token,long objid, int type) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", this.mToken);
        // Both values are sent as decimal strings; for example objid 42 becomes "42".
        params.put("obj_id", String.valueOf(objid));
        params.put("type", String.valueOf(type));
        mHandler.setParams(params);
        // There is no null check on choice before getApi is called.
        mHandler.setUrl(getApi(choice));
    }
}
