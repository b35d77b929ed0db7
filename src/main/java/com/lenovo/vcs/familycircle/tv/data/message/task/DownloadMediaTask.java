/*
 * Makes sure one media message has a local file, downloading it when needed. An item already
 * marked downloaded is reported to the callback at once. Otherwise a file path is derived from the
 * URL, in the external cache or, when external storage is not writable, in internal cache. An
 * existing file there updates the cached item and reports it without a request; otherwise an
 * asynchronous GET hands the response to MediaFileHandler with the same item, callback and cache.
 */
package com.lenovo.vcs.familycircle.tv.data.message.task;

import android.content.Context;
import android.os.Environment;

import com.github.snowdream.android.util.Log;
import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.api.MediaDownloadCallback;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;
import com.lenovo.vcs.familycircle.tv.data.message.MessageListCache;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;

public class DownloadMediaTask implements AsyncRunTask{
	private Context mContext;
	private MessageItem mDownloadItem;
	private MediaDownloadCallback mCallback;
	private MessageListCache mMsgCache;
	
	public DownloadMediaTask(Context context,MessageListCache messageCache, MessageItem downloadItem, MediaDownloadCallback callback){
		mContext = context;
		mMsgCache = messageCache;
		mDownloadItem = downloadItem;
		mCallback = callback;
	}

	@Override
	public void run() {
		if (mDownloadItem == null) {
			Log.w("ClientAPI", "downloaded item is null");
			return;
		}
		// Any non-zero value counts as downloaded, and the callback receives the item passed in
		// rather than the cached copy.
		if (mDownloadItem.isDownloaded != 0) {
			mCallback.onDownloadFinish(mDownloadItem);
			return;
		}
		String url = mDownloadItem.content;
		HttpClientHelper clientHelper = new HttpClientHelper();
		AsyncHttpClient httpClient = clientHelper
				.createHttpClient(mContext);
		String filepath = null;
		if (DeviceInfoCollector.isExternalStorageWriteable()) {
			File folder = DeviceInfoCollector
					.getExternalCacheDir(mContext);
			// A missing external cache folder ends the task without calling the callback.
			if (folder == null || !folder.exists()) {
				return;
			}
			filepath = folder.getAbsolutePath() + File.separator
					+ DeviceInfoCollector.generateTempFileNameFromUrl(url);
			if (DeviceInfoCollector.checkFileExists(filepath)) {
				Log.w("ClientAPI", "file:" + filepath + " already exists");
				// The cached copy, looked up by id, is the one updated and reported; if that id is
				// not cached, nothing is reported.
				MessageItem mediaItem = mMsgCache.getMessageItem(mDownloadItem.id);
				if (mediaItem == null) {
					Log.w("ClientAPI", "downloaded item is not in cache");
					return;
				}
				mediaItem.isDownloaded = 1;
				mediaItem.localPath = filepath;
				mMsgCache.updateMessageItem(mediaItem);
				mCallback.onDownloadFinish(mediaItem);
				return;
			}

		} else {
			// Without writable external storage the path is built in the app's internal cache
			// directory.
			String type = mContext.getCacheDir().getAbsolutePath();
			filepath = type
					+ File.separator
					+ DeviceInfoCollector.generateTempFileNameFromUrl(url);
			if (DeviceInfoCollector.checkFileExists(filepath)) {
				Log.w("ClientAPI", "file:" + filepath
						+ " already exists.");
				MessageItem mediaItem = mMsgCache.getMessageItem(mDownloadItem.id);
				if (mediaItem == null) {
					Log.w("ClientAPI", "downloaded item is not in cache");
					return;
				}
				mediaItem.isDownloaded = 1;
				mediaItem.localPath = filepath;
				mMsgCache.updateMessageItem(mediaItem);
				mCallback.onDownloadFinish(mediaItem);
				return;
			}
		}
		if (url == null || filepath == null) {
			Log.w("ClientAPI", "url is null or file path not found");
			return;
		}
		File file = new File(filepath);
		MediaFileHandler fileHandler = new MediaFileHandler(
				file, mDownloadItem, mCallback, mMsgCache);
		// Returns immediately; writing the file and the completion callback happen later in
		// MediaFileHandler.
		httpClient.get(mContext, url, fileHandler);
	
	}

	@Override
	public void stop() {
		
	}

	@Override
	public void runMore() {
		
	}
	
}
