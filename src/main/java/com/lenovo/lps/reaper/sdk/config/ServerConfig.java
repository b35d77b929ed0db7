/*
 * Builds the server endpoint URLs from a base URL, taken from the reaper.server system property,
 * else the manifest's lenovo:customReaperServer, else a built-in default. A backup IP server, with
 * its TTL and save time, is kept in the "ServerUrl" preferences and feeds the backup URIs. Every
 * URL is built on first request and cached; only saveIpServer clears a cache, and only for the
 * backup URIs. initialize must run before any getter.
 */
package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.net.URI;

final class ServerConfig
{
  /**
   * Java system property: the server's base URL, e.g. "http://127.0.0.1:PORT"; by default the
   * manifest's lenovo:customReaperServer.
   */
  static final String SERVER_PROPERTY = "reaper.server";

  private Context context;
  private URI postUri;
  private URI reportUri;
  private URI backupPostUri;
  private URI backupReportUri;
  private boolean customServerSet;
  private long timestamp;
  private long ttl;
  private String serverBaseUrl;
  private String ipServer;
  private String configUrl;
  private String messageUrl;
  private String allMessageUrl;
  private String didSyncUrl;
  private String appParamsUrl;

  public final void initialize(Context context)
  {
    try {
      this.context = context;
      ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
      String customServerUrl = null;
      if (applicationInfo.metaData != null) {
        customServerUrl = 
          applicationInfo.metaData.getString("lenovo:customReaperServer");
      }
      // The system property wins over the manifest value. A property set to an empty string also
      // hides the manifest server, which leads to the built-in default.
      customServerUrl = System.getProperty(SERVER_PROPERTY, customServerUrl);
      if ((customServerUrl != null) && (customServerUrl.length() > 0)) {
        this.customServerSet = true;

        this.serverBaseUrl = customServerUrl;
        Logger.print("config: customReaperServer=" + this.serverBaseUrl);
      } else {
        this.serverBaseUrl = "http://fsr.analytics.example";
      }

      // On a fresh install these reads give the built-in IP address, TTL 0 and timestamp 0, which
      // isServerExpired reports as expired.
      SharedPreferences sharedPreferences = this.context.getSharedPreferences("ServerUrl", Context.MODE_PRIVATE);
      this.ttl = sharedPreferences.getLong("TTL", 0L);

      this.ipServer = sharedPreferences.getString("IPServer", "http://203.0.113.39");

      this.timestamp = sharedPreferences.getLong("TIMESTAMP", 0L);
    } catch (Exception e) {
      Logger.error("SDKConfig", e.getMessage(), e);
    }
  }

  public final void saveIpServer(String url, long tt)
  {
    this.ttl = tt;
    this.ipServer = url;
    // Clearing the cached backup URIs makes the next getters rebuild them from the new address;
    // the primary URIs do not use it and keep their cache.
    this.backupPostUri = null;
    this.backupReportUri = null;
    this.timestamp = System.currentTimeMillis();
    SharedPreferences sharedPreferences = this.context.
      getSharedPreferences("ServerUrl", Context.MODE_PRIVATE);

    if (sharedPreferences.edit().putString("IPServer", this.ipServer).putLong(
      "TTL", this.ttl).putLong("TIMESTAMP", this.timestamp).commit() && Logger.isDebugEnabled()) {
      Logger.info("SDKConfig", 
        "ServerUrl Has Saved: " + this.ipServer);
    }
    else
      Logger.warn("SDKConfig", "ServerUrl Save Failed.");
  }

  public final boolean isServerExpired()
  {
    // Elapsed seconds must exceed ttl. For example, a timestamp 7,200,000 ms old gives 7200, which
    // is past a ttl of 3600, so the server counts as expired.
    return (System.currentTimeMillis() - this.timestamp) / 1000L > this.ttl;
  }

  /**
   * Built on first call from serverBaseUrl and cached for the life of this object.
   */
  public final URI getPostUri() {
    if (this.postUri == null)
      this.postUri = URI.create(
        new StringBuilder(this.serverBaseUrl).append("/reaper/server/post2")
        .toString());
    return this.postUri;
  }

  public final URI getBackupPostUri() {
    if (this.backupPostUri == null)
      this.backupPostUri = URI.create(
        new StringBuilder(this.ipServer).append("/reaper/server/post2").toString());
    return this.backupPostUri;
  }

  public final URI getReportUri() {
    if (this.reportUri == null)
      this.reportUri = URI.create(
        new StringBuilder(this.serverBaseUrl).append("/reaper/server/report2")
        .toString());
    return this.reportUri;
  }

  public final URI getBackupReportUri() {
    if (this.backupReportUri == null)
      this.backupReportUri = URI.create(new StringBuilder(this.ipServer).append(
        "/reaper/server/report2").toString());
    return this.backupReportUri;
  }

  public final String getConfigUrl() {
    if (this.configUrl == null)
      this.configUrl = new StringBuilder(this.serverBaseUrl).append(
        "/reaper/server/config2").toString();
    return this.configUrl;
  }

  public final String getMessageUrl() {
    // Without a custom server, message URLs use a fixed host separate from the base URL; with one,
    // they follow the base URL like the other endpoints.
    if (this.messageUrl == null)
      if (this.customServerSet)
        this.messageUrl = new StringBuilder(this.serverBaseUrl).append(
          "/reaper/server/message2").toString();
      else {
        this.messageUrl = new StringBuilder(
          "http://mfsr.analytics.example/reaper/server/message2")
          .toString();
      }
    return this.messageUrl;
  }

  public final String getAllMessageUrl() {
    if (this.allMessageUrl == null)
      if (this.customServerSet)
        this.allMessageUrl = new StringBuilder(this.serverBaseUrl).append(
          "/reaper/server/allmessage").toString();
      else {
        this.allMessageUrl = new StringBuilder(
          "http://mfsr.analytics.example/reaper/server/allmessage")
          .toString();
      }
    return this.allMessageUrl;
  }

  public final String getDidSyncUrl() {
    if (this.didSyncUrl == null)
      this.didSyncUrl = new StringBuilder(this.serverBaseUrl).append(
        "/reaper/server/didsync").toString();
    return this.didSyncUrl;
  }

  public final String getAppParamsUrl() {
    if (this.appParamsUrl == null)
      this.appParamsUrl = new StringBuilder(this.serverBaseUrl).append(
        "/reaper/server/appparams").toString();
    return this.appParamsUrl;
  }
}
