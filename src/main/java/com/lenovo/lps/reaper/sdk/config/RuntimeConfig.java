/*
 * Keeps the last report and flush times, in milliseconds, in the private "runtime_config"
 * preferences; initialize must run before any other call. A stored 0 means the action has never
 * happened.
 */
package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class RuntimeConfig
{
  private SharedPreferences preferences;
  private long cachedFlushTime;

  public final long getReportTime()
  {
    return this.preferences.getLong("report_time", 0L);
  }

  public final void initialize(Context context) {
    this.preferences = context.getSharedPreferences("runtime_config", 
      Context.MODE_PRIVATE);
  }

  public final void saveReportTime()
  {
    this.preferences.edit().putLong("report_time", 
      System.currentTimeMillis()).commit();
  }

  public final long getFlushTime()
  {
    // A cached 0 counts as unread, so preferences are read until a nonzero time exists; the report
    // time has no cache at all.
    if (this.cachedFlushTime == 0L) {
      this.cachedFlushTime = this.preferences.getLong("flush_time", 0L);
    }
    return this.cachedFlushTime;
  }

  public final void saveFlushTime()
  {
    this.cachedFlushTime = System.currentTimeMillis();
    this.preferences.edit().putLong("flush_time", this.cachedFlushTime).
      commit();
  }
}
