/*
 * Receives a media file download into a given file and records the result on the cached message.
 * On success it looks the message up again in the cache by id, marks it as downloaded with the
 * file's absolute path, writes it back and notifies the optional callback. A failure is only
 * logged.
 */
package com.lenovo.vcs.familycircle.tv.data.message.task;

import com.github.snowdream.android.util.Log;
import com.lenovo.vcs.familycircle.tv.data.api.MediaDownloadCallback;
import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;
import com.lenovo.vcs.familycircle.tv.data.message.MessageListCache;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class MediaFileHandler extends FileAsyncHttpResponseHandler {
	private MediaDownloadCallback mCallback;
	private MessageListCache mMsgCache;
	private MessageItem mMsgItem;

	public MediaFileHandler(File saveFile, MessageItem msgItem, MediaDownloadCallback callback,
			MessageListCache msgCache) {
		super(saveFile);
		mCallback = callback;
		mMsgCache = msgCache;
		mMsgItem = msgItem;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
		Log.w("ClientAPI", "fail to download media");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		// Re-reads the item from the cache by id instead of changing mMsgItem, so the cache's own
		// copy is the one updated. If the message is no longer in the cache, the file goes
		// unrecorded and the callback does not fire.
		MessageItem item = mMsgCache.getMessageItem(mMsgItem.id);
		if (null == item) {
			Log.w("ClientAPI", "message item not in cache");
			return;
		}
		item.isDownloaded = 1;
		item.localPath = file.getAbsolutePath();
		mMsgCache.updateMessageItem(item);
		if (null != mCallback) {
			mCallback.onDownloadFinish(item);
		}
	}
}
