/*
 * A TextureView that plays one local video file on its own surface. setSource stores the path, and
 * the listeners are stored too; both are read only when the surface becomes available. At that
 * point a MediaPlayer is built, bound to the surface, set to loop and prepared synchronously, and
 * play starts it if it is not already running. The player is released when the view leaves the
 * window.
 */
package com.lenovo.vcs.familycircle.tv.message.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * TextureView that builds its MediaPlayer only when the surface is ready, using the path given to
 * setSource(String) or that of the file Uri given to setSource(Uri).
 */
public class MessageVedioView extends TextureView implements
		TextureView.SurfaceTextureListener, MediaPlayer.OnErrorListener {
	private Uri mSource;
	private String mVideoPath;
	private MediaPlayer mMediaPlayer; 
	private MediaPlayer.OnPreparedListener mPreparedListener;
	private MediaPlayer.OnCompletionListener mCompletionListener;
	private boolean isLooping = false;

	public MessageVedioView(Context context, AttributeSet attRs, int defStyle) {
		super(context, attRs, defStyle);
		this.setSurfaceTextureListener(MessageVedioView.this);
	}

	public MessageVedioView(Context context) {
		this(context, null, 0);
		this.setSurfaceTextureListener(MessageVedioView.this);
	}

	public MessageVedioView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.setSurfaceTextureListener(MessageVedioView.this);
	}

	/**
	 * Only the Uri's path is kept for playback, which fits file Uris.
	 */
	public void setSource(Uri source) {
		mSource = source;
		mVideoPath = source.getPath();

	}
	
	public void setSource(String str) {
		mVideoPath = str;
	}
	
	/**
	 * The listener is only stored here and is handed to the MediaPlayer when the surface appears,
	 * so it must be set before then to take effect.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener){
		mCompletionListener = onCompletionListener;
	}
	
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener){
		mPreparedListener = onPreparedListener;
	}

	/**
     * Stores the looping flag.
     * @param loop whether the media should loop
     */
	public void setLooping(boolean loop) {
		isLooping = loop;
	}
	

    @Override
    protected void onDetachedFromWindow() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDetachedFromWindow();
    }
	
	/**
	 * Does nothing until the surface callback has built the player.
	 */
	public void play() {
		if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
			Log.d("===============", "play media");
			mMediaPlayer.start();
		}
	}

	/**
	 * mVideoPath must be set by now: a null path throws from replace, and that exception is not
	 * among those caught.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		Log.d("===========", "onSurfaceTextureAvailable :" + mVideoPath);
		Surface surfaceTexture = new Surface(surface);

			File file;
			FileInputStream fis;
		try {
			file = new File(mVideoPath.replace("file://", ""));
			fis = new FileInputStream(file);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setDataSource(fis.getFD());
			mMediaPlayer.setLooping(true);
			mMediaPlayer.setSurface(surfaceTexture);
			mMediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			// Only this failure releases and clears the player; it can only come after the player
			// was created.
			e.printStackTrace();
			mMediaPlayer.release();
			mMediaPlayer = null;
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		Log.d("=================", "onSurfaceTextureSizeChanged");
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Log.d("=================", "onSurfaceTextureDestroyed");
		// Returning true tells TextureView that this texture will no longer be rendered into; the
		// player itself stays held until detach.
		surface.release();
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		Log.d("=================", "onSurfaceTextureUpdated");
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("=================", "error: " + what + " , " + extra);
		// Returning false makes MediaPlayer go on to call the completion listener.
		return false;
	}

}
