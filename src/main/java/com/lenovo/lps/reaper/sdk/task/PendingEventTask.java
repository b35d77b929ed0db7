package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.util.Logger;

import org.json.JSONArray;

/**
 * Fetches the SDK's server config, a JSON array of one-key objects, and saves it.
 */
public final class PendingEventTask extends BaseTask {
    private static final String TAG = "PendingEventTask";

    @Override
    public final void execute() {
        try {
            String answer = post(SdkConfig.getInstance().getConfigUrl(), "");
            // new JSONArray throws on an answer that is not an array, so saveServerConfig is not
            // reached and nothing is saved then.
            ServerConfigStorage.getInstance().saveServerConfig(new JSONArray(answer));
            Logger.status("server config updated");
        } catch (Exception e) {
            // execute never throws: network and parse failures end here, and reach the log only
            // when Logger is enabled.
            Logger.error(TAG, "update server config fail. " + e.getMessage(), e);
        }
    }
}
