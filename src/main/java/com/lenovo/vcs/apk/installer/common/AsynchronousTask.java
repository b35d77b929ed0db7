/*
 * Runs a caller-supplied executer once on its own thread and passes it this task, so it can read
 * parameters stored beforehand with addParameter. The constructor only builds the thread and start
 * launches it. Exceptions from the executer are printed and logged, not propagated.
 */
package com.lenovo.vcs.apk.installer.common;

import com.lenovo.vcs.weaver.enginesdk.common.Log;

import java.util.Hashtable;

public class AsynchronousTask {
	
	private Class<?> TAG = AsynchronousTask.class;
	
	public static interface AsynchronousExecuter {
		
		void execute(AsynchronousTask pAsynchronousTask);
  }
  
	AsynchronousExecuter mExecuter = null;
	Thread mThread = null;
	AsynchronousTask mThisTask = null;
	
	public AsynchronousTask(AsynchronousExecuter exc) {
		mExecuter = exc;
		mThisTask = this;
		// The runtime class replaces the default, so log lines name any subclass.
		TAG = getClass();
		//thread
		Runnable runnable = new Runnable(){
			public void run() {
				try {
					if (mExecuter != null) {
						mExecuter.execute(mThisTask);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "Cause: ", e);
				}
			}
		};
		mThread = new Thread(runnable);
	}
	
	/**
	 * Thread.start throws IllegalThreadStateException on a second call, so each task runs at most
	 * once.
	 */
	public void start() {
		mThread.start();
	}
	
	private Hashtable<String, Object> mParameters;
	
	public final void addParameter(String key, Object object) {
		if (key == null) {
			throw new IllegalArgumentException("The key can not be null!");
		}
		if (object == null) {
			return;
		}
		if (mParameters == null) {
			mParameters = new Hashtable<String, Object>();
		}
		mParameters.put(key, object);
	}
	
	public final Object getParameter(String key) {
		return mParameters == null ? null : mParameters.get(key);
	}
	
}
