package com.lenovo.lps.reaper.sdk.message;

/**
 * A message the server holds for the app, with its type.
 */
public final class DownloadMessage extends UploadMessage {
	/**
	 * Adds only the type to the head, body and time of UploadMessage.
	 */
	private String type;

	public final void setType(String type) {
		this.type = type;
	}
}
