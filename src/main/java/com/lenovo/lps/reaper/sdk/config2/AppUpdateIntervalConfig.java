/*
 * Keeps the interval, in minutes, between refreshes of the app's server-side configuration, read
 * from the "AppUpdateInterval" key with a default of 360 (six hours);
 * ServerConfigStorage.shouldRefreshAppConfig compares elapsed whole minutes against getInterval.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

/**
 * App配置更新的间隔时间设置
 *
 */
class AppUpdateIntervalConfig implements ConfigItem {
    private final static String TAG = AppUpdateIntervalConfig.class.getSimpleName();;
    
    /**
     * 默认的App配置更新间隔时间设置
     */
    private final static int DEFAULT_INTERVAL = 360; 
    
    /**
     * App配置更新间隔时间（分钟）
     */
    private int interval = DEFAULT_INTERVAL;  
    
    @Override
    public void reset() {
        interval = DEFAULT_INTERVAL;
    }

    @Override
    public void setValue(String key, String value) {
        try {
            // A non-numeric value throws before the assignment, so the previous interval is kept
            // rather than reset; zero or negative numbers are stored as given.
            interval = Integer.parseInt(value);
            Logger.verbose(TAG,key + ":" + interval);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Wrong Value: " + value, e);
        }
    }

    /**
     * 本ConfigItem对应的配置键
     * 
     * @return 配置键为：<i>"AppUpdateInterval"</i>
     */
    @Override
    public boolean accepts(String key) {
        return "AppUpdateInterval".equals(key);
    }
    
    /**
     * 获取App配置更新间隔时间设置
     * 
     * @return App配置更新间隔时间（分钟）
     */
    public int getInterval() {
        return interval;
    }
}
