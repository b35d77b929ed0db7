/*
 * Reports location samples to the server. The constructor puts the token and the caller's lists of
 * coordinates, client times, cities and provinces into a location handler, together with the URL
 * for the given choice. run posts them and returns whatever Integer list the parser produces.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UploadLocationHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Upload current location to server
 *
 */
public class UploadLocationTask extends ICloudTask<Integer>  {

    private IJsonHandler<Integer> mHandler;
    private JsonParse mJsonParse;

    public UploadLocationTask(Context context, String token,
            HTTP_CHOICE type, List<String> longitude, List<String> latitude, 
            List<String> clientTime, List<String> city, List<String> province) {
        super(context, token);
        mHandler = new UploadLocationHandler(context, token);
        mJsonParse = new JsonParse();
        initHandler(type, longitude, latitude, clientTime, city, province);
    }

    @Override
    public List<Integer> run() throws WeaverException {
        // Nothing is normalized here, so a null or empty result from getParseData reaches the
        // caller as is.
        return mJsonParse.getParseData(mHandler, NetConnect.POST, true);
    }
    
    /**
     * Public and unconditional: unlike the other tasks, it does not check type for null before
     * calling getApi. Each value is stored as the List object passed in, not joined into a string.
     */
    public void initHandler(HTTP_CHOICE type, List<String> longitude, List<String> latitude, 
            List<String> clientTime, List<String> city, List<String> province) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", mToken);
        
        // longitude and latitude are sent under each other's key
        params.put("longitude", latitude);
        params.put("latitude", longitude);
        params.put("clientTime", clientTime);
        params.put("province", province);
        params.put("city", city);
        
        mHandler.setParams(params);
        mHandler.setUrl(getApi(type));
    }

}
