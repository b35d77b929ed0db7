/*
 * Fetches configuration with a GET request, then checks the device clock against the server's Date
 * header before it returns the parsed configuration. The constructor passes a null token, because
 * the config request carries its identity in the URL. initHandler builds that URL from either a
 * config key or a version.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ConfigCloud;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.ConfigJsonHandler;

import java.util.Date;
import java.util.List;

/**
 * @description Get configuration information HTTP task
 */
public class ConfigTask extends ICloudTask<ConfigCloud> {
    private static final String TAG = "Config-Task";
    /**
     * Measured in seconds: 30 × 24 × 60 × 60 = 2,592,000, which is 30 days.
     */
    private static final long INVALID_TIME = 30 * 24 * 60 * 60;
    private ConfigJsonHandler mHandler;
    private JsonParse mJsonParse = new JsonParse();
    /**
     * @param context Application context
     */
    public ConfigTask(Context context, String appVersion, String apiVersion,
                      String cfgToken) {
        // The token is null, so no token parameter exists for this request.
        super(context, null);
        this.mHandler = new ConfigJsonHandler(context, null);
        initHandler(appVersion, apiVersion, cfgToken);
    }

    @Override
    public List<ConfigCloud> run() throws WeaverException {
        Logger.i(TAG, "Execute get configuration information task with server.");
        List<ConfigCloud> resultList = mJsonParse.getParseData(mHandler,
                NetConnect.GET, true);
        // The header is read after the request, from the handler that carried it.
        List<String> datestrs = mHandler.getResponseHeaders().get("Date");
        // Reject when the client clock differs from the server clock by more than INVALID_TIME seconds
        if (datestrs != null && datestrs.size() > 0) {
            String dates = datestrs.get(0);
            // Date.parse is a deprecated method that returns milliseconds since the epoch, and it
            // throws IllegalArgumentException on a header it cannot parse.
            long serverTime = Date.parse(dates);
            // For example, a server clock 3,000,000,000 ms ahead gives 3,000,000 s, which exceeds
            // INVALID_TIME.
            long withClient = Math.abs(serverTime - System.currentTimeMillis()) / 1000;
            if (withClient > INVALID_TIME) {
                Logger.e(TAG, "Client time invalid: "+withClient);
                // This throws even when configuration data was parsed, so a large clock difference
                // always wins over the data.
                throw new WeaverException("ERROR_99997", "");
            }
        }
        if(resultList == null || resultList.isEmpty()) resultList = null;
        return resultList;
    }

    private void initHandler(String currVersion, String apiVersion, String cfgToken) {
        StringBuilder url = new StringBuilder();
        // Without a key the URL asks for an increment. For example, "cfg" with version "3" gives
        // "cfg?increment=1&v=3", and a missing version gives "v=-1". With key "k1" the URL is
        // "cfg?key=k1".
        if (cfgToken == null || cfgToken.trim().isEmpty()) {
            if (currVersion == null || currVersion.trim().isEmpty()) {
                currVersion = "-1";
            }
            url.append(apiVersion).append("?increment=1&v=").append(currVersion);
        } else {
            url.append(apiVersion).append("?key=").append(cfgToken);
        }
        mHandler.setUrl(url.toString());
        mHandler.setTimeout(5000, 5000);
    }
}
