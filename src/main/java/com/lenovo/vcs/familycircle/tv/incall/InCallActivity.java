/*
 * Runs the screen for one audio or video call that the engine loader already holds. onCreate reads
 * the current call information, picks the audio or video layout, asks the user service for both
 * parties' details, and then prepareVideoCall rings, places the call or hangs up according to the
 * call state. Engine callbacks (onCallStateChange, onMainVideoData, onMainVideoReceiveStateChange)
 * hand view work to the main handler or runOnUiThread. The volatile flags mIsCalling, mRemoteReady
 * and mCameraReady are shared between those callbacks, camera preview frames and the UI. A call
 * ends through stopCall, and an engine-reported end also shows a reason and finishes the activity
 * two seconds later unless a new intent cancels that pending finish.
 */
package com.lenovo.vcs.familycircle.tv.incall;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalix.vctl.opengl;
import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.HomeKeyEventCallback;
import com.lenovo.vcs.familycircle.tv.activity.HomeWatcherReceiver;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.call.ogl.YuvRender;
import com.lenovo.vcs.familycircle.tv.camera.CameraConfig;
import com.lenovo.vcs.familycircle.tv.camera.CameraStateDetector;
import com.lenovo.vcs.familycircle.tv.camera.CameraWrapper;
import com.lenovo.vcs.familycircle.tv.contact.ContactUtil;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.VellaLixAccountInformation;
import com.lenovo.vcs.weaver.enginesdk.VellaLixAccountState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixAudioChannelState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixBiException;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallEndReason;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallInformation;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCallState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixDataChannelState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixEngineInformation;
import com.lenovo.vcs.weaver.enginesdk.VellaLixMsgSender;
import com.lenovo.vcs.weaver.enginesdk.VellaLixSessionDirection;
import com.lenovo.vcs.weaver.enginesdk.VellaLixVideoChannelState;
import com.lenovo.vcs.weaver.enginesdk.VellaLixVideoPixelFormat;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.delegate.EngineListener;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.service.AbstractInCallActivity;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.service.EngineLoader;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.utility.AudioIncallManager;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.utility.MediaManager;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Acts as both the camera preview callback and the engine listener, so the same instance is given
 * to CameraWrapper and to makeCall and answerCall.
 */
public class InCallActivity extends AbstractInCallActivity implements Camera.PreviewCallback, EngineListener{

    /**
     * Only built in video mode, so it stays null for audio-only calls and every use checks for
     * null first.
     */
    private CameraStateDetector mCameraUtil;

    private FrameLayout mInCallSelfCameraContainer;
    private FrameLayout mFriendCameraContainer;
    private Button mInCallAgreeBtn;
    private Button mInCallHangUpBtn;
    private Button mInCallRefuseBtn;
    private TextView mIncallRemindText;
    private TextView mInCallTime;
    private RelativeLayout mFriendHeadContainer;
    private ImageView mInCallFriendHeadPic;
    private TextView mInCallFriendName;

    private CameraConfig mCameraConfig;
    private CameraWrapper mCamera;

    private ImageView mInCallSelfHeadPic;
    private TextView mInCallSelfName;

    private Chronometer mStopwatch;

    /**
     * True when the call configuration disables the main video channel; it decides the layout and
     * which views findViews looks up.
     */
    private boolean mIsAudioOnly;

    /**
     * UI stages compared by value in setUiStatus: 1 for an incoming call, 2 for calling out and 3
     * for talking.
     */
    private static int STATE_INCOMMING_CALL = 1;
    private static int STATE_CALLING_OUT = STATE_INCOMMING_CALL+1;
    private static int STATE_IN_TALKING = STATE_CALLING_OUT+1;
    private int mCallStatus = STATE_INCOMMING_CALL;

    private YuvRender mOglRender;
    private GLSurfaceView mFriendVideoSurface;

    static {
        // Loaded when the class is first loaded, before any method can call the native opengl
        // conversion or finish routines.
        System.loadLibrary("opengl");
    }

    private VellaLixCallInformation mCallInfo;

    private ImageLoader mImageLoader;

    /**
     * Finishes the activity; onCallEnd posts it with a 2000 ms delay and onNewIntent removes it,
     * so a new call delivered to this instance keeps the screen open.
     */
    private Runnable mCancleHangupTask;

    /**
     * Written and read from engine and camera callbacks as well as the UI, hence volatile; it
     * ensures the first remote frame is handled only once.
     */
    private volatile boolean mRemoteReady = false;
    /**
     * Gates both sending local preview frames and rendering remote frames; it is cleared by
     * stopCall and by ending or ringing states.
     */
    private volatile boolean mIsCalling = false;
    /**
     * Lets onPreviewFrame clear the camera view's background only on the first frame sent during a
     * call.
     */
    private volatile boolean mCameraReady = false;

    /**
     * Set by getCallEndReason for the no-response, not-online and unreachable reasons; onCallEnd
     * reads it to decide whether to show the self camera loading image.
     */
    private boolean isFriendNotOnline = false;//好友是否不在线
    private boolean isCalledState;//是否是被叫方

    private TitleView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("FamilyCircleInCall","----------------------------------------onCreate "+this);
        // requestWindowFeature has to run before setContentView, which is why the window setup
        // comes first in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets the volume keys adjust the voice-call stream instead of media volume while this
        // screen is shown.
        this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        mCallInfo = getLoader().getCurrentCallInfo();

        // With no current call there is nothing to show, so the call is ended and the activity
        // finishes before any layout is set.
        if (mCallInfo == null) {
            Log.d("FamilyCircleInCall", "call info is null");
            hangup();
            return;
        }

        VellaLixCallState state = mCallInfo.getCallState();

        Log.d("FamilyCircleInCall", "onCreate call state = " + state);

        mIsAudioOnly = !mCallInfo.getCallConfiguration().getMainVideoChannelEnabled();

        String self = mCallInfo.getCallConfiguration().getLocalAccountId();
        String friend = mCallInfo.getCallConfiguration().getRemoteAccountId();

        // The service is initialised and its environment set before fillSelfInfo and
        // fillFriendInfo dispatch their requests.
        WeaverService.getInstance().init(this);
        WeaverBaseAPI.setENV(".qinyouyue");

        if (mIsAudioOnly) {
            setContentView(R.layout.audio_activity);

            findViews();

            fillSelfInfo(self);
        } else {
            setContentView(R.layout.incall_activity);

            findViews();

            // initCamera must run first because the detector receives mCamera and mCameraConfig,
            // which stay null when the device reports no camera.
            initCamera();
            mCameraUtil = new CameraStateDetector(this,mCamera,
            		mInCallSelfCameraContainer,mCameraConfig);
            // Depends on findViews having found the friend camera container in the video layout.
            initFriendWindow();
        }
        // Fetched before fillFriendInfo because the request callback uses it to load the friend's
        // picture.
        mImageLoader = ImageLoader.getInstance();
        fillFriendInfo(friend);

        setListeners();

        // May already call hangup and finish for ended or unexpected states; the finish task below
        // is still created in that case.
        prepareVideoCall();
        mCancleHangupTask = new Runnable(){
            @Override
            public void run() {
                finish();
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent){
        Log.d("FamilyCircleInCall","----------------------------------------onNewIntent");
        // Refreshes the call this instance tracks, so onStop compares against the new call rather
        // than the old one.
        mCallInfo = getLoader().getCurrentCallInfo();
        getMainHandler().removeCallbacks(mCancleHangupTask);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the app may not stay in the background, a home press deletes the account; the
        // receiver is registered only between onResume and onPause.
        if (!DeviceInfoCollector.canAppStayInBackground()) {
            registerHomeKeyReceiver(this);
        }
    }

    @Override
    protected void onPause() {
        Log.d("FamilyCircleInCall", "_________onPause");
        // The camera wrapper is destroyed and nulled on pause, so later preview callbacks find
        // mCamera null and skip clearing its background.
        if (mCamera != null) {
            Log.d("FamilyCircleInCall", "_________onPause destroy cameraWrapper" + mCamera);
            mCamera.destroy();

            mCamera = null;
        }

        if (!DeviceInfoCollector.canAppStayInBackground()) {
            unregisterHomeKeyReceiver(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d("FamilyCircleInCall","----------------------------------------onStop "+this);
        Log.d("FamilyCircleInCall", "onStop");
        // The references are compared by identity, so the call is stopped only if the call tracked
        // here is still the current one; a newer call that replaced it is left running.
        if(mCallInfo == getLoader().getCurrentCallInfo()){
            Log.d("FamilyCircleInCall","----------------------------------------onStop currentinfo");
            stopCall();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d("FamilyCircleInCall","----------------------------------------onDestroy "+this);
        // Listener removal is queued on the main handler, so it happens after onDestroy returns
        // and engine callbacks can still reach this instance until then.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                getLoader().removeEngineListener(InCallActivity.this);
            }
        });
        MediaManager.getInstance().stopPlaying();
        super.onDestroy();
    }

    private static final String LOG_TAG = "HomeReceiver";
    private HomeWatcherReceiver mHomeKeyReceiver = null;

    private void registerHomeKeyReceiver(Context context) {
        Log.i(LOG_TAG, "registerHomeKeyReceiver");
        // The loader is captured when the receiver is built, and deleteAccount is called only when
        // it was not null.
        mHomeKeyReceiver = new HomeWatcherReceiver(new HomeKeyEventCallback() {

            private final EngineLoader mEngineLoader = getLoader();
            @Override
            public void callback() {
                if (mEngineLoader != null) {
                    mEngineLoader.deleteAccount();
                }
            }
        });
        // Home presses are detected through the system broadcast that closes system dialogs.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * onPause and onCallEnd can both unregister the same receiver; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and that exception is caught
     * and printed here.
     */
    private void unregisterHomeKeyReceiver(Context context) {
        Log.i(LOG_TAG, "unregisterHomeKeyReceiver");
        if (null != mHomeKeyReceiver) {
            try {
                context.unregisterReceiver(mHomeKeyReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void showToast(String msg) {
        ToastView toast = ToastView.getInstance(this);
        // Centres the toast horizontally at the top of the screen, pushed down by the default
        // toast top margin dimension.
        toast.showToast(msg, Gravity.CENTER_HORIZONTAL|Gravity.TOP,0,
                (int)getResources().getDimension(R.dimen.defaultToastMarginTop));
    }

    /**
     * Shared exit path for the buttons, the back key and the failure paths in onCreate and
     * prepareVideoCall: release the camera through the detector, end the call and finish.
     */
    protected void hangup() {
        Log.d("FamilyCircleInCall", "hangup button click, stop call");
        if(mCameraUtil!=null){
            mCameraUtil.releaseCamera();
        }
        stopCall();
       	finish();
    }

    /**
     * Synchronized because it is reached from hangup, onStop and onCallEnd. It clears mIsCalling
     * first so that preview and remote video callbacks stop sending and rendering, and it then
     * stops the ringtone, ends the current call with an empty reason, cancels the detector's
     * attach and detach timers and stops the stopwatch.
     */
    public synchronized void stopCall() {
        mIsCalling = false;
        MediaManager.getInstance().stopPlaying();
        Log.d("FamilyCircleInCall", "stop call, stop ring play");
        getLoader().endCall(getLoader().getCurrentCallInfo(), "");
        if(mCameraUtil!=null){
        	if(mCameraUtil.timerCameraAttached!=null){
        		mCameraUtil.timerCameraAttached.cancel();
        	}
        	if(mCameraUtil.timerCameraDetached!=null){
        		mCameraUtil.timerCameraDetached.cancel();
        	}
        }
        if(mStopwatch!=null){
        	mStopwatch.stop();
        }
    }

    private void initFriendWindow() {
        mFriendVideoSurface = new GLSurfaceView(this);
        // Requests an OpenGL ES 2 context; with RENDERMODE_WHEN_DIRTY a frame is drawn only when
        // onMainVideoData calls requestRender.
        mFriendVideoSurface.setEGLContextClientVersion(2);
        mOglRender = new YuvRender();
        mFriendVideoSurface.setRenderer(mOglRender);
        mFriendVideoSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Kept invisible, with mRemoteReady reset, so the first remote frame triggers
        // onReceiveFirstFrame to reveal it.
        mFriendVideoSurface.setVisibility(View.INVISIBLE);
        mRemoteReady = false;

        mFriendCameraContainer.addView(mFriendVideoSurface);
    }

    private void prepareVideoCall() {
        VellaLixCallState state = mCallInfo.getCallState();
        Log.d("FamilyCircleInCall", "prepareVideoCall call state = " + state);
        // Incoming calls ring and show the answer and refuse buttons. Ended or ending calls hang
        // up immediately. Outgoing states ring and show the calling-out UI, and any other state
        // hangs up.
        if (state == VellaLixCallState.ES_STATE_ON_CALL_INCOMMING_CALL) {
        	isCalledState = true;
            Log.d("FamilyCircleInCall", "answer call, play ringtone");
            mIsCalling = true;
            MediaManager.getInstance().playRingtone(1);
            initCallinView();
        } else if (state == VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDED
                || state == VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDING) {
            mIsCalling = false;
           hangup();
        } else if (state == VellaLixCallState.ES_STATE_ON_CALL_REQUEST_CALLING_OUT
                || state == VellaLixCallState.ES_STATE_ON_CALL_CALLING_OUT
                || state == VellaLixCallState.ES_STATE_ON_CALL_RINGBACK_TONE) {
            mIsCalling = true;
            Log.d("FamilyCircleInCall", "calling out, start to play ring tone");
            MediaManager.getInstance().playRingtone(1);
            // Only the requested state actually places the call through makeCall, with this
            // activity as listener; the calling-out and ringback states are already dialling and
            // only need the UI.
            if (state == VellaLixCallState.ES_STATE_ON_CALL_REQUEST_CALLING_OUT) {
                Log.d("FamilyCircleInCall", "request call out");
                getLoader().makeCall(mCallInfo.getCallConfiguration(), InCallActivity.this);
            }
            initCalloutView();
        } else {
            Log.d("FamilyCircleInCall", "not incomming call");
            hangup();
        }
    }

    private void initCallinView() {
        Log.d("FamilyCircleInCall", "init call in view");
        setUiStatus(STATE_INCOMMING_CALL);
        isCalledState = true;
    }

    private void fillFriendInfo(String id) {
        // an 11-digit id is looked up as type 2, anything else as type 1
        int idType = id.length() == 11 ? 2 : 1;

        // The request completes asynchronously; a null response or one that is not a
        // UserDetailJsonObject is ignored, leaving the layout's default name and picture.
        WeaverRequest req = WeaverAPI.userGetUserDetail(DeviceInfoCollector.getDeviceSN(this),
                idType, id, new WeaverRequestListener() {

                    @Override
                    public void onRequestFinshed(WeaverRequest request) {
                        Object ret = request.getResponse();
                        if (ret != null && ret instanceof UserDetailJsonObject) {
                            final ContactDataItem item = ContactDataItem.fromJsonObject((UserDetailJsonObject) ret);

                            // View updates are posted to the main handler rather than made inside
                            // the request callback.
                            getMainHandler().post(new Runnable(){

                                @Override
                                public void run() {
                                    mInCallFriendName.setText(ContactUtil.getContactNaume(item));
                                    // The picture is loaded only when the contact has a non-empty
                                    // picture value.
                                    if(!TextUtils.isEmpty(item.getPicture())){
                                        ContactUtil.loadSinglePic(InCallActivity.this,
                                                mImageLoader,mInCallFriendHeadPic, item.getPicture());
                                    }
                                }});
                        }
                    }
                });
        WeaverService.getInstance().dispatchRequest(req);
    }

    /**
     * Called only for the audio layout, the only one whose self name and picture views findViews
     * looks up; unlike fillFriendInfo, it always queries with id type 1.
     */
    private void fillSelfInfo(String id) {
        WeaverRequest req = WeaverAPI.userGetUserDetail(DeviceInfoCollector.getDeviceSN(this),
                1, id, new WeaverRequestListener() {

                    @Override
                    public void onRequestFinshed(WeaverRequest request) {
                        Object ret = request.getResponse();
                        if (ret != null && ret instanceof UserDetailJsonObject) {
                            final ContactDataItem item = ContactDataItem.fromJsonObject((UserDetailJsonObject) ret);
                            getMainHandler().post(new Runnable(){

                                @Override
                                public void run() {
                                    mInCallSelfName.setText(ContactUtil.getContactNaume(item));
                                    if (!TextUtils.isEmpty(item.getPicture())) {
                                        ContactUtil.loadSinglePic(InCallActivity.this,
                                                mImageLoader, mInCallSelfHeadPic, item.getPicture());
                                    }
                                }});
                        }
                    }

                });
        WeaverService.getInstance().dispatchRequest(req);
    }

    protected void initCalloutView() {
        setUiStatus(STATE_CALLING_OUT);
    }

    /**
     * Stops the ringtone, answers the current call with this activity as listener, and sets
     * mIsCalling so preview frames start going out. It then switches the UI to talking, which
     * starts the stopwatch.
     */
    protected void answerPhone() {
    	
        Log.d("FamilyCircleInCall", "answer phone, stop ring play");
        MediaManager.getInstance().stopPlaying();
        getLoader().answerCall(getLoader().getCurrentCallInfo(), InCallActivity.this);
        mIsCalling=true;
        setUiStatus(STATE_IN_TALKING);
    }

    /**
     * Incoming shows agree and refuse, while calling out and talking show only hang up. Focus is
     * requested on hang up so the D-pad lands on it. For audio-only calls, calling out leaves the
     * remind text unchanged.
     */
    private void setUiStatus(int statusType){
        if(statusType == STATE_INCOMMING_CALL){
            mInCallAgreeBtn.setVisibility(View.VISIBLE);
            mInCallRefuseBtn.setVisibility(View.VISIBLE);
            mInCallHangUpBtn.setVisibility(View.GONE);
            mInCallTime.setVisibility(View.INVISIBLE);
            if(!mIsAudioOnly){
                mIncallRemindText.setText(getResources().getString(R.string.incall_title_incoming_call));
                mFriendHeadContainer.setVisibility(View.VISIBLE);
            }else{
                mIncallRemindText.setText(getResources().getString(R.string.autio_title_incoming_call));
            }
        }else if(statusType == STATE_CALLING_OUT){
            mInCallAgreeBtn.setVisibility(View.GONE);
            mInCallRefuseBtn.setVisibility(View.GONE);
            mInCallHangUpBtn.setVisibility(View.VISIBLE);
            mInCallHangUpBtn.requestFocus();
            mInCallTime.setVisibility(View.INVISIBLE);
            if(!mIsAudioOnly){
                mFriendHeadContainer.setVisibility(View.VISIBLE);
                mIncallRemindText.setText(getResources().getString(R.string.incall_title_waiting));
            }
        }else if(statusType == STATE_IN_TALKING){
            mInCallAgreeBtn.setVisibility(View.GONE);
            mInCallRefuseBtn.setVisibility(View.GONE);
            mInCallHangUpBtn.setVisibility(View.VISIBLE);
            mInCallHangUpBtn.requestFocus();
            mInCallTime.setVisibility(View.VISIBLE);
            mIncallRemindText.setText(getResources().getString(R.string.callingDesc));
            if(!mIsAudioOnly){
                mFriendHeadContainer.setVisibility(View.INVISIBLE);
            }
            // Resetting the base to now makes each entry into the talking state restart the
            // displayed time at 00:00.
            mStopwatch.setBase(SystemClock.elapsedRealtime());
            mStopwatch.start();
        }
    }

    private void initCamera() {

        Log.d("FamilyCircleInCall", "init camera InCallActivity");
        // When no camera is reported, mCamera and mCameraConfig stay null, and attach detection
        // starts only if a detector already exists.
        if (Camera.getNumberOfCameras() == 0) {
            Log.e("FamilyCircleInCall", "no camera found");
            if(mCameraUtil!=null){
            	mCameraUtil.startDetectCameraAttachEvent();
            }
        } else {
            mCameraConfig = new CameraConfig();
            mCameraConfig.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            // NV21 matches the pixel format that onPreviewFrame declares when sending frames on
            // the main video channel; the preview is requested at 320x240 and 15 fps from the
            // back-facing camera.
            mCameraConfig.format = ImageFormat.NV21;
            mCameraConfig.fps = 15;
            mCameraConfig.width = 320;
            mCameraConfig.height = 240;

            // This activity is passed as the preview callback, so frames arrive in onPreviewFrame;
            // the wrapper is then added to the self camera container as a view.
            mCamera = new CameraWrapper(this, this, mCameraConfig);
	    
            if (mCamera != null) {
                mInCallSelfCameraContainer.addView(mCamera);
                Log.d("FamilyCircleInCall", "add camera : " + mCamera);
            }
        }
    }
    
    // sec convert to h/m/s
    protected String getTime(long second) {
        // Hours appear only when non-zero and every part is zero-padded to two digits. For
        // example, 3725 gives hour 1 ("01:"), then 125 left gives minute 2 ("02:") and second 5,
        // so the result is "01:02:05", while 65 gives "01:05".
        String res = "";
        long hour = second / 3600;
        if (hour != 0) {
            if (hour < 10) {
                res += "0" + hour + ":";
            } else {
                res += hour + ":";
            }
        }
        second %= 3600;
        long minute = second / 60;

        if (minute < 10) {
            res += "0" + minute + ":";
        } else {
            res += minute + ":";
        }

        second %= 60;
        if (second < 10) {
            res += "0" + second;
        } else {
            res += second;
        }
        return res;
    }

    /**
     * Runs on the main handler once per call, after the first remote frame arrives. It reveals the
     * GL surface, hides the friend's head picture and enters the talking state, so the timer
     * counts from the first remote frame.
     */
    private void onReceiveFirstFrame() {
        Log.d("FamilyCircleInCall", "receive first frame");
        mFriendVideoSurface.setVisibility(View.VISIBLE);
        mStopwatch.setBase(SystemClock.elapsedRealtime());
        mStopwatch.start();
        setUiStatus(STATE_IN_TALKING);
        mFriendHeadContainer.setVisibility(View.INVISIBLE);
        
    }
    
    private ImageView mIncallRemoteCameraClose;
    
    /**
     * Swaps between the remote video container and the camera-closed image; these views exist only
     * in the video layout.
     */
    private void remoteCameraClosed(boolean isClosed) {
		if(!isClosed){ //camera is open
			mFriendCameraContainer.setVisibility(View.VISIBLE);
			mIncallRemoteCameraClose.setVisibility(View.GONE);
			Log.d("FamilyCircleInCall", "remoteVideo camera is on");
		}else{ //camera close
			mFriendCameraContainer.setVisibility(View.INVISIBLE);
			mIncallRemoteCameraClose.setVisibility(View.VISIBLE);
			
			Log.d("FamilyCircleInCall", "remoteVideo camera is off");
		}
	}

    /**
     * -1 means no end message; getCallEndReason sets it and onCallEnd reads it.
     */
    int mCallStateTextId = -1;
    
    /**
     * Only the ENDED state selects a message; ENDING, and any reason without a case here, leave
     * the id at -1, so onCallEnd shows nothing new.
     */
    protected void getCallEndReason(VellaLixCallState state,VellaLixCallEndReason reason){
        Log.d("FamilyCircleInCall", "show call end reason");
        mCallStateTextId = -1;
        if (state == VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDED) {
            switch(reason){
                case ES_CALL_END_CONNECTION_INTERRUPTED_PLS_TRY_LATER:
                case ES_CALl_END_NO_ENGINE_AVAILABLE:
                case ES_CALl_END_WRONG_PARAMETER:
                case ES_CALl_END_MAX_CALL_COUNT_REACHED:
                case ES_CALl_END_NO_ACCOUNT_AVAILABLE:
                case ES_CALL_END_SERVICE_UNAVAILABLE_PLS_CHECK_NETWORK_CONFIGURATION:
                case ES_CALL_END_SERVICE_UNAVAILABLE_PLS_TRY_LATER:
                case ES_CALL_END_FORBIDDED_BY_REMOTE:
                case ES_CALL_END_LOGON_TIMEOUT:
                    mCallStateTextId = R.string.videocall_state_error_not_connected;
                    break;
                case ES_CALl_END_UNKNOWN_REASON:
                case ES_CALL_NORMAL_END:
                    mCallStateTextId = R.string.videocall_state_on_call_ended;
                    break;
                case ES_CALL_END_CALLED_USER_NOT_ANSWER_PLS_TRY_LATER:
                    // For a not-answered end, the callee sees the call as cancelled, while the
                    // caller sees it as not answered.
                    if(isCalledState){//被叫方
                        mCallStateTextId = R.string.videocall_state_on_call_canceled;
                    }else{//主叫方
                        mCallStateTextId = R.string.videocall_state_error_not_answered;
                    }
                    break;
                case ES_CALL_END_CALLED_USER_NO_RESPONSE_PLS_TRY_LATER:
                case ES_CALL_END_CALLED_USER_NOT_ONLINE_PLS_TRY_LATER:
                case ES_CALL_END_CALLED_USER_UNREACHABLE_PLS_TRY_LATER:
                	Log.d("FamilyCircleInCall","----friend not online");
                	isFriendNotOnline = true;
                    mCallStateTextId = R.string.videocall_state_error_not_established;
                    break;
                case ES_CALL_END_CANCELLED:
                    mCallStateTextId = R.string.videocall_state_on_call_canceled;
                    break;
                case ES_CALL_END_CALLEE_IN_SESSION_PLS_TRY_LATER:
                case ES_CALL_END_CALLEE_BUSY_PLS_TRY_LATER:
                    // Uses the direction of the loader's current call rather than a parameter:
                    // incoming calls show a plain end and outgoing calls show callee busy.
                    if(getLoader().getCurrentCallInfo().getCallConfiguration().getCallDirection() == VellaLixSessionDirection.INCOMMING){
                        mCallStateTextId = R.string.videocall_state_on_call_ended;
                    }else{
                    	mCallStateTextId = R.string.videocall_state_error_callee_is_busy;
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the main handler after getCallEndReason has set the message id. It shows the
     * message, unregisters the home receiver, sets the loading image, cancels the detector timers,
     * releases the camera and stops the call, leaving the reason on screen for 2000 ms before the
     * finish task runs.
     */
    private void onCallEnd(){
        Log.d("FamilyCircleInCall", "call ended");
        if(mCallStateTextId != -1){
            Log.d("FamilyCircleInCall", "call end reason:" + getResources().getString(mCallStateTextId));
            mIncallRemindText.setText(getResources().getString(mCallStateTextId));
            mIncallRemindText.setVisibility(View.VISIBLE);
        }
        if (!DeviceInfoCollector.canAppStayInBackground()) {
            unregisterHomeKeyReceiver(this);
        }
        //好友不在线时显示自己摄像头的加载图，否则隐藏
        if(mIncallSelfCameraLoading!=null){
        	// mIncallSelfCameraLoading is only looked up in the video layout, so audio calls skip
        	// this block.
        	if(isFriendNotOnline){
                mIncallSelfCameraLoading.setVisibility(View.VISIBLE);
        	}else{
                mIncallSelfCameraLoading.setVisibility(View.GONE);
        	}
        }
        if(mCameraUtil!=null){
        	if(mCameraUtil.timerCameraAttached!=null){
        		mCameraUtil.timerCameraAttached.cancel();
        	}
        	if(mCameraUtil.timerCameraDetached!=null){
        		mCameraUtil.timerCameraDetached.cancel();
        	}
            mCameraUtil.releaseCamera();
        }
	    Log.d("FamilyCircleInCall", "hangup button click, stop call");
	    stopCall();
	    getMainHandler().postDelayed(mCancleHangupTask, 2000);
    }

    private ImageView mIncallSelfCameraLoading;
    
    private void setListeners() {
        // Acts on ACTION_DOWN of D-pad centre or Enter. Hang up and refuse are recorded with
        // different event codes before hanging up, and returning false leaves the event unconsumed
        // for the view's default key handling.
        View.OnKeyListener refuseKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch(keyCode){
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_NUMPAD_ENTER:
                            if(view.getId() == R.id.inCallHangUpBtn){
                                WeaverRecorder.getInstance(InCallActivity.this).recordAct("", "TV","P0011","E0016", "", "", "", true);
                            }else if(view.getId() == R.id.inCallRefuseBtn){
                                WeaverRecorder.getInstance(InCallActivity.this).recordAct("", "TV","P0011","E0079", "", "", "", true);
                            }
                            hangup();
                            break;
                    }
                }
                return false;
            }
        };
        // The agree key is recorded with its own event code and then answers the call; like the
        // refuse listener, it leaves the key event unconsumed.
        View.OnKeyListener agreeKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch(keyCode){
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_NUMPAD_ENTER:
                            WeaverRecorder.getInstance(InCallActivity.this).recordAct("", "TV","P0011","E0078", "", "", "", true);
                            answerPhone();
                            break;
                    }
                }
                return false;
            }
        };
        View.OnClickListener hangupListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.getId() == R.id.inCallHangUpBtn){
                }
                hangup();
            }
        };
        mInCallHangUpBtn.setOnKeyListener(refuseKeyListener);
        mInCallHangUpBtn.setOnClickListener(hangupListener);

        mInCallRefuseBtn.setOnKeyListener(refuseKeyListener);
        mInCallRefuseBtn.setOnClickListener(hangupListener);

        mInCallAgreeBtn.setOnKeyListener(agreeKeyListener);
        mInCallAgreeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                answerPhone();
            }
        });

        mStopwatch.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer chronometer) {

                // Elapsed milliseconds since the base are truncated to whole seconds. For example,
                // 65400 ms becomes 65 s and is shown as "01:05".
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                long second = time / 1000;

                mInCallTime.setText(getTime(second));
            }
        });
    }

    /**
     * Views that exist in only one layout are looked up only for that layout and stay null
     * otherwise; the buttons, remind text, time, friend views and stopwatch are looked up for
     * both.
     */
    private void findViews() {
        mTitle=(TitleView)findViewById(R.id.title);
        if(!mIsAudioOnly){
            mInCallSelfCameraContainer = (FrameLayout) findViewById(R.id.inCallSelfCameraContainer);
            mFriendCameraContainer = (FrameLayout) findViewById(R.id.inCallFriendCamera);
            mIncallRemoteCameraClose = (ImageView) findViewById(R.id.incallRemoteCameraClose);
            mTitle.setText(getResources().getString(R.string.call_title));
            mIncallSelfCameraLoading = (ImageView) findViewById(R.id.incallSelfCameraLoading);
        }else{
            mInCallSelfHeadPic = (ImageView) findViewById(R.id.inCallSelfHeadPic);
            mInCallSelfName = (TextView) findViewById(R.id.inCallSelfName);
            mTitle.setText(getResources().getString(R.string.audio_title));
        }
        mInCallAgreeBtn = (Button) findViewById(R.id.inCallAgreeBtn);
        mInCallHangUpBtn = (Button) findViewById(R.id.inCallHangUpBtn);
        mInCallRefuseBtn = (Button) findViewById(R.id.inCallRefuseBtn);

        mIncallRemindText = (TextView) findViewById(R.id.incallRemindText);
        mInCallTime = (TextView) findViewById(R.id.incallTime);

        mFriendHeadContainer = (RelativeLayout) findViewById(R.id.friendHeadContainer);
        mInCallFriendHeadPic = (ImageView) findViewById(R.id.inCallFriendHeadPic);
        mInCallFriendName = (TextView) findViewById(R.id.inCallFriendName);

        mStopwatch = (Chronometer) findViewById(R.id.chrono);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back hangs up, which already finishes the activity, and returns without passing the
            // key to the default handling.
            case KeyEvent.KEYCODE_BACK:
                Log.d("FamilyCircleInCall", "on key down");
                hangup();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Engine callbacks with empty bodies, here and below, are notifications this screen does not
     * act on.
     */
    @Override
    public void on2ndVideoData(long callToken, long pointer, int width, int height, char rotation, VellaLixVideoPixelFormat format) {

    }

    @Override
    public void on2ndVideoStateChange(long callToken, VellaLixVideoChannelState state) {

    }

    @Override
    public void onAudioReceiveStateChange(long callToken, VellaLixAudioChannelState state) {

    }

    @Override
    public void onAudioTransmitStateChange(long callToken, VellaLixAudioChannelState state) {

    }

    @Override
    public void onBiException(long callToken, VellaLixBiException exception, int code) {

    }

    @Override
    public void onData(long callToken, byte[] data) {

    }

    @Override
    public void onDataStateChange(long callToken, VellaLixDataChannelState state) {

    }

    @Override
    public void onInfo(String info) {

    }

    @Override
    public void onMainVideoChannelWonderfulSaved(VellaLixCallInformation callInfo, String path) {

    }

    @Override
    public void onMainVideoData(long callToken, long pointer, int width, int height,
                                char degree, VellaLixVideoPixelFormat surface_ptr) {
    	
    	// The first remote frame posts onReceiveFirstFrame, and the flag is set on the calling
    	// thread right after posting, so later frames do not post it again.
    	if(!mRemoteReady){
            getMainHandler().post(new Runnable() {
				
				@Override
				public void run() {
					onReceiveFirstFrame();
				}
			});
			mRemoteReady = true;
		}
    	
    	// Frames are drawn only during a call once the renderer exists. The native routine
    	// converts the frame at the given pointer, the renderer gets its size and rotation, and
    	// requestRender triggers a draw under RENDERMODE_WHEN_DIRTY.
    	if(mIsCalling && mOglRender != null){//两个人都接通电话
    		opengl.ConvertYuv(pointer, width, height);
            mOglRender.updateFrameInfo(width, height, degree);
            mFriendVideoSurface.requestRender();
    	}
    }

    @Override
    public void onMainVideoFilterSetResult(VellaLixCallInformation callInfo, boolean success, long filter) {

    }

    @Override
    public void onMainVideoReceiveStateChange(long callToken, VellaLixVideoChannelState state) {
    	
        // The call state is read only for the log line below.
        VellaLixCallState callState = getLoader().getCurrentCallInfo().getCallState();
        
        Log.d("FamilyCircleInCall", "callState:"+callState+";VellaLixVideoChannelState:"+state);
        
        // Every channel state other than active is treated as the remote camera being closed.
        final boolean isClosed = !(state == VellaLixVideoChannelState.ES_STATE_ON_VIDEO_CHANNEL_ACTIVE);
        
		getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				remoteCameraClosed(isClosed);
			}
		});
    }

    @Override
    public void onMainVideoRecvVideoFilter(VellaLixCallInformation callInfo, long filter) {

    }

    @Override
    public void onMainVideoTransmitStateChange(long callToken, VellaLixVideoChannelState state) {

    }

    @Override
    public void onRequestPauseMainVideo(long callToken, boolean pause, boolean remote) {

    }

    @Override
    public void onAccountStateChange(VellaLixAccountInformation account, VellaLixAccountState state) {

    }

    @Override
    public void onCallStateChange(VellaLixCallInformation callInfo, VellaLixCallState state) {
        Log.d("FamilyCircleInCall","----------------------------------------state = "+state+" "+this);
        Log.d("FamilyCircleInCall", "onCallStateChange state = " + state);
        // Active or answering: stop ringing, enter in-call audio with mode 0 for audio-only and 1
        // for video, turn on handsfree and show the talking UI on the UI thread.
        if (state == VellaLixCallState.ES_STATE_ON_CALL_IN_ACTIVE_SESSION
                || state == VellaLixCallState.ES_STATE_ON_CALL_ANSWERING_CALL) {
            mIsCalling=true;
            Log.d("FamilyCircleInCall", "2, stop ring play");
            MediaManager.getInstance().stopPlaying();
            AudioIncallManager.getInstance(this).entryInCallState();
            if(mIsAudioOnly){
                MediaManager.getInstance().setInCallingMode(0);
            }else{
                MediaManager.getInstance().setInCallingMode(1);
            }
            MediaManager.getInstance().setHandfree(true);
            MediaManager.getInstance().operateSystemAudio();
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    setUiStatus(STATE_IN_TALKING);
                }});
        } else if (state == VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDED
                || state == VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDING){

            if(state==VellaLixCallState.ES_STATE_ON_CALL_CALL_ENDED){
            }
            mIsCalling=false;
            Log.d("FamilyCircleInCall", "1, stop ring play");
            MediaManager.getInstance().stopPlaying();
            AudioIncallManager.getInstance(this).leaveInCallState();
            opengl.DrawFinish();
            // The end reason is computed before onCallEnd is posted, so mCallStateTextId is
            // already set when onCallEnd reads it.
            getCallEndReason(state,callInfo.getCallEndReason());
            getMainHandler().post(new Runnable(){
                @Override
                public void run() {
                    onCallEnd();
                }});

        }else if(state == VellaLixCallState.ES_STATE_ON_CALL_INCOMMING_CALL
                || state == VellaLixCallState.ES_STATE_ON_CALL_CALLING_OUT){

            // Incoming or calling-out states ring again and clear mIsCalling, which stops outgoing
            // preview frames and remote rendering.
            if(state == VellaLixCallState.ES_STATE_ON_CALL_INCOMMING_CALL){
                isCalledState=true;
            }
            Log.d("FamilyCircleInCall","incomming call or calling out");
            mIsCalling=false;
            Log.d("FamilyCircleInCall", "play ring");
            MediaManager.getInstance().playRingtone(1);
        }
    }

    @Override
    public void onEngineStateChange(VellaLixEngineInformation engineInfo) {
    }

    @Override
    public void onMessage(int type, String messageBody, String messageId, String messageSubId, String from, String to,
            VellaLixMsgSender sender) {

    }

    @Override
    public void onMessageSentResult(int type, String body, String messageId, String messageSubId, boolean isSecure,
            String from, String to, String reason, VellaLixMsgSender entity) {

    }

    @Override
    public void onWaitWakeupTimeout(String localId, String remoteId, String extra) {

    }

	/**
	 * Nothing is sent until a call is active. Each frame during a call marks the detector's camera
	 * as working and restarts detach detection, and the first such frame clears the camera view's
	 * background.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		
		if(mIsCalling){
            if(!mIsAudioOnly && mCameraUtil!=null){
               mCameraUtil.setCameraWork(true);
               mCameraUtil.startDetectCameraDettachEvent();
            }
            if(!mCameraReady){
                if(mCamera != null){
                   mCamera.setBackgroundDrawable(null);
                }
                mCameraReady=true;
            }
		} else {
			return;
		}
		
		if(camera == null || data == null){
			return;
		}
		
		// The frame size comes from the camera's current preview parameters, not from
		// mCameraConfig.
		Camera.Size size = camera.getParameters().getPreviewSize();
		
		if(mIsCalling){
            if(getLoader().getCurrentCallInfo() != null) {
                    // Sends the raw frame as NV21 with rotation 0, then returns the buffer with
                    // addCallbackBuffer so the camera can reuse it; both happen only when a
                    // current call exists.
                    getLoader().getCurrentCallInfo().sendDataOnMainVideoChannel
                    (VellaLixVideoPixelFormat.ES_PIXEL_FORMAT_NV21, size.width,
                            size.height, (char)0,data);
                    camera.addCallbackBuffer(data);
            }
		}
	}
}
