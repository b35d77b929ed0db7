package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;

public abstract class MediaDownloadCallback {
	private MessageItem mMessageItem;

	public void setMessageItem(MessageItem item) {
		// The stored item is never read here; onDownloadFinish gets the item as an argument.
		mMessageItem = item;
	}

	/**
	 * when the message download finish, we need call this callback.
	 * 
	 * @param item
	 *            the message item.
	 */
	public abstract void onDownloadFinish(MessageItem item);
}
