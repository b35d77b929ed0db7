/*
 * Reads the app's analytics settings from the manifest's application meta-data into fields, and
 * lazily reads the app's version name and code from the package manager. loadFromManifest must run
 * first, because it stores the context the lazy version getters use. Each field keeps its declared
 * default when its key is absent or when reading stops on an exception. Public setters let the
 * host override version, channel and token after loading, and they ignore blank input.
 */
package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.util.DataUtil;
import com.lenovo.lps.reaper.sdk.util.Logger;

public final class AppConfig
{
  /**
   * Set only by loadFromManifest; getAppVersionName and getAppVersionCode use it to query the
   * package manager.
   */
  private Context context;
  private boolean autoDispatchData;
  private boolean forceUpdateConfig;
  private boolean testMode;
  private boolean permitTraffic = true;
  /**
   * -1 means not yet known; getAppVersionCode then reads the code from the package and caches it.
   */
  private int appVersionCode = -1;
  private String sdkVersion = "3.0";
  private String appVersionName;
  private String channel = "All";
  private String applicationToken;
  private int dbStorageNum = 10000;
  /**
   * Default of 60 minutes in milliseconds (3,600,000); loadFromManifest replaces it with
   * lenovo:reportInterval minutes converted to milliseconds.
   */
  private long reportInterval = 60 * 60 * 1000L;
  /**
   * Default of one minute (60,000 ms); loadFromManifest replaces it with lenovo:flushInterval
   * minutes converted to milliseconds.
   */
  private long flushInterval = 1 * 60 * 1000L;
  private boolean customDispatch;
  private boolean screenOffNoTraffic;
  private boolean saveEventsDisabled = true;
  private int eventCacheSize;
  private boolean initialEvent = false;
  /**
   * Index 0 holds the level-0 event limit and index 1 the level-1 limit, each defaulting to 600.
   */
  private int[] eventNumLimits = { 600, 600 };

  /**
   * Retrieve applications version name, as set in the manifest android:versionName field
   * @return applications android:versionName, or empty string
   */
  public final String getAppVersionName()
  {
    // Null means not yet fetched. A value from setAppVersionName counts as fetched, so it is never
    // replaced here. If the lookup throws, the field stays null and the next call tries again.
    if (this.appVersionName == null)
      try {
        this.appVersionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;

        // A missing versionName is cached as "", so the package manager is not asked again.
        if (this.appVersionName == null)
          this.appVersionName = "";
        else
          this.appVersionName = DataUtil.normalize(this.appVersionName);
      }
      catch (Exception e) {
        Logger.error("AppConfig", e.getMessage(), e);

        Logger.printError("app: app version name error");
      }

    return this.appVersionName;
  }

  /**
   * Set the current version of your application.
   *
   * By default, this value is determined using android standard system function.
   * However, if you want customize the version code, you can call this function.
   *
   * @param version Application version number (arbitrary).
   */
  public final void setAppVersionCode(int version)
  {
    this.appVersionCode = version;
  }

  public final void loadFromManifest(Context context)
  {
    // The context is stored before anything can throw, so the lazy version getters still work even
    // if meta-data reading fails.
    this.context = context;

    try
    {
      PackageManager packageManager = context.getPackageManager();
      // 128 asks for the application's meta-data bundle; without it metaData would be null and
      // none of the settings below would be read.
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);

      if (applicationInfo.metaData != null)
      {
        // Bundle.getBoolean yields false when the key is absent or holds another type, so these
        // flags stay off unless the manifest sets them as booleans.
        this.autoDispatchData = applicationInfo.metaData.getBoolean("lenovo:autoDispatchData");
        if (this.autoDispatchData) {
          Logger.print("config: autoDispatchData=true");
        }

        // These values are fetched with get and parsed from their string form, so the limits are
        // accepted whether the manifest stores them as integers or as strings.
        Object level0Obj = applicationInfo.metaData.get("lenovo:level0EventNum");
        Object level1Obj = applicationInfo.metaData.get("lenovo:level1EventNum");
        try
        {
          // A non-numeric level0 value skips reading level1, but a level0 value that was already
          // parsed is kept.
          if (level0Obj != null) {
            this.eventNumLimits[0] = Integer.parseInt(String.valueOf(level0Obj));
            Logger.print("config: level0EventNum=" + this.eventNumLimits[0]);
          }
          if (level1Obj != null) {
            this.eventNumLimits[1] = Integer.parseInt(String.valueOf(level1Obj));
            Logger.print("config: level1EventNum=" + this.eventNumLimits[1]);
          }
        }
        catch (Exception e) {
          Logger.printError("config: event num error");
          Logger.error("AppConfig", "event num error", e);
        }

        try
        {
          // The token comes from lenovo:applicationToken, or from lenovo.open.appid when that is
          // missing or empty. If neither yields a value, the exception is only logged and the
          // token stays null unless setApplicationToken sets it.
          String str = applicationInfo.metaData.getString("lenovo:applicationToken");
          if (str == null || str.length() == 0) {
            str = applicationInfo.metaData.getString("lenovo.open.appid");
          }
          if ("".equals(str)) {
            str = null;
          }
          if (str == null) {
            throw new Exception("lenovo:applicationToken is not config in AndroidManifest.xml");
          }
          // Drops every character that is not a letter, digit or dot, then rejects results of 50
          // or more characters; for example "ab-c 12" becomes "abc12".
          str = str.replaceAll("[^0-9a-zA-Z.]", "");
          if (str.length() >= 50) {
            throw new Exception("applicationToken is too long:" + str);
          }
          this.applicationToken = str;
          Logger.print("config: applicationToken=" + this.applicationToken);
        }
        catch (Exception e) {
          Logger.error("AppConfig", e.getMessage(), e);
          Logger.printError(e.getMessage());
        }try
        {
          if (applicationInfo.metaData == null) {
            this.channel = "All";
          }
          // A value of any type is turned into a string; if this step throws, the channel falls
          // back to "All".
          Object channelObj = applicationInfo.metaData.get("lenovo:channel");
          if (channelObj != null)
            this.channel = DataUtil.normalize(String.valueOf(channelObj));
          else {
            this.channel = "All";
          }
          Logger.print("config: channel=" + this.channel);
        }
        catch (Exception e)
        {
          Logger.error("AppConfig", e.getMessage(), e);

          this.channel = "All";
          Logger.printError("config: channel error. use default channel: " + this.channel);
        }

        this.sdkVersion = "3.0";
        Logger.print("app: analytics sdk version= " + this.sdkVersion);

        // The same flag is passed on to ServerConfigStorage as its skip-time-check setting.
        this.forceUpdateConfig = applicationInfo.metaData.getBoolean("lenovo:forceUpdateConfig");
        ServerConfigStorage.getInstance().setSkipTimeCheck(this.forceUpdateConfig);

        if (this.forceUpdateConfig) {
          Logger.print("config: isForceUpdate=true");
        }
        this.testMode = applicationInfo.metaData.getBoolean("lenovo:isTestMode");
        Logger.setTestMode(this.testMode);

        if (this.testMode) {
          Logger.print("config: isTestMode=true");
        }
        this.customDispatch = applicationInfo.metaData.getBoolean("lenovo:isCustomDispatch");

        if (this.customDispatch) {
          Logger.print("config: isCustomDispatch=true");
        }
        this.screenOffNoTraffic = applicationInfo.metaData.getBoolean("lenovo:isScreenOffNoTraffic", false);
        if (this.screenOffNoTraffic) {
          Logger.print("config: isScreenOffNoTraffic=true");
        }
        // This flag defaults to true when the key is absent, unlike the flags above.
        this.saveEventsDisabled = applicationInfo.metaData.getBoolean("lenovo:isDisabledSaveEvents", true);
        if (!this.saveEventsDisabled) {
          Logger.print("config: isDisabledSaveEvents=false");
        }
        // Zero or negative sizes are stored as 0.
        this.eventCacheSize = applicationInfo.metaData.getInt("lenovo:eventCacheSize", 0);
        if (this.eventCacheSize > 0)
          Logger.print("config: eventCacheSize=" + this.eventCacheSize);
        else {
          this.eventCacheSize = 0;
        }
        this.initialEvent = applicationInfo.metaData.getBoolean("lenovo:isInitialEvent", false);
        if (!this.initialEvent) {
          Logger.print("config: isInitialEvent=false");
        }

        // Traffic is permitted only once more than days × 86,400,000 ms have passed since first
        // install. For example, days=3 needs more than 259,200,000 ms, so an app installed two
        // days ago gets permitTraffic false. With 0 or a negative value, permitTraffic keeps true.
        int days = applicationInfo.metaData.getInt("lenovo:daysOfNoTraffic", 0);
        if (days > 0) {
          // This call has no try of its own: if it throws, the outer catch ends loading, and the
          // intervals and storage limit below keep their defaults.
          PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 
            4096);
          Logger.debug("AppConfig", "packageInfo.firstInstallTime: " + 
            packageInfo.firstInstallTime);
          this.permitTraffic = (System.currentTimeMillis() - packageInfo.firstInstallTime > days * 86400000L);

          Logger.print("config: daysOfNoTraffic=" + days + ", isPermitTraffic=" + 
            this.permitTraffic);
        }

        // Minutes become milliseconds through long multiplication: the default 60 gives 3,600,000
        // and a value of 5 gives 300,000.
        this.reportInterval = applicationInfo.metaData.getInt("lenovo:reportInterval", 60);
        this.reportInterval *= 60L;
        this.reportInterval *= 1000L;

        this.flushInterval = applicationInfo.metaData.getInt("lenovo:flushInterval", 1);
        this.flushInterval *= 60L;
        this.flushInterval *= 1000L;

        // The value is clamped to 2000..100000: 500 becomes 2000, 250000 becomes 100000, and the
        // 10000 default passes unchanged.
        this.dbStorageNum = applicationInfo.metaData.getInt("lenovo:dbStorageNum", 10000);
        this.dbStorageNum = (this.dbStorageNum > 2000 ? this.dbStorageNum : 2000);
        this.dbStorageNum = (this.dbStorageNum < 100000 ? this.dbStorageNum : 100000);
      }

    }
    catch (Exception e)
    {
      // Fields set before the failure keep their new values; the rest keep their defaults.
      Logger.printError(e.getMessage());
    }
  }

  public final void setApplicationToken(String applicationToken)
  {
    // Null or whitespace-only tokens are ignored, keeping the current token. Unlike the manifest
    // path, no character filter or length limit applies here.
    if ((applicationToken == null) || (applicationToken.trim().length() == 0)) {
      return;
    }
    this.applicationToken = DataUtil.normalize(applicationToken);
  }

  public final int getAppVersionCode()
  {
    // The code is fetched only while the value is -1, so a code from setAppVersionCode is kept. On
    // failure the value stays -1 and is retried on the next call.
    if (this.appVersionCode == -1) {
      try {
        this.appVersionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
      }
      catch (Exception e) {
        Logger.error("AppConfig", e.getMessage(), e);

        Logger.printError("app: app version code error");
      }
    }
    return this.appVersionCode;
  }

  /**
   * Set the current version of your application.
   *
   * By default, this value is determined using android standard system function.
   * However, if you want customize the version name, you can call this function.
   *
   * @param version Application version name (arbitrary).
   */
  public final void setAppVersionName(String version)
  {
    // Blank input leaves the current name in place.
    if ((version == null) || (version.trim().length() == 0)) {
      return;
    }
    this.appVersionName = DataUtil.normalize(version);
  }

  public final String getApplicationToken()
  {
    return this.applicationToken;
  }

  /**
   * Set application distribution channel value.
   *
   * By default, this value is read from the lenovo:channel meta-data in the manifest.
   * However, if you want customize the distribution channel, you can call this function.
   *
   * @param channel new application distribution channel.
   */
  public final void setChannel(String channel)
  {
    // Blank input keeps the manifest channel, or "All" if the manifest has none.
    if ((channel == null) || (channel.trim().length() == 0)) {
      return;
    }
    this.channel = DataUtil.normalize(channel);
  }

  public final String getChannel()
  {
    return this.channel;
  }

  public final int[] getEventNumLimits()
  {
    // Returns a copy, so callers cannot change the stored limits.
    return new int[] { this.eventNumLimits[0], this.eventNumLimits[1] };
  }

  public final long getReportInterval()
  {
    return this.reportInterval;
  }

  public final long getFlushInterval()
  {
    return this.flushInterval;
  }

  public final int getDbStorageNum()
  {
    return this.dbStorageNum;
  }

  public final boolean isAutoDispatchData()
  {
    return this.autoDispatchData;
  }
  public final boolean isPermitTraffic() {
    return this.permitTraffic;
  }
  public final String getSdkVersion() {
    return this.sdkVersion;
  }
  public final boolean isCustomDispatch() {
    return this.customDispatch;
  }
  final boolean isScreenOffNoTraffic() {
    return this.screenOffNoTraffic;
  }

  final boolean isSaveEventsDisabled() {
    return this.saveEventsDisabled;
  }

  final int getEventCacheSize() {
    return this.eventCacheSize;
  }

  final boolean isInitialEvent() {
    return this.initialEvent;
  }
}
