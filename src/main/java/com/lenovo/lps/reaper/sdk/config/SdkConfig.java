/*
 * One shared instance gathers the app, device, server, runtime and string-pair settings and
 * forwards each call to the part that owns the value. initialize must run before the other
 * methods, since until then the parts are null and forwarding calls throw. buildDeviceInfo is the
 * exception: it builds temporary parts instead. Host overrides such as channel, token and version
 * pass through to AppConfig, while the device-id and server-address flows pass to DeviceConfig and
 * ServerConfig.
 */
package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.api.DeviceInfo;

import java.net.URI;

public final class SdkConfig
{
  private Context context;
  private DeviceConfig deviceConfig;
  private AppConfig appConfig;
  private ServerConfig serverConfig;
  private StringPair stringPair;
  private RuntimeConfig runtimeConfig;
  /**
   * The instance is created eagerly when the class loads, so getInstance never returns null.
   */
  private static SdkConfig instance = new SdkConfig();

  private SdkConfig() {
  }

  public static SdkConfig getInstance() {
    return instance;
  }

  public final boolean hasAllPermissions()
  {
    return this.deviceConfig.hasAllPermissions();
  }

  public final boolean hasStoragePermission()
  {
    return this.deviceConfig.hasStoragePermission();
  }
  public final String getManufacturer() {
    return this.deviceConfig.getManufacturer();
  }
  public final boolean isPermitTraffic() {
    return this.appConfig.isPermitTraffic();
  }
  public final boolean isCustomDispatch() {
    return this.appConfig.isCustomDispatch();
  }
  public final URI getPostUri() {
    return this.serverConfig.getPostUri();
  }
  public final URI getBackupPostUri() {
    return this.serverConfig.getBackupPostUri();
  }
  public final URI getReportUri() {
    return this.serverConfig.getReportUri();
  }
  public final URI getBackupReportUri() {
    return this.serverConfig.getBackupReportUri();
  }
  public final String getConfigUrl() {
    return this.serverConfig.getConfigUrl();
  }
  public final String getMessageUrl() {
    return this.serverConfig.getMessageUrl();
  }
  public final String getAllMessageUrl() {
    return this.serverConfig.getAllMessageUrl();
  }
  public final String getDidSyncUrl() {
    return this.serverConfig.getDidSyncUrl();
  }
  public final String getAppParamsUrl() {
    return this.serverConfig.getAppParamsUrl();
  }
  public final String getSdkVersion() {
    return this.appConfig.getSdkVersion();
  }
  public final String getPairFirst() {
    return this.stringPair.getFirst();
  }
  public final String getPairSecond() {
    return this.stringPair.getSecond();
  }

  public final boolean isScreenOffNoTraffic()
  {
    return this.appConfig.isScreenOffNoTraffic();
  }

  public final boolean isSaveEventsDisabled()
  {
    return this.appConfig.isSaveEventsDisabled();
  }

  public final int getEventCacheSize() {
    return this.appConfig.getEventCacheSize();
  }

  public final boolean isInitialEvent() {
    return this.appConfig.isInitialEvent();
  }
  public final long getLastReportTime() {
    return this.runtimeConfig.getReportTime();
  }
  public final void updateReportTime() {
    this.runtimeConfig.saveReportTime();
  }
  public final long getLastFlushTime() {
    return this.runtimeConfig.getFlushTime();
  }
  public final void updateFlushTime() {
    this.runtimeConfig.saveFlushTime();
  }

  public final void setAppVersionCode(int version) {
    this.appConfig.setAppVersionCode(version);
  }

  /**
   * Each call builds fresh parts, which discards earlier overrides such as setChannel or
   * setAppVersionName, the cached flush time and the assigned device id, then reloads from the
   * manifest and preferences.
   */
  public final void initialize(Context context) {
    this.context = context;
    this.appConfig = new AppConfig();
    this.deviceConfig = new DeviceConfig();
    this.serverConfig = new ServerConfig();
    this.stringPair = new StringPair();
    this.runtimeConfig = new RuntimeConfig();
    this.appConfig.loadFromManifest(context);
    // DeviceConfig only records the context and its storage and settings permissions here; device
    // values such as model and resolution are read lazily on first request.
    this.deviceConfig.initialize(context);
    this.serverConfig.initialize(context);
    this.runtimeConfig.initialize(context);
  }

  public final void setApplicationToken(String applicationToken) {
    this.appConfig.setApplicationToken(applicationToken);
  }

  /**
   * With a null serverId, the local id is adopted only if it ends with the separator plus the
   * current IMEI, and it passes through system settings. A server id that differs from the local
   * one is written to storage. The assigned id then becomes the part before the first separator,
   * if the id has one.
   */
  public final void syncDeviceId(String serverId, String localId)
  {
    this.deviceConfig.syncDeviceId(serverId, localId);
  }

  /**
   * ttl is in seconds, since isServerExpired divides elapsed milliseconds by 1000 before
   * comparing. Saving also drops the cached backup URIs so they are rebuilt from the new address.
   */
  public final void saveServerIp(String ip, long ttl)
  {
    this.serverConfig.saveIpServer(ip, ttl);
  }

  /**
   * Uses the live parts once initialize has run; otherwise it builds throwaway parts from the
   * given context without storing them. The device check and the app check are independent.
   */
  public final DeviceInfo buildDeviceInfo(Context context)
  {
    DeviceInfo deviceInfo = new DeviceInfo();

    if (this.deviceConfig != null)
      deviceInfo.resetDeviceInfo(this.deviceConfig);
    else {
      DeviceConfig tempDeviceConfig = new DeviceConfig();
      tempDeviceConfig.initialize(context);
      deviceInfo.resetDeviceInfo(tempDeviceConfig);
    }

    if (this.appConfig != null)
      deviceInfo.resetAppInfo(this.appConfig);
    else {
      AppConfig tempAppConfig = new AppConfig();
      tempAppConfig.loadFromManifest(context);
      deviceInfo.resetAppInfo(tempAppConfig);
    }

    return deviceInfo;
  }
  public final void setChannel(String channel) {
    this.appConfig.setChannel(channel);
  }
  /**
   * Null members are stored as empty strings; until this is called, both pair getters return null.
   */
  public final void setPair(String first, String second) {
    this.stringPair.set(first, second);
  }
  public final boolean isServerConfigExpired() {
    return this.serverConfig.isServerExpired();
  }
  public final Context getContext() {
    return this.context;
  }
  public final void setAppVersionName(String version) {
    this.appConfig.setAppVersionName(version);
  }
  public final String getAppVersionName() {
    return this.appConfig.getAppVersionName();
  }
  /**
   * Appends the separator and the IMEI to the id. If system settings already hold an id, that
   * stored value is used instead, and the result is written to storage when the storage permission
   * is granted.
   */
  public final void saveDeviceId(String id) {
    this.deviceConfig.saveDeviceId(id);
  }
  public final int getAppVersionCode() {
    return this.appConfig.getAppVersionCode();
  }
  public final String getApplicationToken() {
    return this.appConfig.getApplicationToken();
  }
  public final String getChannel() {
    return this.appConfig.getChannel();
  }
  public final int[] getEventNumLimits() {
    return this.appConfig.getEventNumLimits();
  }
  public final boolean isAutoDispatchData() {
    return this.appConfig.isAutoDispatchData();
  }
  public final long getReportInterval() {
    return this.appConfig.getReportInterval();
  }
  public final long getFlushInterval() {
    // Milliseconds, converted from the manifest's minutes.
    return this.appConfig.getFlushInterval();
  }
  public final int getDbStorageNum() {
    return this.appConfig.getDbStorageNum();
  }
  public final String getScreenResolution() {
    return this.deviceConfig.getScreenResolution();
  }
  public final String getImei() {
    return this.deviceConfig.getImei();
  }
  public final String getMacAddress() {
    return this.deviceConfig.getMacAddress();
  }
  public final String getImsi() {
    return this.deviceConfig.getImsi();
  }
  public final String getAndroidId() {
    return this.deviceConfig.getAndroidId();
  }
  public final String getSerialNumber() {
    return this.deviceConfig.getSerialNumber();
  }
  public final String getOsVersion() {
    return this.deviceConfig.getOsVersion();
  }
  public final String getLanguage() {
    return this.deviceConfig.getLanguage2();
  }
  public final String getCountry() {
    return this.deviceConfig.getCountry2();
  }
  public final String getDeviceModel() {
    return this.deviceConfig.getDeviceModel();
  }
  public final String getAssignedDeviceId() {
    return this.deviceConfig.getAssignedDeviceId();
  }
  public final void markAssignedDeviceIdRead() {
    this.deviceConfig.markAssignedDeviceIdRead();
  }
  public final boolean isAssignedDeviceIdRead() {
    return this.deviceConfig.isAssignedDeviceIdRead();
  }
  public final String getSubscriberId() {
    return this.deviceConfig.getSubscriberId2();
  }
}
