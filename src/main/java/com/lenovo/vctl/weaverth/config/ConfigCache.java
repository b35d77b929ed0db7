/*
 * Static, process-wide store for configuration key-value pairs and the current domain, shared by
 * all callers in this package.
 */
package com.lenovo.vctl.weaverth.config;

import com.lenovo.vctl.weaverth.base.util.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigCache {
    private static final String TAG = "Config-Cache";
    
    private static final String HTTP_URL_HEAD = "http://";
    
    public static final String PUBLIC_DOMAIN = "api.primary.example";
    
    public static final String QINYOUYUE_DOMAIN = "api.secondary.example";
    
    public static final String TEST_DOMAIN = "api.test.primary.example";
    
    private static String DOMAIN = null;

    private static Map<String, String> CONFIG_CACHE = null;

    protected static String getConfigValue(String key) {
        // Returns null both for an unknown key and before any value has been stored.
        return (CONFIG_CACHE != null) ? CONFIG_CACHE.get(key) : null;
    }

    protected static void storeAllConfigValue(Map<String, String> cacheValueMap) {
        Logger.d(TAG, "Store all configuration to cache! ");
        // Keeps the caller's map itself as the cache, so later changes to that map show up here.
        CONFIG_CACHE = cacheValueMap;
    }

    protected static void storeConfigValue(String key, String value) {
        Logger.d(TAG, "Store one configuration to cache! key--" + key + ", value--" + value);
        if (CONFIG_CACHE == null) {
            // Created lazily on the first single store; a map set earlier through
            // storeAllConfigValue is used as given.
            CONFIG_CACHE = new ConcurrentHashMap<String, String>();
        }
        CONFIG_CACHE.put(key, value);
    }
    
    protected static String getDomain() {
        return DOMAIN;
    }

    protected static void setDomain(String currentDomain) {
        if (currentDomain != null && !currentDomain.isEmpty()) {
            DOMAIN = HTTP_URL_HEAD + currentDomain;
        } 
    }
}
