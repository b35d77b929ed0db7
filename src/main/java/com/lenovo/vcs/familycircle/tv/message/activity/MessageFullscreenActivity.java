/*
 * Shows one message full screen, choosing the layout by the message's type. Text is rendered from
 * HTML into a scroll view, a picture is loaded by the image loader, and audio or video is first
 * downloaded by the media loader. onCreate reads the message from the intent and binds the views,
 * and onResume calls showInfo, so every resume runs the display and any download again. A finished
 * download stores the file path on the message and posts to a handler, which starts playAudio or
 * playVedio on the UI thread. When playback completes the screen finishes; Back stops playback and
 * closes, and Enter or center toggles pause.
 */
package com.lenovo.vcs.familycircle.tv.message.activity;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.message.views.MessageMediaPlayer;
import com.lenovo.vcs.familycircle.tv.message.views.MessageVedioPlayer;
import com.lenovo.vcs.medialoader.core.MediaLoader;
import com.lenovo.vcs.medialoader.core.listener.MediaLoadingListener;
import com.lenovo.vcs.medialoader.core.listener.MediaLoadingProgressListener;
import com.lenovo.vcs.weaver.enginesdk.b.logic.message.json.MessageItemJsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class MessageFullscreenActivity extends FamilyCircleBaseActivity{
	
	/**
	 * Message taken from the "message_detail" extra. For audio and video, its local path is set
	 * when the download completes and is then read by the play methods.
	 */
	private MessageItemJsonObject mMsgItem;
	/**
	 * Copied from the message once, in onCreate; every display, pause and key branch switches on
	 * it. showInfo changes no view for a type it does not handle.
	 */
	private int mMessageType;
	private ImageLoader mImageLoader;
	
	private ScrollView mScroll_msg;
	private ImageView mImage_pause;
	private ImageView mImage_audio;
	private ImageView mImage_msg_pic;
	private TextView mTextview_msg_text;
	/**
	 * Created only when an audio download completes, so it is null until then; the pause, stop and
	 * Back paths all check for null first.
	 */
	private MessageMediaPlayer mMessageMediaPlayer;
	private MessageVedioPlayer mVideoView;
	/**
	 * Hidden 200 ms after the video starts and shown again on completion or Back.
	 */
	private ImageView mVideo_msg_cover;
	
	/**
	 * Spinner shown while media loads, managed by showLoading and removeLoading.
	 */
	private ImageView mImage_msg_loading;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_fullscreen);
		// If the extra is missing, the screen closes before init runs, so no view is ever bound;
		// the return keeps later lines from reading a null message.
		mMsgItem = (MessageItemJsonObject)getIntent().getSerializableExtra("message_detail"); 
        if(mMsgItem == null){
            finish();
            return;
        }
		mMessageType = mMsgItem.getType();
		mImageLoader = ImageLoader.getInstance();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the front, so after onPause has stopped playback, the media is
		// requested again and played afresh once it arrives.
		showInfo();
	}
	
	@Override
	protected void onPause() {
		// Only media that is actually playing is stopped; a player already paused by Enter is left
		// as it is.
		if(mMessageType == 2){
			if(mMessageMediaPlayer != null && mMessageMediaPlayer.isPlaying()){
				mMessageMediaPlayer.stop();
			}
		}else if(mMessageType == 3){
			if(mVideoView!= null && mVideoView.isPlaying()){
				mVideoView.stopPlayback();
			}
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the VM to collect garbage; the VM treats this only as a hint.
		System.gc();
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		
	}


	private void init() {
		mImage_pause = (ImageView)findViewById( R.id.image_msg_detail_pause);
		mImage_audio = (ImageView)findViewById(R.id.image_msg_audio);
		mImage_msg_pic = (ImageView)findViewById(R.id.image_msg_pic);
		mTextview_msg_text = (TextView)findViewById(R.id.textview_msg_text);
		
		mVideoView = (MessageVedioPlayer)findViewById(R.id.video_msg);
        mScroll_msg = (ScrollView)findViewById(R.id.scroll_msg);
        mImage_msg_loading = (ImageView)findViewById(R.id.image_msg_loading);
        mVideo_msg_cover = (ImageView)findViewById(R.id.video_msg_cover);
	}

	
	/**
	 * The linear interpolator keeps the rotation at a constant speed. bringToFront puts the
	 * spinner above the media views that sit in the same layout.
	 */
	private void showLoading(){
		Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
		
		LinearInterpolator lin = new LinearInterpolator();  
		rotateAnim.setInterpolator(lin);
		mImage_msg_loading.startAnimation(rotateAnim);
		mImage_msg_loading.bringToFront();
		mImage_msg_loading.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Can run more than once for one video load, once in the handler and again in Prepared; a
	 * repeat call just hides the view again.
	 */
	private void removeLoading(){
		mImage_msg_loading.clearAnimation();
		mImage_msg_loading.setVisibility(View.GONE);
	}
	
	/**
	 * The media loader reports completion through a listener; posting to this handler makes
	 * playVedio and removeLoading run on the thread that created the handler, the UI thread. A
	 * load that completes after Back has finished the screen plays nothing.
	 */
	Handler mVedioHandler = new Handler() {
	    public void handleMessage(Message msg) {
	    	if (!isFinishing()) {
	    		playVedio();
	    	}
	    	removeLoading();
	        super.handleMessage(msg);
	    }
	};
	
	/**
	 * Works like the video handler but starts audio. Only the arrival of the message matters; its
	 * what and arguments are ignored.
	 */
	Handler mAudioHandler = new Handler() {
	    public void handleMessage(Message msg) {
	    	if (!isFinishing()) {
	    		playAudio();
	    	}
	    	removeLoading();
	        super.handleMessage(msg);
	    }
	};

	/**
	 * Each branch first sets the visibility of the content views so that only its own view shows,
	 * then starts that type's load. For audio, video and pictures the spinner stays up until a
	 * completion callback removes it.
	 */
	private void showInfo(){
		if(mMessageType == 1){
			mScroll_msg.setVisibility(View.VISIBLE);
			mImage_pause.setVisibility(View.GONE);
			mImage_audio.setVisibility(View.GONE);
			mImage_msg_pic.setVisibility(View.GONE);
			mTextview_msg_text.setVisibility(View.VISIBLE);
			mVideoView.setVisibility(View.GONE);
			mVideo_msg_cover.setVisibility(View.GONE);
			// fromHtml followed by toString drops the markup and keeps plain text; for example
			// "<b>Hi</b>" shows as "Hi".
			mTextview_msg_text.setText(Html.fromHtml(mMsgItem.getContent()).toString());
		}else if(mMessageType == 2){
			showLoading();
			mScroll_msg.setVisibility(View.GONE);
			mImage_pause.setVisibility(View.GONE);
			mImage_audio.setVisibility(View.VISIBLE);
			mImage_msg_pic.setVisibility(View.GONE);
			mTextview_msg_text.setVisibility(View.GONE);
			mVideoView.setVisibility(View.GONE);
			mVideo_msg_cover.setVisibility(View.GONE);
			// For audio, the content field holds the media location. The local path is saved on
			// the message before posting, so playAudio reads it on the UI thread.
			MediaLoader.getInstance().loadMedia(mMsgItem.getContent(),
					new MediaLoadingListener() {
				
				@Override
				public void onLoadingStarted(String uri) {
					
				}
				
				@Override
				public void onLoadingFailed(String uri, FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String uri, File file) {
					mMsgItem.setLocalPath(file.getAbsolutePath());
					mAudioHandler.sendEmptyMessage(0);
				}
				
				@Override
				public void onLoadingCancelled(String uri) {
					
				}
			}, new MediaLoadingProgressListener() {
				@Override
				public void onProgressUpdate(String url, int progress, int max) {
				}
			});
		}else if((mMessageType == 15)
				|| (mMessageType == 13)){
			showLoading();
			mScroll_msg.setVisibility(View.GONE);
			mImage_pause.setVisibility(View.GONE);
			mImage_audio.setVisibility(View.GONE);
			mImage_msg_pic.setVisibility(View.VISIBLE);
			mTextview_msg_text.setVisibility(View.GONE);
			mVideoView.setVisibility(View.GONE);
			mVideo_msg_cover.setVisibility(View.GONE);
			
			// Picture messages take their source from getPic, not getContent; only
			// onLoadingComplete hides the spinner.
			mImageLoader.displayImage(mMsgItem.getPic(), mImage_msg_pic, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					removeLoading();
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
		}else if(mMessageType == 3){
			// The video branch leaves the visibility of the video view and its cover as they are;
			// playVedio hides the cover only after playback has started.
			showLoading();
			mScroll_msg.setVisibility(View.GONE);
			mImage_pause.setVisibility(View.GONE);
			mImage_audio.setVisibility(View.GONE);
			mImage_msg_pic.setVisibility(View.GONE);
			mTextview_msg_text.setVisibility(View.GONE);
			
			//load video
			MediaLoader.getInstance().loadMedia(mMsgItem.getContent(),
			new MediaLoadingListener() {
						
				@Override
				public void onLoadingStarted(String uri) {}

				@Override
				public void onLoadingFailed(String uri, FailReason failReason) {}

				@Override
				public void onLoadingComplete(String uri, File file) {
					mMsgItem.setLocalPath(file.getAbsolutePath());
					mVedioHandler.sendEmptyMessage(0);
				}
				
				@Override
				public void onLoadingCancelled(String uri) {
					
				}
			}, new MediaLoadingProgressListener() {
				@Override
				public void onProgressUpdate(String url, int progress, int max) {
				}
			});
		}
	}
	

	/**
	 * Builds a new player on each call, so a resumed screen plays through a fresh instance.
	 * Completion closes the screen.
	 */
	private void playAudio(){
		mMessageMediaPlayer = new MessageMediaPlayer();
		mMessageMediaPlayer.playUrl(mMsgItem.getLocalPath());
		
		mMessageMediaPlayer.setMediaPlayCompletion(new MessageMediaPlayer.MediaPlayCompletion() {
			@Override
			public void Completion() {
				finish();
			}
		});
	}
	
	/**
	 * Gives the downloaded path to the video view and registers callbacks. Playback starts in
	 * Prepared, which also hides the spinner; the cover stays over the view for 200 ms after start
	 * before it is hidden.
	 */
	private void playVedio(){
		Log.w("=================", "playvedio: "+ mMsgItem.getLocalPath());
		mVideoView.setUri(mMsgItem.getLocalPath());
		mVideoView.setMediaPlayPrepared(new MessageVedioPlayer.MediaPlayPrepared() {
			@Override
			public void Prepared(MediaPlayer mp) {
				Log.w("=================", "vedio prepared");
				removeLoading();
				mVideoView.start();
				Handler h =new Handler();
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						mVideo_msg_cover.setVisibility(View.GONE);
					}
				}, 200);
			}
		});
		mVideoView.setMediaPlayComplete(new MessageVedioPlayer.MediaPlayComplete() {
			@Override
			public void Completion() {
				// The cover is shown again before the screen closes, so the last frame is covered.
				mVideo_msg_cover.setVisibility(View.VISIBLE);
				finish();
			}
		});
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false in every case, including keys it handles, so none of them is reported as
		// consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(mMessageType == 2){
				if(mMessageMediaPlayer != null){
					mMessageMediaPlayer.stop();
				}
			}else if(mMessageType == 3){
				if(mVideoView!= null ){
					// Shows the cover before stopping, so the stopped video is not left exposed.
					mVideo_msg_cover.setVisibility(View.VISIBLE);
					mVideoView.stopPlayback();
				}
			}
			finish();
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Toggles between play and pause and sets the pause icon to match. Nothing happens
			// while the audio player is still null during its download, or for text and picture
			// messages.
			if(mMessageType == 2){
				if(mMessageMediaPlayer != null && mMessageMediaPlayer.isPlaying()){
					mMessageMediaPlayer.pause();
					mImage_pause.setVisibility(View.VISIBLE);
				}else if(mMessageMediaPlayer != null && !mMessageMediaPlayer.isPlaying()){
					mMessageMediaPlayer.play();
					mImage_pause.setVisibility(View.GONE);
				}
			}else if(mMessageType == 3){
				if(mVideoView != null && mVideoView.isPlaying()){
					mVideoView.pause();
					mImage_pause.setVisibility(View.VISIBLE);
				}else if(mVideoView != null && !mVideoView.isPlaying()){
					mVideoView.start();
					mImage_pause.setVisibility(View.GONE);
				}
			} 
			break;

		default:
			break;
		}
		return false;
	}
}
