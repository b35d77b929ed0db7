package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.lenovo.lps.reaper.sdk.app.DeviceIdentify;
import com.lenovo.lps.reaper.sdk.util.DataUtil;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.Locale;

public final class DeviceConfig
{
  private Context context;
  private String deviceId;
  private String screenResolution;
  private String deviceModel;
  private String manufacturer;
  private String subscriberId;
  private String osVersion;
  private String language;
  private String country;
  private boolean hasStoragePermission;
  private boolean hasSettingsPermission;
  private boolean assignedDeviceIdRead;

  public final String getScreenResolution()
  {
    if (this.screenResolution == null) {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      WindowManager windowManager = (WindowManager)this.context.getSystemService("window");
      windowManager.getDefaultDisplay().getMetrics(displayMetrics);
      this.screenResolution = 
        new StringBuilder(String.valueOf(displayMetrics.widthPixels)).append("x")
        .append(String.valueOf(displayMetrics.heightPixels)).toString();

      this.screenResolution = DataUtil.normalize(this.screenResolution);
    }
    return this.screenResolution;
  }

  public final void initialize(Context context) {
    this.context = context;
    PackageManager pm = this.context.getPackageManager();
    String packageName = this.context.getPackageName();
    this.hasStoragePermission = (0 == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName));
    this.hasSettingsPermission = (0 == pm.checkPermission("android.permission.WRITE_SETTINGS", packageName));
  }

  private String resolveSettingsDeviceId(String id) {
    Logger.debug("DeviceConfig", "save device id into system settings.");
    String savedId = Settings.System.getString(this.context.getContentResolver(), "ReaperAssignedDeviceId");
    if (savedId != null) {
      return savedId;
    }
    if (id == null) {
      return null;
    }
    try
    {
      if (Settings.System.putString(this.context.getContentResolver(), "ReaperAssignedDeviceId", id)) {
        return id;
      }
    } catch (SecurityException e) {
      Log.e("DeviceConfig", e.getMessage());
    }
    return null;
  }

  private void saveDeviceIdToStorage(String id)
  {
    Logger.debug("DeviceConfig", "saving device id into storage.");
    if (this.hasStoragePermission) {
      DataUtil.writeToStorage("/LenovoReaper/did", id);
      Logger.debug("DeviceConfig", "saved device id into storage.");
    }
  }

  // The stored value is the assigned id and the IMEI joined by a \u0001 separator.
  private void parseDeviceId(String id)
  {
    if (id != null) {
      int index = id.indexOf("\u0001");
      if (index != -1)
        this.deviceId = id.substring(0, index);
    }
  }

  public final void saveDeviceId(String deviceId)
  {
    if (deviceId != null) {
      String idImei = new StringBuilder(deviceId).append("\u0001").append(getImei()).toString();
      String resolvedId = resolveSettingsDeviceId(idImei);
      if (resolvedId != null) {
        idImei = resolvedId;
      }

      parseDeviceId(idImei);
      saveDeviceIdToStorage(idImei);
    }
  }

  public final void syncDeviceId(String idServer, String idDevice)
  {
    String idFinal = null;
    if (idServer == null) {
      if ((idDevice != null) && (idDevice.endsWith(new StringBuilder("\u0001").append(getImei()).toString())))
      {
        idFinal = resolveSettingsDeviceId(idDevice);
      }
    }
    else if ((idDevice == null) || (!idServer.equals(idDevice)))
    {
      saveDeviceIdToStorage(idServer);
    }

    String realId = idFinal == null ? idServer : idFinal;
    if (realId != null)
      parseDeviceId(realId);
  }

  public final String getImei()
  {
    return DeviceIdentify.getInstance(this.context).getDeviceIds()[0];
  }

  public final String getMacAddress()
  {
    return DeviceIdentify.getInstance(this.context).getAppId();
  }

  public final String getImsi()
  {
    return DeviceIdentify.getInstance(this.context).getDeviceIds()[1];
  }

  public final String getAndroidId()
  {
    return DeviceIdentify.getInstance(this.context).getSerialNumber();
  }

  public final String getSerialNumber()
  {
    return DeviceIdentify.getInstance(this.context).getMacAddress2();
  }

  public final String getOsVersion()
  {
    if (this.osVersion == null) {
      this.osVersion = DataUtil.normalize(Build.VERSION.RELEASE);
    }
    return this.osVersion;
  }

  public final String getLanguage2()
  {
    if (this.language == null) {
      this.language = (Locale.getDefault().getLanguage() == null ? "en" : Locale.getDefault().getLanguage().toLowerCase());
    }

    return this.language;
  }

  public final String getCountry2()
  {
    if (this.country == null) {
      this.country = (Locale.getDefault().getCountry() == null ? "" : Locale.getDefault().getCountry().toLowerCase());
    }
    return this.country;
  }

  public final String getDeviceModel()
  {
    if (this.deviceModel == null) {
      this.deviceModel = DataUtil.normalize(Build.MODEL);
    }
    return this.deviceModel;
  }

  public final String getManufacturer()
  {
    if (this.manufacturer == null) {
      this.manufacturer = DataUtil.normalize(Build.MANUFACTURER);
    }
    return this.manufacturer;
  }

  public final String getAssignedDeviceId()
  {
    return this.deviceId;
  }

  public final String getSubscriberId2()
  {
    if (this.subscriberId == null)
    {
      TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService("phone");

      this.subscriberId = telephonyManager.getSubscriberId();
    }
    return this.subscriberId;
  }

  public final boolean hasAllPermissions()
  {
    return (this.hasStoragePermission) && (this.hasSettingsPermission);
  }
  public final boolean hasStoragePermission() { return this.hasStoragePermission; }

  public final void markAssignedDeviceIdRead()
  {
    this.assignedDeviceIdRead = true;
  }
  public final boolean isAssignedDeviceIdRead() {
    Logger.debug("DeviceConfig", 
      "finishReadAssignedDeviceId: " + this.assignedDeviceIdRead);
    return this.assignedDeviceIdRead;
  }
}
