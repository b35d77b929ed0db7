/*
 * Scans this app's private files directory for leftover database files with known name prefixes,
 * uploads their events, and deletes a file only when its upload leaves no events behind. The two
 * db13 prefixes go through uploadLevelReports, which drains LV0 and then LV1 from an EventStore.
 * The db11, db6 and db3 prefixes go through uploadEventReports, each with its own reader type.
 * Both upload paths turn the file path into a TrackRecord passed to postEvents. An exception makes
 * them report false, so the file is kept for a later run.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.content.Context;
import android.os.Environment;

import com.lenovo.lps.reaper.sdk.api.EventStore;
import com.lenovo.lps.reaper.sdk.listener.FileStorage;
import com.lenovo.lps.reaper.sdk.listener.LegacyReportSession;
import com.lenovo.lps.reaper.sdk.listener.SequenceStore;
import com.lenovo.lps.reaper.sdk.f.events.FileEventFetcher;
import com.lenovo.lps.reaper.sdk.f.params.ParamMapParser;
import com.lenovo.lps.reaper.sdk.listener.reader.Db6Reader;
import com.lenovo.lps.reaper.sdk.listener.reader.EventBatch;
import com.lenovo.lps.reaper.sdk.model.TrackRecord;
import com.lenovo.lps.reaper.sdk.report.ApiEventReportHandler;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.io.File;
import java.util.List;

public final class UpgradeDispatchTask
  implements Runnable
{
  private final String packageName;

  public UpgradeDispatchTask(Context context)
  {
    packageName = context.getPackageName();
  }

  /**
   * Splits on "__" into at most 9 parts and requires exactly 9, leaving part 0 unused. Because the
   * full path is split, part 0 also holds the directory. For example,
   * "x__t__k__n__s__c__5__30__true" gives tag t, token k, name n, source s, channel c, priority 5,
   * duration 30 and enabled true. Any final part other than "true" (ignoring case) gives false. A
   * name without nine parts, or with non-numeric parts 6 or 7, returns null, and that null is
   * still passed to postEvents.
   */
  private static TrackRecord parseFileName(String path)
  {
    TrackRecord record = null;
    String[] parts = path.split("__", 9);
    if (parts.length != 9)
    {
      Logger.warn("UpgradeDispatchTask", "invalid file name: " + path);
      return record;
    }
    int priority;
    int duration;
    try
    {
      priority = Integer.parseInt(parts[6]);
      duration = Integer.parseInt(parts[7]);
    }
    catch (Exception e)
    {
      Logger.warn("UpgradeDispatchTask", "invalid file name: " + path);
      return record;
    }
    record = new TrackRecord();
    record.setName(parts[3]);
    record.setToken(parts[2]);
    record.setChannel(parts[5]);
    record.setPriority(priority);
    record.setDuration(duration);
    record.setSource(parts[4]);
    record.setTag(parts[1]);
    record.setEnabled(Boolean.valueOf(parts[8]).booleanValue());
    String info = record.toString();
    Logger.debug("UpgradeDispatchTask", "otherAppInfo: " + info);
    return record;
  }

  private boolean uploadLevelReports(String path, EventStore store)
  {
    boolean uploaded = false;
    try
    {
      FileStorage storage = new FileStorage(path);
      store.setResultListener(new SequenceStore());
      store.setEventListener(storage);
      store.flush();
      ApiEventReportHandler handler = new ApiEventReportHandler();
      TrackRecord record = parseFileName(path);
      // postEvents returns how many events it handled; that count goes to enqueue for the same
      // level before the next level is processed.
      int lv0Reported = handler.postEvents(store.queryEvents(EventLevel.LV0), record);
      store.enqueue(lv0Reported, EventLevel.LV0);
      Logger.debug("UpgradeDispatchTask", "report data of lv0: " + lv0Reported);
      int lv1Reported = handler.postEvents(store.queryEvents(EventLevel.LV1), record);
      store.enqueue(lv1Reported, EventLevel.LV1);
      Logger.debug("UpgradeDispatchTask", "report data of lv1: " + lv1Reported);
      int lv0Left = store.countEvents(EventLevel.LV0);
      int lv1Left = store.countEvents(EventLevel.LV1);
      // Success requires both levels to be empty afterwards, so a partial upload keeps the file.
      if (lv0Left + lv1Left <= 0)
        uploaded = true;
    }
    catch (Exception e)
    {
      Logger.error("UpgradeDispatchTask", "", e);
    }
    return uploaded;
  }

  private boolean uploadEventReports(String path, Db6Reader reader)
  {
    boolean uploaded = false;
    try
    {
      FileStorage storage = new FileStorage(path);
      reader.setBatch(new EventBatch(1000));
      reader.setStorage(storage);
      reader.load();
      int eventCount = reader.getEventCount();
      Logger.debug("UpgradeDispatchTask", "events num: " + eventCount);
      ApiEventReportHandler handler = new ApiEventReportHandler();
      TrackRecord record = parseFileName(path);
      List events = reader.getEvents();
      int reported = handler.postEvents(events, record);
      Logger.debug("UpgradeDispatchTask", "report events num: " + reported);
      // Only the reported count is removed, and the file counts as uploaded only when the reader
      // has no events left.
      reader.removeReported(reported);
      if (reader.getEventCount() <= 0)
        uploaded = true;
    }
    catch (Exception e)
    {
      Logger.error("UpgradeDispatchTask", e.getMessage(), e);
    }
    return uploaded;
  }

  @Override
  public final void run()
  {
    // For example, with a data directory of "/data" and package "a.b", this gives
    // "/data/data/a.b/files/".
    String dirPath = Environment.getDataDirectory().getAbsolutePath() + "/data/" + packageName + "/files/";
    File dir = new File(dirPath);
    if (!dir.exists())
      return;
    File[] files = dir.listFiles(new OtherAppFileFilter2(this));
    // listFiles returns null when the directory cannot be read, so the scan stops without error.
    if (files == null)
      return;
    for (File file : files)
    {
      String filePath = file.getAbsolutePath();
      String name = file.getName();
      // A listed file may be gone by the time it is processed, and directories matching a prefix
      // are skipped.
      if (!file.exists() || file.isDirectory())
        continue;
      boolean uploaded;
      if ((!name.startsWith("lenovo_reaper.db13")) && (!name.startsWith("lenovo_game.db13")))
      {
        if (name.startsWith("lenovo_reaper.db11"))
          uploaded = uploadEventReports(filePath, new ParamMapParser());
        else if (name.startsWith("lenovo_reaper.db6"))
          uploaded = uploadEventReports(filePath, new Db6Reader());
        else if (name.startsWith("lenovo_reaper.db3"))
          uploaded = uploadEventReports(filePath, new FileEventFetcher());
        else
          uploaded = false;
      }
      else
        uploaded = uploadLevelReports(filePath, new LegacyReportSession());
      // The result of delete is ignored, so a file that cannot be deleted stays and is processed
      // again on the next run.
      if (uploaded)
        file.delete();
    }
  }
}
