/*
 * Plays one local audio file at a time through a single MediaPlayer on the music stream. playUrl
 * resets the player and loads the file, the prepared callback starts playback, and completion is
 * passed to the caller's MediaPlayCompletion. stop releases the player for good; after it, only
 * stop and isPlaying guard against the null player.
 */
package com.lenovo.vcs.familycircle.tv.message.views;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

public class MessageMediaPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
	public MediaPlayer mediaPlayer;
	public MediaPlayCompletion mMediaPlayCompletion;
	public MessageMediaPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
	}
	
	/**
	 * 开始播放
	 */
	public void play() {
		mediaPlayer.start();
	}

	/**
	 * 播放指定资源
	 * @param path
	 */
	public void playUrl(String path) {
		Log.w("============","audioUrl is: "+path);
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(new FileInputStream(path.replace("file://", "")).getFD());
			mediaPlayer.prepare();// 缓冲
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 暂停播放
	 */
	public void pause() {
		mediaPlayer.pause();
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e("mediaPlayer", "onCompletion");
		if (mMediaPlayCompletion != null) {
			mMediaPlayCompletion.Completion();
		}
	}
	
	public boolean isPlaying(){
		return mediaPlayer!=null?mediaPlayer.isPlaying():false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.e("mediaPlayer", "onPrepared");
		play();
	}
	
	/**
	 * set MediaPlayCompletion
	 * @param complete
	 */
	public boolean setMediaPlayCompletion(MediaPlayCompletion complete){
		mMediaPlayCompletion = complete;
		return true;
	}
	
	public interface MediaPlayCompletion{
		public void Completion();
	}
}
