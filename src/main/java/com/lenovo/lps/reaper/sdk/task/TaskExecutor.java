/*
 * Holds one process-wide set of three fixed-size thread pools: two threads for uploads, two for
 * database work, and one for work that must run in order. submit picks a pool by an integer code.
 * Each pool queues up to 1000 waiting tasks, and a task that is rejected is logged and dropped
 * instead of being thrown to the caller.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.util.Log;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor
{
  private static TaskExecutor instance = new TaskExecutor();
  /**
   * Core and maximum sizes are both 2, so the pool never grows and extra tasks wait in the bounded
   * queue.
   */
  private final ThreadPoolExecutor uploadPool = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(1000));
  private final ThreadPoolExecutor dbPool = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(1000));
  /**
   * Its single thread runs tasks one at a time, in the order they were submitted.
   */
  private final ThreadPoolExecutor serialPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(1000));

  public static TaskExecutor getInstance()
  {
    return instance;
  }

  /**
   * Code 0 selects uploads, 1 database work and 2 the serial pool; any other code does nothing.
   * The returned Future is discarded, so an exception thrown inside a task is never seen here.
   */
  public final void submit(int poolType, Runnable runnable)
  {
    switch (poolType)
    {
    case 0:
      try
      {
        this.uploadPool.submit(runnable);
      }
      catch (RejectedExecutionException e)
      {
        // Rejection happens once all threads are busy and 1000 tasks are already queued, and the
        // task is then lost.
        Log.e("TaskHandler", "Too Many Task At a Time. Please Wait...");
      }
      catch (Exception e)
      {
        Logger.error("TaskHandler", e.getMessage(), e);
      }
      break;
    case 1:
      try
      {
        this.dbPool.submit(runnable);
      }
      catch (RejectedExecutionException e)
      {
        Log.e("TaskHandler", "Too Many Task At a Time. Please Wait...");
      }
      catch (Exception e)
      {
        Logger.error("TaskHandler", e.getMessage(), e);
      }
      break;
    case 2:
      try
      {
        this.serialPool.submit(runnable);
      }
      catch (RejectedExecutionException e)
      {
        Log.e("TaskHandler", "Too Many Task At a Time. Please Wait...");
      }
      catch (Exception e)
      {
        Logger.error("TaskHandler", e.getMessage(), e);
      }
      break;
    default:
      break;
    }
  }
}
