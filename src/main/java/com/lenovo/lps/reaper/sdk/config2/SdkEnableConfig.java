/*
 * Holds the SDK's master on/off switch from the "SDKEnable" key, defaulting to on;
 * ServerConfigStorage.isSdkEnabled reads it.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

/**
 * SDK的打开/关闭设置
 *
 */
class SdkEnableConfig implements ConfigItem {
    private final static String TAG = SdkEnableConfig.class.getSimpleName();;

    /** 默认是否打开sdk */
    private final static boolean DEFAULT_ENABLED = true;

    /** 是否打开sdk */
    private boolean enabled = DEFAULT_ENABLED;

    @Override
    public void reset() {
        this.enabled = DEFAULT_ENABLED;
    }

    @Override
    public void setValue(String key, String value) {
        try {
            // parseBoolean never throws, so any value other than a case-insensitive "true",
            // including an empty one, switches the SDK off.
            this.enabled = Boolean.parseBoolean(value);
            Logger.verbose(TAG,key + ":" + enabled);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "SDKEnable".equals(key);
    }

    /**
     * SDK是否可用
     * 
     * @return <b>true</b> : 打开SDK, <br/> 
     *             <b>false</b> : 关闭SDK
     */
    public boolean isEnabled() {
        return enabled;
    }

}
