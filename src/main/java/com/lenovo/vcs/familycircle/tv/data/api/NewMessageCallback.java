package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;

public interface NewMessageCallback {
	
	/**
	 * When the push message coming or receive the active message, we need to callback the message.
	 * @param item
	 */
	void receiveNewMessage(MessageItem item);
}
