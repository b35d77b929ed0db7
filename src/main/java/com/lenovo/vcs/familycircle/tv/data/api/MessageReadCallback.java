/*
 * Reports the success flag of a message-read operation.
 */
package com.lenovo.vcs.familycircle.tv.data.api;

public interface MessageReadCallback {
	public void onFinish(boolean result);
}
