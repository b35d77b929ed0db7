/*
 * Wraps the surprise server calls as methods that each build a fresh handler, params map and
 * JsonParse, post once and return the parsed Response. List results go through getParseResp, and
 * single objects go through getSingleParseResp. Each call receives its token as an argument and
 * passes it to both the handler and the params. Calls share no state beyond the context and the
 * base task's API lookup, so they do not depend on each other's order. run() is not used for these
 * requests and returns null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.Response;
import com.lenovo.vctl.weaverth.model.Surprise;
import com.lenovo.vctl.weaverth.model.SurpriseGroup;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.GetSurpriseBannerJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.GetSurpriseChildJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.GetSurpriseGroupInfoJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.GetSurpriseGroupJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.GetSurpriseInfoJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurpriseTask extends ICloudTask<Surprise> {

    /**
     * Key used by the child list request and by the group-info lookup by group.
     */
    private static final String PARAM_GROUP_CODE = "groupCode";
    /**
     * Key used for both a child code and a surprise code.
     */
    private static final String PARAM_CODE = "code";

    public SurpriseTask(Context context, String token) {
        super(context, token);
    }

    /**
     * Requests a page of surprise groups newer than updateAt. Numbers go into the map as boxed
     * Long and Integer values.
     */
    public Response<List<SurpriseGroup>> getSurpriseGroups(String token, long updateAt,
            int countNumber, int firstNumber) {
        IJsonHandler<SurpriseGroup> handler = new GetSurpriseGroupJsonHandler(mContext, token);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("countNumber", countNumber);
        params.put("firstNumber", firstNumber);
        params.put("updateAt", updateAt);
        handler.setParams(params);
        handler.setUrl(getApi(HTTP_CHOICE.SURPRISE_GROUP_LIST));
        JsonParse parse = new JsonParse();
        return parse.getParseResp(handler,
                NetConnect.POST, true);
    }

    /**
     * Each argument is sent as an array under its own key. The numeric arrays are first turned
     * into string arrays, and a null or empty numeric array is sent as a null value.
     */
    public Response<List<Surprise>> getSurpriseChild(String token, String[] groupCode,
            long[] updateAt, int[] countNumber, int[] firstNumber) {

        IJsonHandler<Surprise> handler = new GetSurpriseChildJsonHandler(mContext, token);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        // groupCode is sent as the String[] it was given, without conversion.
        params.put(PARAM_GROUP_CODE, groupCode);
        params.put("countNumber", intToStringArray(countNumber));
        params.put("firstNumber", intToStringArray(firstNumber));
        params.put("updateAt", longToStringArray(updateAt));
        handler.setParams(params);
        handler.setUrl(getApi(HTTP_CHOICE.SURPRISE_DETAIL_LIST));
        JsonParse parse = new JsonParse();
        return parse.getParseResp(handler,
                NetConnect.POST, true);
    }

    /**
     * Looks up a group by a child's code, sent under the key code.
     */
    public Response<SurpriseGroup> getSurpriseGroupInfo(String token,
            String childCode) {
        IJsonHandler<SurpriseGroup> handler = new GetSurpriseGroupInfoJsonHandler(mContext, token);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put(PARAM_CODE, childCode);
        handler.setParams(params);
        handler.setUrl(getApi(HTTP_CHOICE.SURPRISE_GROUP_INFO));
        JsonParse parse = new JsonParse();
        return parse.getSingleParseResp(handler,
                NetConnect.POST, true);
    }

    /**
     * Uses the same handler and URL as getSurpriseGroupInfo. Only the lookup key differs, so the
     * server receives groupCode instead of code.
     */
    public Response<SurpriseGroup> getSurpriseGroupInfoByGroupCode(String token, String groupCode) {
        IJsonHandler<SurpriseGroup> handler = new GetSurpriseGroupInfoJsonHandler(mContext, token);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put(PARAM_GROUP_CODE, groupCode);
        handler.setParams(params);
        handler.setUrl(getApi(HTTP_CHOICE.SURPRISE_GROUP_INFO));
        JsonParse parse = new JsonParse();
        return parse.getSingleParseResp(handler,
                NetConnect.POST, true);
    }

    public Response<SurpriseGroup> getSurpriseInfo(String token, String surpriseCode) {
        // One surprise code is looked up, but the result is parsed into a SurpriseGroup.
        IJsonHandler<SurpriseGroup> handler = new GetSurpriseInfoJsonHandler(mContext, token);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put(PARAM_CODE, surpriseCode);
        handler.setParams(params);
        handler.setUrl(getApi(HTTP_CHOICE.SURPRISE_INFO));
        JsonParse parse = new JsonParse();
        return parse.getSingleParseResp(handler,
                NetConnect.POST, true);
    }

    /**
     * The banner comes back as a single String response.
     */
    public Response<String> getSurpriseBanner(String token) {
        IJsonHandler<String> handler = new GetSurpriseBannerJsonHandler(mContext, token);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        handler.setParams(params);
        handler.setUrl(getApi(HTTP_CHOICE.SURPRISE_BANNER));
        JsonParse parse = new JsonParse();
        return parse.getSingleParseResp(handler,
                NetConnect.POST, true);
    }

    /**
     * A null or zero-length input gives null, not an empty array. For example, {5, 10} becomes
     * {"5", "10"}.
     */
    private String[] intToStringArray(int[] srcArray) {
        String[] destArray = null;
        if (srcArray != null && srcArray.length > 0) {
            destArray = new String[srcArray.length];
            for (int i = 0; i < srcArray.length; i++) {
                destArray[i] = String.valueOf(srcArray[i]);
            }
        }
        return destArray;
    }

    /**
     * Long counterpart of intToStringArray: {0L, 42L} becomes {"0", "42"}, and null or empty input
     * gives null.
     */
    private String[] longToStringArray(long[] srcArray) {
        String[] destArray = null;
        if (srcArray != null && srcArray.length > 0) {
            destArray = new String[srcArray.length];
            for (int i = 0; i < srcArray.length; i++) {
                destArray[i] = String.valueOf(srcArray[i]);
            }
        }
        return destArray;
    }

    /**
     * Returns null; callers use the named request methods instead.
     */
    @Override
    public List<Surprise> run() throws WeaverException {
        return null;
    }
}
