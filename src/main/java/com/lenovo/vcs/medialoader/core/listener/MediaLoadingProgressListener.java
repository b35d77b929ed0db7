package com.lenovo.vcs.medialoader.core.listener;

/**
 * Listener for media loading progress.
 */
public interface MediaLoadingProgressListener {

	/**
	 * Reports bytes or units loaded so far out of the expected total for the given URI.
	 */
	void onProgressUpdate(String imageUri, int current, int total);
}
