package com.lenovo.vcs.medialoader.core.listener;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;

/**
 * Listener for media loading process events.
 */
public interface MediaLoadingListener {

	/** Is called when the loading task was started */
	void onLoadingStarted(String imageUri);

	/** Is called when an error occurred during loading */
	void onLoadingFailed(String imageUri, FailReason failReason);

	/** Is called when the media is loaded successfully */
	void onLoadingComplete(String imageUri, File file);

	/** Is called when the loading task was cancelled */
	void onLoadingCancelled(String imageUri);
}
