/*
 * Carries one parsed app message and hands it to the registered listener. deliver logs the fields,
 * then calls the four-argument onReceive with the timestamp when the listener is an
 * OnMsgListenerV3, and the three-argument form otherwise. A null listener receives nothing.
 */
package com.lenovo.lps.reaper.sdk.message;

import com.lenovo.lps.reaper.sdk.util.Logger;

final class AppMessageDelivery {
	
	private OnMsgListener listener;
	private int msgId;
	private String head;
	private String body;
	private String type;
	/**
	 * Stays 0 when the five-argument constructor is used, so V3 listeners then receive 0 as the
	 * time.
	 */
	private long timeInMills;
	
	public AppMessageDelivery(OnMsgListener listener, int msgId, String head, String body, String type) {
		this.msgId = msgId;
		this.head = head;
		this.body = body;
		this.type = type;
		this.listener = listener;
	}
	
	public AppMessageDelivery(OnMsgListener listener, int msgId, String head, String body, String type, long time) {
		this.msgId = msgId;
		this.head = head;
		this.body = body;
		this.type = type;
		this.timeInMills = time;
		this.listener = listener;
	}
	
	public final void deliver() {
		Logger.debug("DownloadAppMsg", "msgId: " + msgId);
		Logger.debug("DownloadAppMsg", "msgHead: " + head);
		Logger.debug("DownloadAppMsg", "msgBody: " + body);
		Logger.debug("DownloadAppMsg", "msgType: " + type);
		
		if (listener != null) {
			if (listener instanceof OnMsgListenerV3) {
				((OnMsgListenerV3)listener).onReceive(type, head, body, timeInMills);
			} else {
				listener.onReceive(type, head, body);
			}
		}
	}

}
