/*
 * Reports a bind outcome as a success flag plus message.
 */
package com.lenovo.vcs.familycircle.tv.data.api;

public interface BindContactCallback {
	public void onFinish(boolean result, String result_msg);
}
