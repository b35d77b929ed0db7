package com.lenovo.lps.reaper.sdk.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * config管理，提供配置、持久化、读取功能
 *
 */
public final class ServerConfigStorage {
    private static final String TAG = ServerConfigStorage.class.getSimpleName();

    /* 拆分设置 */
    private DispatchConfig dispatchConfig = new DispatchConfig();

    /* 压缩设置 */
    private CompressConfig compressConfig = new CompressConfig();

    // SDK的打开/关闭设置 */
    private SdkEnableConfig sdkEnableConfig = new SdkEnableConfig();

    // 事件的优先级设置 */
    private EventPriorityConfig eventPriorityConfig = new EventPriorityConfig();

    // 事件的发送设置 */
    private EventNotSendConfig eventNotSendConfig = new EventNotSendConfig();

    // 扩展上报项的添加设置 */
    private AdditionLogItemConfig additionLogConfig = new AdditionLogItemConfig();

    // 服务器端配置更新间隔时间设置 */
    private UpdateIntervalSetting usageTrackConfig = new UpdateIntervalSetting();
    
    // App配置更新间隔时间设置 */
    private AppUpdateIntervalConfig appUpdateConfig = new AppUpdateIntervalConfig();
    
    // HTTP操作的超时时间 */
    private HttpTimeoutConfig httpTimeoutConfig = new HttpTimeoutConfig();
    
    // Session驱动的拆分间隔时间 */
    private SessionIntervalConfig sessionIntervalConfig = new SessionIntervalConfig();
    
    /** 全网推的配置设置 */
    private MsgConfig msgConfig = new MsgConfig();
    
    /** 其他联网数据的应用和配置 */
    private OtherAppInfoConfig otherAppInfoConfig = new OtherAppInfoConfig();
    /** 安装信息检测配置 */
    private InstalledAppIntervalSetting installTrackConfig = new InstalledAppIntervalSetting();
    /** 用户行为时长检测配置 */
    private AppUsageIntervalSetting usageTrackConfigHolder= new AppUsageIntervalSetting();

    private long lastUpdateTime = 0L;
    
    private long lastAppUpdateTime = 0L;
    
    private long lastInstallTrackTime = 0L;
    
    private long lastUsageTrackTime = 0L;
    
    /** 用于访问Android资源的Context */
    private Context context;

    private static ServerConfigStorage instance = new ServerConfigStorage();
    
    /** App的存储文件的根目录绝对路径 */
    private String appDataFilePath;
    
    /** 服务器端动态配置项 */
    private JSONObject appConfig;
    
    private boolean skipTimeCheck;

    /* SDK中各种配置项的集合 */
    private List configs = new ArrayList();

    private ServerConfigStorage() {
    }

    public static ServerConfigStorage getInstance() {
        return instance;
    }
    
    /**
     * 使用指定的值设置配置项
     * 
     * @param key 配置项的键
     * @param value 配置项的值<br/>
     *            格式为 ： <code>值1,值2,……,值n</code> <br/>
     *            每个值又可能是<code>一元值</code>，或者<code>多元值</code>：
     *            <ul>
     *              <li><ol>
     *                     <code>一元值</code>：没有数据分隔符的简单值<br/>
     *                      例如：<i>"true"</i>、<i>"20"</i> <br/>
     *                      为方便解释说明，以下称 “逗号分隔值”
     *                  </ol></li>
     *              <li><ol>
     *                      <code>多元值</code>：由数据分隔符隔开的由若干个 “逗号分隔值”组成的值<br/>
     *                      例如：<i>"啊\u00014e5f\u00012"</i> <br/>
     *                      分隔符为“\u0001”  
     *                  </ol></li>
     *          </ul>
     */
    @SuppressWarnings("unchecked")
    private void applyConfig(String key, String value) {
        String[] vs = value.split(",");
        Iterator itr = configs.iterator();
        while (itr.hasNext()) {
            ConfigItem item = (ConfigItem) itr.next();
            if (item.accepts(key)) {
                for (int i = 0; i < vs.length; i++) {
                    item.setValue(key, vs[i]);
                }
                break;
            }
        }
    }

    private void resetConfigs() {
        Logger.info(TAG, "ServerConfigStorage is Reset");
        Iterator i = configs.iterator();
        while (i.hasNext()) {
            ConfigItem item = (ConfigItem) i.next();
            item.reset();
        }
    }

    /**
     * 返回事件类型和标签相应的事件级别(事件级别只有Lv0和Lv1两种)
     * @param firstLevel 事件类型
     * @param secondLevel 事件标签
     * @return 事件级别Lv0或Lv1
     */
    public EventLevel getEventLevel(String firstLevel, String secondLevel) {
        return eventPriorityConfig.getLevel(firstLevel, secondLevel);
    }
    
    /**
     * 返回开发者在服务器端配置的项，
     * @param propName 开发者配置的项的key
     * @return 开发者配置的项的值
     */
    public Object getAppValue(String propName){
        Object tmpObj = null;
        if(appConfig != null){
            try {
                tmpObj = appConfig.get(propName);
            } catch (JSONException e) {
                Logger.error(TAG, "get app online configuration exception", e);
            }
        }
        return tmpObj;
    }
    
    /**
     * 初始化  App程序的Context，和各类配置项，并从持久化存储中加载设置
     * @param context App程序的Context
     */
    @SuppressWarnings("unchecked")
    public void init(Context context) {

        this.context = context;
        
        configs.add(compressConfig);
        configs.add(sdkEnableConfig);
        configs.add(dispatchConfig);
        configs.add(httpTimeoutConfig);
        configs.add(usageTrackConfig);
        configs.add(appUpdateConfig);
        configs.add(eventPriorityConfig);
        configs.add(eventNotSendConfig);
        configs.add(additionLogConfig);
        configs.add(msgConfig);
        configs.add(sessionIntervalConfig);
        configs.add(otherAppInfoConfig);
        configs.add(installTrackConfig);
        configs.add(usageTrackConfigHolder);

        resetConfigs();
        
        try {
            Logger.info(TAG , "Loading Configuration From Preferences...");
            SharedPreferences pref = this.context.getSharedPreferences("reaper", Context.MODE_PRIVATE);
            Map all = pref.getAll();
            Iterator i = all.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry e = (Map.Entry) i.next();
                applyConfig((String) e.getKey(), e.getValue().toString());
            }
        } catch (Exception e) {
            Log.e(TAG, "load config from "
                    + "preferences error. " + e.getMessage());
        }
        
        try {
            Logger.info(TAG, "Loading App Configuration From Preferences...");
            SharedPreferences pref = this.context.getSharedPreferences("ReaperAppConfig",Context.MODE_PRIVATE);
            String data = pref.getString("data", null);
            if(data != null){
                this.appConfig = new JSONObject(data);
            }
        } catch (Exception e) {
            Log.e(TAG, "load app config from"
                    + " preferences error. " + e.getMessage());
        }
        
        try {
        	Logger.info(TAG, "loadOtherPreferences...");
            SharedPreferences pref = this.context.getSharedPreferences("ConfigUpdate", Context.MODE_PRIVATE);
            
            this.lastUpdateTime = pref.getLong("LastUpdateTimestamp", 0L);
            this.lastAppUpdateTime = pref.getLong("AppLastUpdateTimestamp", 0L);
            this.lastInstallTrackTime = pref.getLong("TrackInstalledAppTime", 0L);
            this.lastUsageTrackTime = pref.getLong("TrackAppUsageTime", 0L);
        } catch (Exception e) {
            Log.e(TAG, "load app config from"
                    + " preferences error. " + e.getMessage());
        }

        try {
            // file path for other applications' data
            this.appDataFilePath = new StringBuilder(Environment.getDataDirectory().getAbsolutePath())
                    .append("/data/")
                    .append(this.context.getPackageName())
                    .append("/reaperfiles/").toString();
            File dataFile = new File(this.appDataFilePath);
            
            if (!dataFile.exists() && !dataFile.mkdirs()) {
                Log.e(TAG, "exception when init other app data file path");
            }
            
            Logger.debug(TAG, "otherAppDataFilePath: " + this.appDataFilePath);
        } catch (Exception e) {
            Logger.error(TAG, "exception when init other app data file path", e);
        }
    }

    /**
     * 保存服务器端的配置
     * @param cs <code>org.json.JSONArray</code>对象，
     *      其包含的<code>org.json.JSONObject</code>对象为服务器端设置
     */
    public synchronized void saveServerConfig(JSONArray cs) {
        resetConfigs();

        SharedPreferences pref = context.getSharedPreferences("reaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        int count = cs.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject item = cs.getJSONObject(i);
                String key = "";
                for (Iterator itr = item.keys(); itr.hasNext();) {
                    key = itr.next().toString();
                }
                String value = item.getString(key);
                
                editor.putString(key, value);
                instance.applyConfig(key, value);
            } catch (JSONException e) {
                Logger.warn(TAG, e.getMessage());
            }
        }
        editor.commit();
        
        lastUpdateTime = System.currentTimeMillis();
        
        SharedPreferences pref2 = context.getSharedPreferences("ConfigUpdate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = pref2.edit();
        editor2.putLong("LastUpdateTimestamp", System.currentTimeMillis());
        editor2.commit();
    }
    
    /**
     * 保存开发者在服务器端的配置
     * @param config 开发者在服务器端的配置
     */
    public synchronized void saveAppConfig(JSONObject config){
        this.appConfig = config;
        SharedPreferences pref = this.context.getSharedPreferences("ReaperAppConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("data", config.toString());
        editor.commit();
        
        lastAppUpdateTime = System.currentTimeMillis();
        SharedPreferences pref2 = context.getSharedPreferences("ConfigUpdate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = pref2.edit();
        editor2.putLong("AppLastUpdateTimestamp", System.currentTimeMillis());
        editor2.commit();
    }
    
    /**
     * 此次更新是否需要跳过时间检查
     * @param skip
     */
    public void setSkipTimeCheck(boolean skip){
    	this.skipTimeCheck = skip;
    }
    
    /**
     * 发送包体时，是否压缩
     * 
     * @param size 包体字节数
     * @return 如果需要压缩, 则返回true, 否则返回false
     */
    public boolean shouldCompress(int size) {
        return compressConfig.shouldCompress(size);
    }
    
    /**
     * 判断存储器中包体的拆分数量是否超过了设置的限制
     * 
     * @return <b>true</b> : 超过，则需要拆分包<br/>
     *              <b>false</b> : 未超过，则<b>不需要</b>拆分包
     */
    public boolean isDispatchEnabled(EventLevel level) {
        return dispatchConfig.isEnabledFor(level);
    }

    /**
     * 是否应发送此数据<br/>
     * 相关的数据配置是否允许这种事件被发送
     * 
     * @param eventType 事件类型
     * @param label 事件标签
     * @param cost 事件cost值
     * @return <b>true</b> : 应该发送<br/>
     *              <b>false</b> : 不应该发送
     */
    public boolean shouldReport(String eventType,
            String label, double cost) {
        return this.eventNotSendConfig.shouldSend(eventType,label, cost);
    }

    /**
     * 依据数据的等级决定单个数据包的数据数量
     * @param p 数据等级（HP0 或 HP1）
     * @return 数据个数应不大于此
     */
    public int getDispatchNum(EventLevel p) {
        return dispatchConfig.getNum(p);
    }

    public boolean shouldTrackInstall() {
        return (System.currentTimeMillis() - this.lastInstallTrackTime) > (installTrackConfig.getInterval() * 3600000L);
    }
    
    public void markInstallTracked() {
        this.lastInstallTrackTime = System.currentTimeMillis();
        SharedPreferences pref = context.getSharedPreferences("ConfigUpdate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("TrackInstalledAppTime", lastInstallTrackTime);
        editor.commit();
    }
    
    public boolean shouldTrackUsage() {
        return (System.currentTimeMillis() - this.lastUsageTrackTime) > (usageTrackConfigHolder.getInterval() * 3600000L);
    }
    
    public void markUsageTracked() {
        this.lastUsageTrackTime = System.currentTimeMillis();
        SharedPreferences pref = context.getSharedPreferences("ConfigUpdate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("TrackAppUsageTime", lastUsageTrackTime);
        editor.commit();
    }
    
    /**
     * 是否需要更新服务器端配置
     * @return <b>true</b> : 当与上次更新服务器端配置之间的时间间隔超过了指所定制的时间 {@code usageTrackConfig}，<br/>
     *  则需要更新； <br/>
     * <b>false</b>  : 
     *  当与上次更新服务器端配置之间的时间间隔没有超过了指所定制的时间 {@code usageTrackConfig}，则 <b>不需要</b> 更新
     */
    public boolean shouldRefreshConfig() {
        if(skipTimeCheck) return true;
        long m = (System.currentTimeMillis() - lastUpdateTime) / 60000L;
        if (0 <= m && m < usageTrackConfig.getInterval()) { //m < 0表示本机时间被人为调整过
            return false;
        }
        return true;
    }
    
    /**
     * 是否需要更新App在服务器端动态的配置
     * @return <b>true</b> : 当与上次更新App配置之间的时间间隔超过了指所定制的时间 {@code appUpdateConfig}，<br/>
     *  则需要更新； <br/>
     * <b>false</b>  : 
     *  当与上次更新App配置之间的时间间隔没有超过了指所定制的时间 {@code appUpdateConfig}，则 <b>不需要</b> 更新
     */
    public boolean shouldRefreshAppConfig(){
        if(skipTimeCheck) return true;
        long m = (System.currentTimeMillis() - lastAppUpdateTime) / 60000L;
        if (0 <= m && m < appUpdateConfig.getInterval()) { //m < 0表示本机时间被人为调整过
            return false;
        }
        return true;
    }
    
    /**
     * 返回APP的服务器的动态配置的上次更新时间
     * @return 上次更新时间
     */
    public long getLastAppUpdateTime() {
        return lastAppUpdateTime;
    }
    
    /**
     * SDK采集功能是否可用
     * @return  true： 可用采集
     *             false ； 禁用采集功能
     */
    public boolean isSdkEnabled(){

        return sdkEnableConfig.isEnabled();
    }

    /**
     *  HTTP操作的超时时间：毫秒数<br/>
     * 
     * @return HTTP操作的超时时间：毫秒数
     */
    public int getHttpTimeout() {
        return httpTimeoutConfig.getTimeoutMillis();
    }
    
    /**
     * 是否启用内置扩展上报项
     * 
     * @return <b>true</b> : 输出扩展上报项, <br/>
     *              <b>false</b> : 不输出扩展上报项
     */
    public boolean isAdditionLogEnabled() {
        return this.additionLogConfig.isEnabled();
    }
    
    /**
     * 检查是否需要发送新消息的间隔
     * <br/>
     * 默认为20分钟
     * @return 需检查的间隔
     */
    public long getMsgNeedElapsed(){
    	
    	return msgConfig.getNeedElapsed();
    }
    
    /**
     * 是否开启全网推推送功能
     * <br/>
     * 默认为true
     * @return
     */
    public boolean isMsgEnabled(){
    	return msgConfig.isEnabled();
    }
    
    /**
     * Session驱动的拆分间隔时间：毫秒数<br/>
     * 
     * @return Session驱动的拆分间隔时间：毫秒数
     */
    public int getSessionInterval() {
        return sessionIntervalConfig.getInterval();
    }
    
    /**
     * 需要追踪其他联网数据SDK的所有应用
     * @return 所有需要追踪的应用
     */
    public ConcurrentLinkedQueue getOtherApps() {
        return otherAppInfoConfig.getApps();
    }
    
    public String getAppDataFilePath() {
        return this.appDataFilePath;
    }
}
