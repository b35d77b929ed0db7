/*
 * Fetches today's recommendation as a single response object. run is a stub that returns null. The
 * real call is getRecommendationToday, which builds a fresh handler on each call with the given
 * token and the configured GETRECOMMENDATIONTODAY URL. It returns the single-item Response from
 * JsonParse.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.RecommendationToday;
import com.lenovo.vctl.weaverth.model.Response;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.RecommendationTodayJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetRecommendationTodayTask extends ICloudTask<String> {

    private static final String TAG = "RecommendationToday";
    
    public GetRecommendationTodayTask(Context context, String token) {
        super(context, token);
    }

    @Override
    public List<String> run() throws WeaverException {
        return null;
    }
    
    /**
     * The token argument is used for both the handler and the params, not the one given to the
     * constructor, so each call can carry its own token.
     */
    public Response<RecommendationToday> getRecommendationToday(String token) {
        IJsonHandler<RecommendationToday> handler = new RecommendationTodayJsonHandler(mContext, token);
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        
        handler.setParams(params);
        
        handler.setUrl(getApi(HTTP_CHOICE.GETRECOMMENDATIONTODAY));
        
        Log.e(TAG, "getRecommendationToday url: " + getApi(HTTP_CHOICE.GETRECOMMENDATIONTODAY));
        
        return new JsonParse().getSingleParseResp(handler, NetConnect.POST, true);
    }

}
