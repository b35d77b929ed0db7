/*
 * Holds the HTTP timeout from the "HttpTimeout" key in seconds, defaulting to 20, and hands it out
 * in milliseconds through ServerConfigStorage.getHttpTimeout.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

/**
 * HTTP操作的超时时间<br/>
 * 此配置所使用的配置键为： "HttpTimeout",<br/>
 * 故在服务器端需以此为配置键来设置其值。
 *
 */
class HttpTimeoutConfig implements ConfigItem {
    private final static String TAG = HttpTimeoutConfig.class.getSimpleName();
    
    /**
     * 默认HTTP操作超时时间(秒)
     */
    private final static int DEFAULT_TIMEOUT = 20;
    
    /**
     * HTTP操作超时时间(秒)
     */
    private int timeout = DEFAULT_TIMEOUT;
    
    @Override
    public void reset() {
        this.timeout = DEFAULT_TIMEOUT;
    }

    @Override
    public void setValue(String key, String value) {
        try {
            // A non-numeric value is logged and the previous timeout stays in place.
            this.timeout = Integer.parseInt(value);
            Logger.verbose(TAG,key + ":" + timeout);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Wrong Value: " + value, e);
        }
    }

    /**
     * 本ConfigItem对应的配置键
     * 
     * @return <b>"HttpTimeout"</b>
     */
    @Override
    public boolean accepts(String key) {
        return "HttpTimeout".equals(key);
    }
    
    /**
     * HTTP操作超时时间：毫秒数<br/>
     * 
     * @return HTTP操作超时时间：毫秒数
     */
    public int getTimeoutMillis() {
        // Seconds become milliseconds here, so the default 20 yields 20000; the multiplication is
        // done in int arithmetic.
        return timeout * 1000;
    }

}
