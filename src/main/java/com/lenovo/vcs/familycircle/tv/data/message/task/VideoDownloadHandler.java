/*
 * Handles a finished download from the system DownloadManager, identified by an intent. handle
 * reads the download id from the intent and queries DownloadManager for that row. On success it
 * takes the message id after the ':' in the download's description, marks the cached message as
 * downloaded with the local URI, writes it back and notifies the optional callback. Any other
 * status only logs its reason.
 */
package com.lenovo.vcs.familycircle.tv.data.message.task;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.api.MediaReadyCallback;
import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;
import com.lenovo.vcs.familycircle.tv.data.message.MessageListCache;

public class VideoDownloadHandler {
	public static final String TAG = VideoDownloadHandler.class.getName();
	private Context mContext;
	private MessageListCache mCache;
	private Intent mIntent;
	private MediaReadyCallback mCallback;

	public VideoDownloadHandler(Context context, Intent intent, MessageListCache cache, MediaReadyCallback callback) {
		this.mContext = context;
		this.mIntent = intent;
		this.mCache = cache;
		this.mCallback = callback;
	}

	public void handle() {
		Log.d(TAG, "download handler");
		// Defaults to 0 when the intent carries no download id.
		long downloadId = mIntent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		DownloadManager dlManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor c = dlManager.query(query);
		// The cursor is closed on each path out of this method.
		if (!c.moveToFirst()) {
			Log.e(TAG, "download fail, why?");
			c.close();
			return;
		}
		int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
		if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
			int uriIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
			String downloadedPackageUriString = c.getString(uriIndex);
			int remoteUriIndex = c.getColumnIndex(DownloadManager.COLUMN_URI);
			String remoteUriString = c.getString(remoteUriIndex);
			int descriptionIndex = c.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION);
			String description = c.getString(descriptionIndex);
			Log.d(TAG, "downloadedPackageUriString:" + downloadedPackageUriString + " remoteUriString:"
					+ remoteUriString + " description:" + description);
			// the message row id follows the ':' in the download description
			int pos = description.indexOf(':');
			long id = -1;
			// A description without ':' or with a non-numeric tail leaves id at -1, so no message
			// is touched. For example, "video:42" gives id 42.
			if (pos >= 0) {
				try {
					id = Long.parseLong(description.substring(pos + 1));
				} catch (NumberFormatException e) {
					Log.e(TAG, "error: parse id");
				}
			}
			if (id != -1) {
				MessageItem messageItem = mCache.getMessageItem(id);
				if (null == messageItem) {
					Log.e(TAG, "no such message item..., this is impossible?!");
				} else {
					messageItem.isDownloaded = 1;
					// Stores the local URI string reported by DownloadManager, not a plain file
					// path.
					messageItem.localPath = downloadedPackageUriString;
					mCache.updateMessageItem(messageItem);
					if (null != mCallback) {
						mCallback.mediaReady(messageItem);
					}
				}
			}
		} else {
			// For statuses other than success, the COLUMN_REASON value is logged as read.
			String statusMsg = c.getString(c.getColumnIndex(DownloadManager.COLUMN_REASON));
			Log.w(TAG, "Download Failed, reason:" + statusMsg);
		}
		c.close();
	}

}
