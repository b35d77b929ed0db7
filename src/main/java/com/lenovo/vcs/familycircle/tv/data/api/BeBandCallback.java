package com.lenovo.vcs.familycircle.tv.data.api;

public interface BeBandCallback {
	/**
	 * get the bind result
	 * @param result
	 * 			true if bind success, otherwise false
	 * @param fromUser
	 * 			the id of the binding user
	 */
	public void onFinish(boolean result, long fromUser);
}
