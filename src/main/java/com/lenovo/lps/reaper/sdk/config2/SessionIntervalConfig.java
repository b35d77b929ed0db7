/*
 * Keeps the session split interval, configured in seconds under "AddSessionInterval" but stored
 * and returned in milliseconds, with a default of 30000 (30 seconds).
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

/**
 * Session驱动的拆分间隔时间设置
 *
 */
class SessionIntervalConfig implements ConfigItem {
    private final static String TAG = SessionIntervalConfig.class.getSimpleName();;

    /**
     * 默认的Session驱动的拆分间隔时间
     */
    private final static int DEFAULT_INTERVAL = 30 * 1000; 
    
    /**
     * Session驱动的拆分间隔时间（毫秒）
     *  配置项的值配置的是秒
     */
    private int interval = DEFAULT_INTERVAL;  
    
    @Override
    public void reset() {
        interval = DEFAULT_INTERVAL;
    }

    @Override
    public void setValue(String key, String value) {
        try {
            // Seconds are multiplied by 1000 at parse time, so "45" stores 45000; a non-numeric
            // value leaves the previous interval in place.
            interval = 1000 * Integer.parseInt(value);
            Logger.verbose(TAG,key + ":" + interval);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Wrong Value: " + value, e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "AddSessionInterval".equals(key);
    }
    
    /**
     * Session驱动的拆分间隔时间<br/>
     * 单位：毫秒
     * @return
     */
    public int getInterval() {
        return interval;
    }

}
