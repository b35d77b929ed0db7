package com.lenovo.lps.reaper.sdk.message;

/**
 * A listener that also gets the time the message was sent.
 */
public interface OnMsgListenerV3 extends OnMsgListener {
	/**
	 * Overloads onReceive, so implementers must provide both versions.
	 */
	void onReceive(String type, String head, String body, long timeInMills);
}
