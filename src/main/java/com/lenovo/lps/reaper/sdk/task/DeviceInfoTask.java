package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.util.Logger;

import org.json.JSONObject;

/**
 * Fetches the app's online parameters, a JSON object, and saves them; unless forced, only once
 * their update interval has passed.
 */
public final class DeviceInfoTask extends BaseTask {
    private static final String TAG = "DeviceInfoTask";

    private final boolean force;

    public DeviceInfoTask(boolean force) {
        this.force = force;
    }

    @Override
    public final void execute() {
        // force skips the interval check.
        if (!force && !ServerConfigStorage.getInstance().shouldRefreshAppConfig()) {
            return;
        }
        try {
            // The request body is empty.
            String answer = post(SdkConfig.getInstance().getAppParamsUrl(), "");
            ServerConfigStorage.getInstance().saveAppConfig(new JSONObject(answer));
            Logger.status("app params updated");
        } catch (Exception e) {
            // A failure saves nothing, so the stored params stay as they were.
            Logger.error(TAG, "update app params fail. " + e.getMessage(), e);
        }
    }
}
