/*
 * Keeps the app's configuration as key/value strings fetched from a config service, saved in a
 * multi-process SharedPreferences file and mirrored in the in-memory ConfigCache, behind one
 * shared ConfigManager instance. The HTTP and SIP domains come from manifest meta-data, with
 * built-in defaults as a fallback. A sync started by synConfigInfo or reStart claims the isRunning
 * flag, starts one ConfigThread per port, and polls the shared ConfigDataPool for up to about ten
 * seconds. It then empties the cache and writes every returned entry to both stores. Reads go
 * through getOneConfig, which checks the cache first and then the preferences file.
 */
package com.lenovo.vctl.weaverth.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.base.util.Util;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ConfigCloud;
import com.lenovo.vctl.weaverth.model.Picture;
import com.lenovo.vctl.weaverth.parse.task.ConfigTask;

import java.util.List;

public class ConfigManager {

    private static final String TAG = "Config-Manager";
    private static final String CONFIG_PATH = "/1.0/config/getConfig.json";
    /**
     * One request URL is built per port; getConfigFromServer tries all of them at once, while
     * getValueFromServer uses only the first.
     */
    private static final String[] CONFIG_PORT = { "8000", "4000", "80" };
    public static final String KEY_PICTURE_NAME = "Portraits";
    public static final String KEY_GSLB_SERVER = "GSLBServer";
    public static final String KEY_HTTP_SERVER = "http-server";
    public static final String KEY_SIP_SERVER = "sip-server";
    private static final String DOMAIN_HTTP_KEY = "domain:http";
    private static final String DOMAIN_SIP_KEY = "domain:sip";
    private static final String PICTURE_NAME_SEPARATOR = ",";

    /**
     * Preferences key for the stored config version, which is read before each sync and sent with
     * every ConfigThread request; before the first successful store it reads as null.
     */
    private static final String KEY_CONFIG_VERSION = "config-version-v2";

    private Context mContext;
    /**
     * Cleared while a sync empties and refills the cache, so getOneConfig calls made in that
     * window do not put old preference values back into the cache.
     */
    private boolean mIsStoreMemory = true;
    private boolean isRunning = false;
    /**
     * Process id of the last successful sync, or 0 if none, so synConfigInfo skips a repeat sync
     * within the same process.
     */
    private int mRunPid = 0;
    public static final String DEFAULT_VERSION = "-1";
    private static ConfigManager INSTANCE = null;

    public static final int TIME_OUT = 5000;
    public static String TEST_DOMAIN = "http://api.vendor.example";

    private static final String CONFIG_NAME = "weaver_config";
    private ConfigDataPool mDataPool;
    private static final String KEY_HTTPS_LOGIN = "HTTPS_UserLogin";
    private static String DOMAIN_HTTP_DEFAULT = "http://api.vendor.example";
    private static String DOMAIN_SIP_DEFAULT = "sip.vendor.example";

    /**
     * Set by the constructor or lazily by the static getters; getValueFromServer returns null
     * while DOMAIN_HTTP is still null.
     */
    private static String DOMAIN_HTTP = null;
    private static String DOMAIN_SIP = null;

    public static String getDomainHttp(final Context context) {
        if (null == DOMAIN_HTTP) {
            DOMAIN_HTTP = initHttpDomain(context);
        }

        Logger.d(TAG, "----------HTTP domain:" + DOMAIN_HTTP);
        return DOMAIN_HTTP;
    }

    public static String getDomainSip(final Context context) {
        if (DOMAIN_SIP == null) {
            DOMAIN_SIP = initSipDomain(context);
        }

        Logger.d(TAG, "----------SIP domain:" + DOMAIN_SIP);
        return DOMAIN_SIP;
    }

    private ConfigManager(final Context context) {
        mContext = context;
        mDataPool = new ConfigDataPool();

        initDomain(context);
    }

    /**
     * Synchronized so that only one instance is created; the context from the first call is kept
     * and later contexts are ignored.
     */
    public static synchronized ConfigManager getInstance(final Context context) {
        if (null == INSTANCE) {
            INSTANCE = new ConfigManager(context);
        }
        return INSTANCE;
    }

    private static void initDomain(final Context context) {
        DOMAIN_HTTP = initHttpDomain(context);
        DOMAIN_SIP = initSipDomain(context);
    }

    /**
     * Test-and-set under the instance lock; a true result means the caller now owns the flag and
     * run must clear it.
     */
    private synchronized boolean isSync() {
        if (isRunning) {
            Logger.w(TAG, "Sycn task is running!");
            return false;
        }
        isRunning = true;
        return true;
    }

    /**
     * True only after a sync has succeeded in this same process.
     */
    private boolean isHasRun() {
        if (0 != mRunPid && mRunPid == Util.getCurrentPid()) {
            Logger.w(TAG, "Sycn task has run! PID is same!");
            return true;
        }
        return false;
    }

    /**
     * Returns true without waiting when another sync is busy, and also when a sync has already
     * succeeded in this process.
     */
    public boolean synConfigInfo() {
        if (isSync()) {
            return run(true);
        }
        return true;
    }

    /**
     * Skips the same-process check, so it fetches again unless a sync is already running.
     */
    public boolean reStart() {
        if (!isSync()) {
            return true;
        }
        return run(false);
    }

    /**
     * Execute synchronizing configuration data.
     * 
     * @return if return <true> , execute result successful, other fail.
     */

    private synchronized boolean run(final boolean isFocusPid) {
        // isSync set the flag before this call, so this early exit has to clear it as well.
        if (isFocusPid && isHasRun()) {
            isRunning = false;
            return true;
        }

        Logger.i(TAG, "Start to synchronizing configuration data ...... ");
        String version = getOneConfig(KEY_CONFIG_VERSION);
        Logger.d(TAG, "Current configuration version is " + version);

        // Get newest configuration data from server.
        boolean isConfigSuccess = true;
        // The same timestamp is given to initSync and to every ConfigThread, and each thread
        // passes it back with its result.
        long checkCode = System.currentTimeMillis();
        Logger.d(TAG, "This sync checkCode:" + checkCode);
        mDataPool.initSync(checkCode);
        List<ConfigCloud> configs = getConfigFromServer(version, checkCode);
        
        if (null != configs) {
            Logger.d(TAG, "Get newest configuration data from server. size:" + configs.size());
            // First remove cache data.
            mIsStoreMemory = false;
            ConfigCache.storeAllConfigValue(null);

            // Store configuration data.
            isConfigSuccess = storeConfigToClient(configs);
            mIsStoreMemory = true;
            // storeKeyDataToCache sets the domain only for the http-server key, so the sync counts
            // as failed when no domain is cached afterwards, even if the commit succeeded.
            if (null == ConfigCache.getDomain()) {
                isConfigSuccess = false;
                Logger.w(TAG, "Synchronizing configuration data fail, because domain is not exist!");
            }
        } else {
            // Both branches return false; a stored version with no reply is only logged as already
            // up to date.
            if (null != version) {// Current version is latest.
                isConfigSuccess = false;
                Logger.w(TAG, "Current configuration is the latest version! ");
            } else {
                isConfigSuccess = false;
                Logger.w(TAG, "Can't get configuration data from server!");
            }
        }
        isRunning = false;
        // Only a success records the pid; 0 after a failure lets the next synConfigInfo try again.
        mRunPid = isConfigSuccess ? Util.getCurrentPid() : 0;
        return isConfigSuccess;
    }
    
    public String getFailReason() {
        return mDataPool.getErrorCode();
    }
    
    public void removePid() {
        mRunPid = 0;
    }

    /**
     * Get configuration from the server, trying every config port in parallel.
     * 
     * @param version
     *            是客户存储的配置版本号
     * @return 返回从服务器获取的最新配置数据
     */
    private List<ConfigCloud> getConfigFromServer(final String version, final long checkCode) {
        // Each port gets its own thread sharing mDataPool; for example, port 4000 gives
        // DOMAIN_HTTP + ":4000" + CONFIG_PATH.
        for (int i = 0; i < CONFIG_PORT.length; i++) {
            String api = DOMAIN_HTTP + ":" + CONFIG_PORT[i] + CONFIG_PATH;
            new ConfigThread(mContext, api, checkCode, version, mDataPool).start();
        }
        
        int sleepTime = 100;
        int time = 0;
        try {
	        // The loop polls every 100 ms, and time grows before each sleep; after 100 sleeps time
	        // is 10000, which is not yet over the limit, so the loop breaks only after the 101st
	        // sleep (10100 ms). An interrupt also ends the wait.
	        while (!mDataPool.isSyncFinish()) {
	            if (time > 10000) {
	                Logger.w(TAG, "Sync config time out ! " + time);
	                break;
	            }
	            time += sleepTime;
	            Thread.sleep(sleepTime);
	        }
	        Logger.d(TAG, "Sync config time: " + time);
        } catch (InterruptedException e) {
            Logger.e(TAG, "Wait sync config result fail!", e);
        }
        
        // After a timeout or an interrupt, this returns whatever the pool holds at that moment;
        // the threads are not stopped.
        return mDataPool.getConfigData();
    }

    /**
     * Store all configuration to client.
     * 
     * @param configs
     * @return store result.if return <true> successful, <false> fail.
     */
    private boolean storeConfigToClient(final List<ConfigCloud> configs) {
        boolean isStoreSuccess = false;
        if (null == configs) {
            return isStoreSuccess;
        }

        // Every entry goes into one editor, but the cache is updated entry by entry before the
        // commit, so memory holds the new values even when commit returns false.
        SharedPreferences pref = mContext.getSharedPreferences(CONFIG_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        for (ConfigCloud config : configs) {
            editor.putString(config.getKey(), config.getValue());
            storeKeyDataToCache(config.getKey(), config.getValue());
        }

        isStoreSuccess = editor.commit();
        Logger.d(TAG, "Store all configuration data result:" + isStoreSuccess);
        return isStoreSuccess;
    }

    /**
     * Store key value to cache memory. If key == http-server, store it as
     * the domain.
     * 
     * @param key
     * @param value
     */
    private void storeKeyDataToCache(final String key, final String value) {
        // The http-server value goes only to the domain slot, not the general map, so getOneConfig
        // for that key falls back to the preferences file.
        if (KEY_HTTP_SERVER.equals(key)) {
            ConfigCache.setDomain(value);
            Logger.d(TAG, "Weaver domain:" + value);
        } else {
            ConfigCache.storeConfigValue(key, value);
        }
    }

    /**
     * Returns null when choice is null, when no domain is known, or when the choice's key has no
     * value; otherwise it returns domain + value, for example "D" and "/x" give "D/x".
     */
    public String getConfigValueAPI(final HTTP_CHOICE choice) {
        if (null == choice) {
            return null;
        }

        String api = null;
        String domain = getDomain();
        if (null != domain) {
            api = getOneConfig(choice.getConfigKey());
        }
        if (null != api) {
            api = domain + api;
        }

        return api;
    }
    
    public String getConfigValueHTTPS() {
        return getOneConfig(KEY_HTTPS_LOGIN);
    }

    public String getConfigValue(final String key) {
        return getOneConfig(key);
    }

    /**
     * A value is returned only if key appears in the comma-separated Portraits list. For example,
     * "a,b" with key "b" reads config "b". The pieces are not trimmed, so "a, b" does not match
     * "b". When picture is given, the value, which may be null, is passed through
     * Picture.getPictureUrl.
     */
    public String getConfigValuePic(final String key, final Picture.PICTURE picture) {
        String value = null;
        if (null != key) {
            String pictures = getOneConfig(KEY_PICTURE_NAME);
            if (null == pictures || pictures.trim().isEmpty()) {
                return value;
            }

            String[] pics = pictures.split(PICTURE_NAME_SEPARATOR);
            int size = pics.length;
            for (int i = 0; i < size; i++) {
                if (key.equals(pics[i])) {
                    value = getOneConfig(key);
                    break;
                }
            }
            if (null != picture) {
                value = Picture.getPictureUrl(value, picture);
            }
        }
        return value;
    }

    /**
     * Get domain from cache or SharePreferences
     * 
     * @return if return <null> , fail
     */
    public String getDomain() {
        // On a cache miss, the domain is read from preferences and cached; the cache is read again
        // for the return value.
        String domain = ConfigCache.getDomain();
        if (null == domain) {
            domain = getOneConfigFromXML(KEY_HTTP_SERVER);
            if (null != domain) {
                ConfigCache.setDomain(domain);
            }
        }
        return ConfigCache.getDomain();
    }

    /**
     * A null or blank key gives null. Otherwise the cache is checked first, then preferences; a
     * value found there is cached unless a sync is storing.
     */
    private String getOneConfig(final String key) {
        if (null == key || key.trim().isEmpty()) {
            return null;
        }
        String value = ConfigCache.getConfigValue(key);

        if (null == value) {
            value = getOneConfigFromXML(key);

            if (null != value && mIsStoreMemory == true) {
                ConfigCache.storeConfigValue(key, value);
            }
        } else {
            Logger.d(TAG, "Get configuration value from cache. key:" + key);
        }

        return value;
    }

    /**
     * Any exception while reading is swallowed and gives null, the same as a missing key.
     */
    private String getOneConfigFromXML(final String key) {
        SharedPreferences pref;
        String value = null;
        try {
            pref = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_MULTI_PROCESS);
            Logger.d(TAG, "Get configuration value from XML. key:" + key);
            value = pref.getString(key, null);
        } catch (ClassCastException e) {
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * Empties the memory cache, so later reads reload values from the preferences file.
     */
    public void clearCache() {
        ConfigCache.storeAllConfigValue(null);
    }

    /**
     * 从服务器直接获得配置值，同步方式。注意：不能在主线程中使用
     * 
     * @param key
     * @return 返回key对应的值。如果没有返回null
     */
    public String getValueFromServer(final String key) {
        String value = null;
        if (null == key || null == DOMAIN_HTTP) {
            return value;
        }

        String api = DOMAIN_HTTP + ":" + CONFIG_PORT[0] + CONFIG_PATH;
        ConfigTask getConfigTask = new ConfigTask(mContext, null, api, key);
        List<ConfigCloud> list = null;
        try {
            list = getConfigTask.run();
        } catch (WeaverException e) {
            Logger.e(TAG, "Get config value by key fail ! key:" + key, e);
        }

        ConfigCloud config = null;
        if (null == list || list.isEmpty()) {
            return value;
        }
        config = list.get(0);
        if (null == config || !key.equals(config.getKey())) {
            return value;
        }
        value = config.getValue();

        return value;
    }

    /**
     * Reads the SIP domain from the manifest meta-data; a missing package, missing meta-data or
     * missing entry all give the default.
     */
    private static String initSipDomain(final Context context) {
        String domain = null;

        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            domain = null == ai.metaData ? null : ai.metaData.getString(DOMAIN_SIP_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "Get SIP domain fial!", e);
        }

        if (null == domain) {
            domain = DOMAIN_SIP_DEFAULT;
        }

        return domain;
    }

    /**
     * Same lookup as initSipDomain, but for the HTTP domain key and its default.
     */
    private static String initHttpDomain(final Context context) {
        String domain = null;

        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            domain = null == ai.metaData ? null : ai.metaData.getString(DOMAIN_HTTP_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "Get HTTP domain fial!", e);
        }

        if (null == domain) {
            domain = DOMAIN_HTTP_DEFAULT;
        }

        return domain;
    }
}
