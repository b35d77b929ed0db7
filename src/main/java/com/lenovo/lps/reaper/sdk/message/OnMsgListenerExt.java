package com.lenovo.lps.reaper.sdk.message;

import java.util.List;

/**
 * A listener that is also told of failed message tasks and gets the full message lists.
 */
public interface OnMsgListenerExt extends OnMsgListener {
	void onMessageTaskFail(String error);

	/**
	 * The lists are raw, so callers must cast their elements.
	 */
	void onDownloadAllMessages(List uploadMessages, List downloadMessages);

	void onDownloadAllMessagesTaskFail(String error);
}
