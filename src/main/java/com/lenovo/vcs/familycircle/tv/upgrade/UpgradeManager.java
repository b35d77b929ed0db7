/*
 * Checks a server for a newer app version, decides whether to report no update, offer the update
 * through the listener or download it straight away, then installs the downloaded APK. check()
 * must run first: it stores the listener and options that the handler's callbacks use without null
 * checks, and it hands the listener this class's handler. Downloads go through DownloadManager and
 * are polled on a separate thread, which posts progress back through the handler. A shared
 * preferences file holds the next check time and a version the user chose to skip, and the version
 * check reads that skipped version.
 */
package com.lenovo.vcs.familycircle.tv.upgrade;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;

import java.io.File;

public class UpgradeManager {

	public static final String TAG = UpgradeManager.class.getName();
	private Context mContext;
	private AbstractUpgradeListener mListener = null;
	private UpgradeOptions mOptions = null;
	/**
	 * Id of the current DownloadManager job, or -1 when none; set by informUpgrade and reset by
	 * removeDownloadTask.
	 */
	private long mDownloadID = -1;

	protected static final int MSG_START = 0;
	protected static final int MSG_FINISH = MSG_START + 1;
	protected static final int MSG_SHOW_NO_UPDATE_UI = MSG_FINISH + 1;
	protected static final int MSG_SHOW_UPDATE_UI = MSG_SHOW_NO_UPDATE_UI + 1;
	protected static final int MSG_SHOW_UPDATE_PROGRESS_UI = MSG_SHOW_UPDATE_UI + 1;
	protected static final int MSG_ERROR = 6;
	protected static final int MSG_INFORM_UPDATE = 10;
	protected static final int MSG_INFORM_CANCEL = 11;
	protected static final int MSG_INFORM_SKIP = 12;
	protected static final int MSG_REMOVE_DOWNLOAD = 13;

	/**
	 * Built with no Looper argument, so it binds to the looper of the thread that creates this
	 * manager, and every listener callback sent through it runs there.
	 */
	private UImHandler mHandler = new UImHandler();

	public UpgradeManager(Context context) {
		mContext = context;
	}

	private class UImHandler extends Handler {

		public UImHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START: {
				mListener.onStart();
				break;
			}

			case MSG_FINISH: {
				mListener.onFinish();
				break;
			}

			case MSG_SHOW_NO_UPDATE_UI: {
				if (mOptions.shouldShowNoUpdateUI()) {
					mListener.onShowNoUpdateUI();
				}
				break;
			}

			case MSG_SHOW_UPDATE_PROGRESS_UI: {
				mListener.onShowUpdateProgressUI((UpgradeInfo) msg.obj,
				        msg.arg1);
				break;
			}

			case MSG_ERROR: {
				if (msg.obj != null) {
					mListener.onError((Throwable) msg.obj);
				}
				break;
			}

			case MSG_INFORM_UPDATE: {
				informUpgrade((UpgradeInfo) msg.obj);
				break;
			}

			case MSG_INFORM_CANCEL: {
				informCancel((UpgradeInfo) msg.obj);
				break;
			}

			case MSG_INFORM_SKIP: {
				informSkip((UpgradeInfo) msg.obj);
				break;
			}

			case MSG_REMOVE_DOWNLOAD: {
				removeDownloadTask();
				break;
			}

			default: {
				break;
			}
			}
		}
	};

	private void informCancel(UpgradeInfo upgradeInfo) {
	}

	private void informSkip(UpgradeInfo upgradeInfo) {
		Log.d(TAG, "inform skip");
		// A forced update cannot be skipped; otherwise the skip stores this version and pushes
		// back the next check time.
		if (upgradeInfo != null && (!mOptions.shouldForceUpdate())) {
			Log.d(TAG, "skip upgrade");
			caculateNextTime(upgradeInfo);
		}
	}

    private void informUpgrade(final UpgradeInfo upgradeInfo) {
		if (upgradeInfo != null) {
			String downloadAddress = upgradeInfo.downLoadURL;
			Log.d(TAG, "download url: " + downloadAddress);
			// The request is hidden from the downloads UI and notifications; its destination
			// depends on whether external storage is writable.
			Request request = new Request(Uri.parse(downloadAddress));
			request.setTitle("Upgrade");
			request.setDescription("download apk");
			request.setVisibleInDownloadsUi(false);
			request.setNotificationVisibility(Request.VISIBILITY_HIDDEN);

			if (DeviceInfoCollector.isExternalStorageWriteable()) {
				File cacheDir = DeviceInfoCollector.getExternalCacheDir(mContext);
				if (cacheDir != null) {
					// With no usable cache directory the method returns before anything is
					// enqueued, so no progress message is ever sent.
					if (cacheDir.exists()) {
						String downloadFilePath = cacheDir.getAbsolutePath() + File.separator
						        + DeviceInfoCollector.generateFileNameFromUrl(downloadAddress);
						if (DeviceInfoCollector.checkFileExists(downloadFilePath)) {
							Log.i(TAG, "file:" + downloadFilePath
							        + " already exists");
							// Deletes a leftover file of the same name before the new download
							// writes to that path.
							DeviceInfoCollector.deleteFile(downloadFilePath);
						} else {
							Log.d(TAG, "file:" + downloadFilePath
							        + " not exists");
						}
						// setDestinationInExternalPublicDir takes a directory relative to the
						// external storage root, so the root prefix is cut out, e.g.
						// "/storage/emulated/0/Android/data/x/cache" becomes
						// "/Android/data/x/cache".
						String subPath = cacheDir.getAbsolutePath()
						        .replace(Environment
						                .getExternalStorageDirectory()
						                .getAbsolutePath(), "");
						request.setDestinationInExternalPublicDir(subPath,
						        DeviceInfoCollector.generateFileNameFromUrl(downloadAddress));
					} else {
						return;
					}
				} else {
					return;
				}
			} else {
				// Falls back to the app's own external files directory, under its standard
				// downloads subfolder.
				String downloadFilePath = Environment.DIRECTORY_DOWNLOADS
				        + File.separator
				        + DeviceInfoCollector.generateFileNameFromUrl(downloadAddress);
				
				if (DeviceInfoCollector.checkFileExists(downloadFilePath)) {
					Log.i(TAG, "file:" + downloadFilePath
					        + " already exists.");
					DeviceInfoCollector.deleteFile(downloadFilePath);
				}
				
				request.setDestinationInExternalFilesDir(mContext,
				        Environment.DIRECTORY_DOWNLOADS,
				        DeviceInfoCollector.generateFileNameFromUrl(downloadAddress));
			}

			final DownloadManager downloadManager = (DownloadManager) mContext
			        .getSystemService(Context.DOWNLOAD_SERVICE);
			// The returned id is kept in a field so the polling thread and removeDownloadTask
			// refer to the same job.
			mDownloadID = downloadManager.enqueue(request);
			// Poll the download and report progress until it succeeds or fails
			new Thread(new Runnable() {

				@Override
				public void run() {
					boolean downloading = true;
					// Each pass queries the job by id; the loop ends when the query returns no
					// cursor, the row is gone (for example after removeDownloadTask), or the
					// status is successful or failed.
					while (downloading) {
						Query query = new DownloadManager.Query();
						query.setFilterById(mDownloadID);
						Cursor cur = downloadManager.query(query);
						if (null == cur) {
							break;
						}
						if (!cur.moveToFirst() || cur.isAfterLast()) {
							cur.close();
							break;
						}
						int bytes_downloaded = cur
								.getInt(cur
								        .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

						int bytes_total = cur.getInt(
						        cur.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        Log.d(TAG, "bytes_downloaded:" + bytes_downloaded
                        		+ " bytes_total:" + bytes_total);

						int status = cur.getInt(
						        cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
						// On success the local URI string is handed to install, and
						// caculateNextTime(null) records the next check time without marking any
						// version as skipped.
						if (status == DownloadManager.STATUS_SUCCESSFUL) {
							downloading = false;
							String apkFilePath = cur
									.getString(cur
									        .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							Log.d(TAG, "finish download, local path:" + apkFilePath);
							install(mContext, apkFilePath);
							caculateNextTime(null);
						} else if (status == DownloadManager.STATUS_FAILED) {
							downloading = false;
						}

						// Example: 1,500,000 of 3,000,000 bytes gives round(50.0) = 50; while the
						// total is still unknown (-1) the progress stays 0.
						int dl_progress = 0;
						if (bytes_total != -1) {
							dl_progress = Math
								    .round(bytes_downloaded * 100.0f
								            / bytes_total);
						}

						// Failure overrides the percentage with -1 so the listener can tell it
						// apart from a download at 0%.
						if (status == DownloadManager.STATUS_FAILED) {
							dl_progress = -1;
						}
						// A progress message is posted on every pass, including the final
						// successful or failed one, and the handler delivers it on its own thread.
						mHandler.obtainMessage(MSG_SHOW_UPDATE_PROGRESS_UI,
						        dl_progress, -1, upgradeInfo)
						        .sendToTarget();
						cur.close();
					}

				}
			}).start();
		}
	}

	/**
	 * Removing the job also makes the polling thread's next query find no row, so that loop exits.
	 */
	private void removeDownloadTask() {
		if (mDownloadID != -1) {
			DownloadManager downloadManager = (DownloadManager) mContext
			        .getSystemService(Context.DOWNLOAD_SERVICE);
			downloadManager.remove(mDownloadID);
			mDownloadID = -1;
		}
	}

	/**
	 * Opens the APK with the package-archive MIME type; FLAG_ACTIVITY_NEW_TASK is needed because
	 * the context may not be an Activity.
	 */
	private static void install(Context context, String filePath) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse(filePath),
		        "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * Passing no listener makes the full overload fall back to a DefaultUpdateListener.
	 */
	public void check(Context context, UpgradeOptions options) {
		check(context, options, null);
	}

	/**
	 * Order matters: the context is validated (error code 1), then the listener is stored, then
	 * the options (error code 2), and only then is the listener wired to this manager.
	 */
	public void check(Context context, final UpgradeOptions options,
	        AbstractUpgradeListener listener) {
		if (context != null) {
			mContext = context;
		}

		if (mContext == null) {
			Log.w(TAG, "The Context is NUll!");
			mHandler.obtainMessage(MSG_ERROR, new UpgradeException(1))
			        .sendToTarget();
			return;
		}

		if (listener == null) {
			listener = new DefaultUpdateListener();
		}
		mListener = listener;

		if (options == null) {
			Log.w(TAG, "The UpdateOptions is NUll!");
			mHandler.obtainMessage(MSG_ERROR, new UpgradeException(2))
			        .sendToTarget();
			return;
		}
		mOptions = options;

		// Receives the context argument, not mContext, so it gets null when the constructor's
		// context is reused.
		mListener.setContext(context);
		mListener.setHandler(mHandler);
		mListener.setUpdateOptions(options);

		// When checking is disabled, the no-update message is posted; the handler shows that UI
		// only if the options allow it.
		if (options.shouldCheckUpdate()) {
			AsycCheckUpdateTask task = new AsycCheckUpdateTask(listener);
			task.execute(options.getCheckUrl());
		} else {
			mHandler.obtainMessage(MSG_SHOW_NO_UPDATE_UI).sendToTarget();
		}
	}

	/**
	 * The network check runs in doInBackground on a worker thread; onPostExecute runs on the main
	 * thread and picks the outcome. The constructor ignores its listener argument.
	 */
	private class AsycCheckUpdateTask extends
	        AsyncTask<String, Integer, UpgradeInfo> {

		public AsycCheckUpdateTask(AbstractUpgradeListener listener) {
		}

		@Override
		protected UpgradeInfo doInBackground(final String... url) {
			if (url.length <= 0) {
				Log.e(TAG, "There is no url.");
				mHandler.obtainMessage(MSG_SHOW_NO_UPDATE_UI).sendToTarget();
				return null;
			}
			final String checkUrl = url[0];
			CheckUpgradeTask task = new CheckUpgradeTask(mContext, checkUrl);
			// The check task runs directly on this worker thread, and its result is read right
			// after run() returns.
			task.setIsAsync(false);
			task.run();
			UpgradeInfo info = task.getUpgradeInfo();
			Log.d(TAG, "upgrade info:" + info);
			return info;
		}

		@Override
		protected void onPostExecute(UpgradeInfo upgradeInfo) {
			// A missing context or no result from the server is treated as "no update".
			if (mContext == null || upgradeInfo == null) {
				if (mOptions.shouldShowNoUpdateUI()) {
					mListener.onShowNoUpdateUI();
				}
				return;
			}

			String PREFS_NAME = "familycircleInfo";
			String PREFS_KEY_SKIP_CHECK_UPDATE_VERSION_CODE = "skip_check_update_version_code";
			SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME,
			        Context.MODE_PRIVATE);
			String version = DeviceInfoCollector.getAppVersionName(mContext);
			String skip_version_code = sp.getString(PREFS_KEY_SKIP_CHECK_UPDATE_VERSION_CODE, "-1");
			Log.d(TAG, "upgrade version:" + upgradeInfo.version);
			// Only a strictly newer server version counts. It is shown as "no update" only when
			// the update is not forced, the no-update UI is enabled and the version equals the
			// stored skipped one. Example: server "2.1.0", installed "2.0.9", skipped "2.1.0".
			if (upgradeInfo.version != null
			        && compareVersions(upgradeInfo.version, version) > 0) {
				if ((!mOptions.shouldForceUpdate())
				        && (mOptions.shouldShowNoUpdateUI())
						&& skip_version_code.equalsIgnoreCase(upgradeInfo.version)) {
					mListener.onShowNoUpdateUI();
				} else {
					// Auto-update starts the download at once; otherwise the listener is asked to
					// offer the update.
					if (mOptions.shouldAutoUpdate()) {
						informUpgrade(upgradeInfo);
					} else {
						mListener.onShowUpdateUI(upgradeInfo);
					}
				}
			} else {
				if (mOptions.shouldShowNoUpdateUI()) {
					mListener.onShowNoUpdateUI();
				}
			}
		}
	}

	/**
	 * Compares dot-separated parts in order, padding the shorter version with "0". Parts compare
	 * as numbers, or case-insensitively as text if either fails to parse. Only the sign of the
	 * result matters. Examples: "1.10" vs "1.9" is positive, "1.0" vs "1" is 0, "1.0b" vs "1.0a"
	 * is positive.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(Long.parseLong(sa)).compareTo(Long.parseLong(sb));
			} catch (NumberFormatException e) {
				c = sa.compareToIgnoreCase(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Next check time is now plus the update period, or now itself when no period is set. Example:
	 * a period of 86,400,000 ms at time T stores T + 86,400,000. A non-null info also records its
	 * version as skipped, and commit() writes both values synchronously.
	 */
	private void caculateNextTime(UpgradeInfo upgradeInfo) {
		long currentTime = System.currentTimeMillis();
		String PREFS_NAME = "familycircleInfo";
		String PREFS_KEY_NEXT_CHECK_UPDATE_TIME = "next_check_update_time";
		String PREFS_KEY_SKIP_CHECK_UPDATE_VERSION_CODE = "skip_check_update_version_code";
		SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME,
		        Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		long millis = 0;
		UpgradePeriod updatePeriod = mOptions.getUpdatePeriod();
		if (updatePeriod != null) {
			millis = updatePeriod.getPeriodMillis();
		}
		long nextCheckTime = currentTime + millis;
		Log.d(TAG, "next upgrade time:" + nextCheckTime);
		editor.putLong(PREFS_KEY_NEXT_CHECK_UPDATE_TIME, nextCheckTime);
		if (upgradeInfo != null) {
			editor.putString(PREFS_KEY_SKIP_CHECK_UPDATE_VERSION_CODE,
			        upgradeInfo.version);
		}
		editor.commit();
	}
}
