/*
 * Registers or removes a push channel on the server. The six-argument constructor prepares an
 * update request and the four-argument constructor prepares a delete request. Each one builds a
 * form-parameter map and a URL into a SimpleHandler. execute posts that handler through JsonParse
 * and reads the first parsed string as a status code, returning true only when it is "200". Each
 * instance carries one request, set up once in its constructor. A choice that the matching
 * initHandler does not handle leaves the handler without params or URL.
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

public class PushChannelTask extends ICloudTask<Object> {
    private static final String TAG ="PushChannelTask";
    private JsonParse mJsonParse;
    private IJsonHandler<String> mHandler;

    public PushChannelTask(Context context, String token, String channelUri, String platform,
                           String instanceId, String expire, HTTP_CHOICE choice) {
        super(context, token);
        mHandler = new SimpleHandler(context, token);
        mJsonParse = new JsonParse();
        // initHandler must run after mHandler is created, because it writes the params and URL
        // into that handler. The argument count selects the update overload here.
        initHandler(choice, token, channelUri, platform, instanceId, expire);
    }

    public PushChannelTask(Context context, String token, String platform, String instanceId,
            HTTP_CHOICE choice) {
        super(context, token);
        mHandler = new SimpleHandler(context, token);
        mJsonParse = new JsonParse();
        initHandler(choice, token, platform, instanceId);
    }

    @Override
    @Deprecated
    public List<Object> run() throws WeaverException {
        // run is not used by this task and returns null; callers use execute for a boolean result.
        return null;
    }

    public boolean execute() throws WeaverException {
        boolean isUpdateSuccess = false;
        Logger.i(TAG, "Execute update push channel task with server.");
        List<String> ret = mJsonParse.getParseData(mHandler, NetConnect.POST, true);

        // A null list, an empty list or a null first element all leave the result false, and
        // nothing is logged.
        if (ret != null && !ret.isEmpty() && ret.get(0) != null) {
            String result = ret.get(0);
            Logger.d(TAG,"update push channel task result:" + result);
            // Only the exact string "200" counts as success; for example "201" or "200 " gives
            // false.
            isUpdateSuccess = "200".equals(result);
        }
        return isUpdateSuccess;
    }

    /**
     * Builds the update request. Only PUSH_CHANNEL_UPDATE fills the map, and the token entry is
     * read from mToken, the field held by the base task.
     */
    private void initHandler(HTTP_CHOICE choice, String token, String channelUri, String platform,
                             String instanceId, String expire) {
        if (null != choice) {
            Map<String, Object> map = new HashMap<String, Object>();
            switch (choice) {
                case PUSH_CHANNEL_UPDATE:
                    map.put("token", mToken);
                    map.put("expire", expire);
                    map.put("channelUri", channelUri);
                    map.put("platform", platform);
                    map.put("instanceId", instanceId);
                    mHandler.setParams(map);
                    mHandler.setUrl(super.getApi(choice));
                    break;
                default:
                    ;
            }
        }
    }

    /**
     * Builds the delete request with the token, platform and instanceId. Any choice other than
     * PUSH_CHANNEL_DELETE leaves the handler untouched.
     */
    private void initHandler(HTTP_CHOICE choice, String token, String platform, String instanceId) {
        if (null != choice) {
            Map<String, Object> map = new HashMap<String, Object>();
            switch (choice) {
                case PUSH_CHANNEL_DELETE:
                    map.put("token", mToken);
                    map.put("platform", platform);
                    map.put("instanceId", instanceId);
                    mHandler.setParams(map);
                    mHandler.setUrl(super.getApi(choice));
                    break;
                default:
                    ;
            }
        }
    }
}
