/*
 * Reports an add-contact outcome as a success flag and string id.
 */
package com.lenovo.vcs.familycircle.tv.data.api;

public interface AddContactCallback {
	public void onFinish(boolean result, String id);
}
