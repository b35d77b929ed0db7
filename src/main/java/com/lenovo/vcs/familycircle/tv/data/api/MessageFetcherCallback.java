package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;

import java.util.List;

public interface MessageFetcherCallback {
	
	/**
	 * When the send active message or receive the active message, we need to callback the message set.
	 * @param msgList
	 * @param hasNoticeMessage
	 *            whether there is a notice message.
	 */
	void receiveMessages(List<MessageItem> msgList, boolean hasNoticeMessage);
}
