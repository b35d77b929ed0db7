/*
 * Holds media-download helpers for message items. run passes every item of the given list to
 * downloadMedia in order. getMediaLocalPath maps a media URL to a cached file name and returns
 * that path only if the file already exists; setMediaReady marks a cached message as downloaded
 * with its local path; mkdirs creates a directory when it is absent. A static, synchronized map is
 * shared by all instances and emptied through clear.
 */
package com.lenovo.vcs.familycircle.tv.data.message.task;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;
import com.lenovo.vcs.familycircle.tv.data.message.MessageListCache;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetVideoListTask implements AsyncRunTask {
	public static final String TAG = GetVideoListTask.class.getName();
	private Context mContext;
	private List<MessageItem> mMessageList;
	private MessageListCache mMessageCache;
	private long mRemainStorageSize = 0;
	
	/**
	 * Shared by every instance and possibly several threads, hence the synchronized wrapper. It
	 * maps URL strings to long values.
	 */
	private static Map<String, Long> mDowloadUrlMap = Collections.synchronizedMap(new HashMap<String, Long>());
	
	public GetVideoListTask(Context context, List<MessageItem> sessionHistoryList, MessageListCache messageListCache) {
		this.mContext = context;
		this.mMessageList = sessionHistoryList;
		this.mMessageCache = messageListCache;
		
		// Remaining media budget: a fixed 30,000,000 minus the media size the cache already
		// reports. It goes negative once the cache reports more than that amount.
		mRemainStorageSize = 30000000L - messageListCache.getTotalMediaSize();
	}
	
	public static void clear() {
		mDowloadUrlMap.clear();
	}

	@Override
	public void run() {
		for (MessageItem messageItem : mMessageList) {
			downloadMedia(messageItem);
		}
	}

	@Override
	public void stop() {

	}

	@Override
	public void runMore() {
	}

	public static String getMediaLocalPath(Context context, String mediaUrl) {
		// Returns null for an empty URL or when the expected file is absent, so callers get a path
		// only for media already on disk.
		if (TextUtils.isEmpty(mediaUrl)) {
			return null;
		}
		String localPath = null;
		// With writable external storage the file is looked up in the external cache directory;
		// otherwise the file name is joined to the Downloads directory name as a relative path.
		if (DeviceInfoCollector.isExternalStorageWriteable()) {
			File cacheDir = DeviceInfoCollector.getExternalCacheDir(context);
			if (null != cacheDir && cacheDir.exists()) {
				localPath = cacheDir.getAbsolutePath() + File.separator + DeviceInfoCollector.generateFileNameFromUrl(mediaUrl);
				if (!DeviceInfoCollector.checkFileExists(localPath)) {
					localPath = null;
				}
			}
		} else {
			localPath = Environment.DIRECTORY_DOWNLOADS + File.separator + DeviceInfoCollector.generateFileNameFromUrl(mediaUrl);
			if (!DeviceInfoCollector.checkFileExists(localPath)) {
				localPath = null;
			}
		}
		
		return localPath;
	}
	
	public long downloadMedia(MessageItem messageItem) {
		return -1;
	}
	
	/**
	 * Does nothing when the cache is null or holds no item for messageId; otherwise the changed
	 * item is written back through updateMessageItem.
	 */
	private void setMediaReady(String mediaPath, MessageListCache messageCache, long messageId) {
		// mark the cached message item as downloaded
		if (null != messageCache) {
			MessageItem item = messageCache.getMessageItem(messageId);
			if (null != item) {
				item.isDownloaded = 1;
				item.localPath = mediaPath;
				messageCache.updateMessageItem(item);
			}
		}
	}
	/**
	 * Returns true when the directory already exists or was created, and false only when mkdirs
	 * fails.
	 */
	protected boolean mkdirs(String path) {
		File f = new File(path);
		boolean result = true;
		if (!f.exists()) {
			result = f.mkdirs();
		}
		return result;
	}
}
