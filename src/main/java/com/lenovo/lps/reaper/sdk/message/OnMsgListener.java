package com.lenovo.lps.reaper.sdk.message;

/**
 * Receives the messages the server pushes to the app.
 */
public interface OnMsgListener {
	/**
	 * Implementations may also implement OnMsgListenerExt or OnMsgListenerV3 to get more
	 * callbacks.
	 */
	void onReceive(String type, String head, String body);
}
