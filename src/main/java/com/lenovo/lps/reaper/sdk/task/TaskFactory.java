/*
 * Creates the SDK's runnable tasks and gives each the shared collaborators it needs: the event
 * database manager and, for send tasks, the report manager. setConfigStore and setEventStore must
 * be called before the create methods, because each task copies the field's value when it is
 * built. Save and detect tasks also receive this factory.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.cache.EventDbManager;
import com.lenovo.lps.reaper.sdk.report.ReportManager;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.DetectType;

public final class TaskFactory
{
  private ReportManager configStore;
  private FlushTask flushTask;
  private EventDbManager eventStore;

  /**
   * Creates one FlushTask on the first call and returns that same instance afterwards;
   * synchronized so two concurrent first calls cannot create two tasks.
   */
  public final synchronized Runnable getFlushTask()
  {
    if (this.flushTask == null)
      this.flushTask = new FlushTask();
    return this.flushTask;
  }

  public final Runnable createInitTask(Context context)
  {
    InitialEventSaveTask task = new InitialEventSaveTask();
    task.setContext(context);
    task.setEventCache(this.eventStore);
    task.setTaskFactory(this);
    return task;
  }

  public final Runnable createEventTask(Event event)
  {
    EventSaveTask task = new EventSaveTask();
    task.setEvent(event);
    task.setEventCache(this.eventStore);
    task.setTaskFactory(this);
    return task;
  }

  /**
   * The ReportManager held in configStore becomes the task's event sender, and level and force are
   * passed through unchanged.
   */
  public final Runnable createSendTask(EventLevel level, boolean force)
  {
    EventReportTask task = new EventReportTask();
    task.setEventStorage(this.eventStore);
    task.setReportLevel(level);
    task.setEventSender(this.configStore);
    task.setForce(force);
    return task;
  }

  public final Runnable createDetectTask(String host, DetectType type)
  {
    // host and type are not checked here; DetectTask copes with an empty host but needs a non-null
    // type.
    DetectTask task = new DetectTask();
    task.setType(type);
    task.setHost(host);
    task.setEventCache(this.eventStore);
    task.setTaskFactory(this);
    return task;
  }

  public final void setConfigStore(ReportManager reportManager)
  {
    this.configStore = reportManager;
  }

  public final void setEventStore(EventDbManager eventDbManager)
  {
    this.eventStore = eventDbManager;
  }
}
