/*
 * Reads a device id stored in system settings under a fixed key and, if one is found, syncs it
 * into the SDK config. The assigned id is then marked as read whether or not an id was found.
 * Nothing happens when the SDK lacks its permissions, and an id found in an external file is only
 * logged.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.provider.Settings;

import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.util.DataUtil;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.io.UnsupportedEncodingException;

public final class ReadAssignedDeviceIdTask
  implements Runnable
{
  @Override
  public final void run()
  {
    if (!SdkConfig.getInstance().hasAllPermissions())
      return;
    String deviceId = Settings.System.getString(SdkConfig.getInstance().getContext().getContentResolver(), "ReaperAssignedDeviceId");
    Logger.debug("ReadAssignedDeviceIdTask", "read device id from system settings: " + deviceId);
    // Called only for its log output, because its return value is always null and is ignored.
    readSdCardDeviceId();
    if (deviceId != null)
    {
      // The id is synced before it is marked as read; when no id is found, the fall-through still
      // marks it read.
      SdkConfig.getInstance().syncDeviceId(deviceId, null);
      SdkConfig.getInstance().markAssignedDeviceIdRead();
      return;
    }
    SdkConfig.getInstance().markAssignedDeviceIdRead();
  }

  // Only logs the id found on the external storage; the result is always null.
  private static String readSdCardDeviceId()
  {
    if (!SdkConfig.getInstance().hasStoragePermission())
    {
      Logger.debug("ReadAssignedDeviceIdTask", "have no external storage permission.");
      return null;
    }
    byte[] data = DataUtil.readExternalFile("/LenovoReaper/did");
    if (data != null)
    {
      try
      {
        String deviceId = new String(data, "UTF-8");
        Logger.debug("ReadAssignedDeviceIdTask", "read device id from sd card: " + deviceId);
      }
      catch (UnsupportedEncodingException e)
      {
      }
    }
    return null;
  }
}
