/*
 * Fetches configuration from one endpoint on its own thread and hands the outcome to the shared
 * ConfigDataPool that ConfigManager polls.
 */
package com.lenovo.vctl.weaverth.config;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ConfigCloud;
import com.lenovo.vctl.weaverth.parse.task.ConfigTask;

import java.util.List;

public class ConfigThread extends Thread {

    private static final String TAG = "Config-Thread";
    
    private Context mContext;
    private String mApi;
    private ConfigDataPool mDataPool;
    private long mCheckCode;
    private String mVersion;
    
    public ConfigThread(final Context context, final String api, final long checkCode, 
            final String version, final ConfigDataPool dataPool) {
        mContext = context;
        mApi = api;
        mCheckCode = checkCode;
        mVersion = version;
        mDataPool = dataPool;
        this.setName(TAG);
    }
    
    /**
     * On both success and failure this reports to the pool. After a failure, configs stays null
     * and code holds the WeaverException code or a fixed code for runtime errors. The api and
     * check code are passed along with the result.
     */
    @Override
    public void run() {
        Logger.d(TAG, "Start to execute sync config task!" + mApi);
        List<ConfigCloud> configs = null;
        String code = null;
        try {
            // A null key asks for the whole configuration, and the stored version is sent with the
            // request.
            ConfigTask getConfigInfo = new ConfigTask(mContext, mVersion, mApi, null);
            configs = getConfigInfo.run();
        } catch (WeaverException e) {
            Logger.e(TAG, "Get configuration data fail from server! " + e.getCode());
            code = e.getCode();
        } catch (RuntimeException e) {
            Logger.e(TAG, "Get configuration data fail! ", e);
            code = "ERROR_00000";
        }
        
        Logger.d(TAG, "Sync config task finish!" + mApi);
        mDataPool.setConfigData(configs, mApi, mCheckCode, code);
    }
}
