/*
 * Holds two push-service settings, an on/off flag ("MsgEnable") and a check interval
 * ("MsgNeedElapsed") given in minutes but stored in milliseconds; both start as enabled and twenty
 * minutes and return to those values on reset.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

/**
 * "全网推"的推送需要在此设置中打开服务，<br/>
 * 并配置检查是否需要发送新消息的间隔<br/>
 * 此配置提供以上设置项，这些项目在服务器端需使用以下名称作配置项键：
 * <ul>
 *  <li>"MsgEnable": 是否打开“全网推”服务</li>
 *  <li>"MsgNeedElapsed":与上次检查时间的间隔(分钟)</li>
 * </ul>
 *
 */
class MsgConfig implements ConfigItem {
    
    private final static String TAG = MsgConfig.class.getSimpleName();

    /**
     * 与上次检查的间隔时间
     */
    private long needElapsed = 20L * 60 * 1000;
    
    /**
     * 是否打开“全网推”服务<br/>
     * 默认为打开
     */
    private boolean enabled = true;

    @Override
    public void reset() {
        // Twenty minutes in milliseconds: 20 × 60 × 1000 = 1200000, the same as the field's
        // initial value.
        this.needElapsed = 20L * 60 * 1000;
        this.enabled = true;
    }

    @Override
    public void setValue(String key, String value) {
        try {
            if (key.equals("MsgEnable")) {
                // parseBoolean treats anything but a case-insensitive "true" as false.
                this.enabled = Boolean.parseBoolean(value);
                Logger.verbose(TAG,key + " : " + enabled);
            } else if (key.equals("MsgNeedElapsed")) {
                // Minutes convert to milliseconds, so "5" stores 300000; a non-numeric value
                // throws before the assignment and the old interval stays.
                this.needElapsed = Long.parseLong(value) * 60 * 1000;
                Logger.verbose(TAG,key + " : " + needElapsed);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Wrong Value: " + value, e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return key.equals("MsgEnable") || key.equals("MsgNeedElapsed");
    }
    
    /**
     * 是否打开“全网推”服务
     * 
     * @return
     */
    public boolean isEnabled() {
        return this.enabled;
    }
    
    /**
     * 返回MsgConfig该处理的检测间隔ms时间
     * @return
     */
    public long getNeedElapsed() {
    	return this.needElapsed;
    }

}
