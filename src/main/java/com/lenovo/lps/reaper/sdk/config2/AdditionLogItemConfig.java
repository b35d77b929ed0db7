/*
 * Holds one on/off flag read from the "AdditionLogItemConfig" server key, defaulting to true;
 * ServerConfigStorage feeds values in through setValue, restores the default through reset, and
 * reports the flag through isAdditionLogEnabled.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

/**
 * 扩展上报项
 *
 */
class AdditionLogItemConfig implements ConfigItem {
    private final static String TAG = AdditionLogItemConfig.class.getSimpleName();;

    /**
     * 默认是否加入扩展上报项
     */
    private final static boolean DEFAULT_ENABLED = true;  
    
    private boolean enabled = DEFAULT_ENABLED;
    
    @Override
    public void reset() {
        this.enabled = DEFAULT_ENABLED;
    }

    @Override
    public void setValue(String key, String value) {
        try {
            // Boolean.parseBoolean does not throw: only "true" in any letter case gives true, so
            // any other text, including a typo, turns the extension items off.
            this.enabled = Boolean.parseBoolean(value);
            Logger.verbose(TAG,key + ":" + value);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "AdditionLogItemConfig".equals(key);
    }
    
    /**
     * 是否内置扩展上报项
     * 
     * @return <b>true</b> : 加入扩展上报项, <br/> 
     *             <b>false</b> : 不加入扩展上报项
     */
    public boolean isEnabled() {
        return enabled;
    }

}
