package com.lenovo.lps.reaper.sdk.message;

/**
 * A message the app sent to the server.
 */
public class UploadMessage {
	/**
	 * Not final, so DownloadMessage can extend it, while the setters stay final.
	 */
	private String head;
	private String body;
	private long timeInMills;

	public final void setHead(String head) {
		this.head = head;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final void setTimeInMills(long timeInMills) {
		this.timeInMills = timeInMills;
	}
}
