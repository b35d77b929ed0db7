/*
 * A VideoView that acts as its own prepared and completion listener. It tracks whether the media
 * is ready and forwards both events to the MediaPlayPrepared and MediaPlayComplete callbacks set
 * by the caller. isPrepared turns true on prepare, and false on completion or stopPlayback.
 */
package com.lenovo.vcs.familycircle.tv.message.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MessageVedioPlayer extends VideoView implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
	private boolean isPrepared = false;
	public MediaPlayPrepared mMediaPlayPrepared;
	public MediaPlayComplete mMediaPlayComplete;

	public MessageVedioPlayer(Context context) {
		super(context);
		// Calling setOnPreparedListener or setOnCompletionListener on this view elsewhere replaces
		// these registrations, and isPrepared then stops updating. Callers hook in through
		// setMediaPlayPrepared and setMediaPlayComplete instead.
		this.setOnPreparedListener(this);
		this.setOnCompletionListener(this);
	}

	public MessageVedioPlayer(Context context, AttributeSet attr) {
		super(context, attr);
		this.setOnPreparedListener(this);
		this.setOnCompletionListener(this);
	}

	public boolean getIsPrepared() {
		return isPrepared;
	}

	
	@Override
	public void stopPlayback() {
		isPrepared = false;
		super.stopPlayback();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		isPrepared = true;
		if (mMediaPlayPrepared!=null) {
			mMediaPlayPrepared.Prepared(mp);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		isPrepared = false;
		if (mMediaPlayComplete != null) {
			mMediaPlayComplete.Completion();
		}
	}

	/**
	 * Parses the string into a Uri before handing it on; setPath passes a plain path straight to
	 * VideoView.
	 */
	public void setUri(String uriStr) {
		Uri uri = Uri.parse(uriStr);
		this.setVideoURI(uri);
	}

	public void setPath(String pathStr) {
		this.setVideoPath(pathStr);
	}

	

	/**
	 * on Media Prepared
	 * 
	 * @param mediaPlayPrepared
	 * @return
	 */
	public boolean setMediaPlayPrepared(MediaPlayPrepared mediaPlayPrepared) {
		// Always returns true; passing null turns the callback off, since both callbacks are
		// null-checked before use.
		this.mMediaPlayPrepared = mediaPlayPrepared;
		return true;
	}

	/**
	 * on Media Completion
	 * 
	 * @param mediaPlayComplete
	 * @return
	 */
	public boolean setMediaPlayComplete(MediaPlayComplete mediaPlayComplete) {
		this.mMediaPlayComplete = mediaPlayComplete;
		return true;
	}

	// --------------------------------------------------
	// 内部监听器
	// --------------------------------------------------
	
	/**
	 * Interface definition for a callback to be invoked when the media source is ready for playback
	 */
	public interface MediaPlayPrepared {
		public void Prepared(MediaPlayer mp);
	}
	
	public interface MediaPlayComplete {
		public void Completion();
	}
}
