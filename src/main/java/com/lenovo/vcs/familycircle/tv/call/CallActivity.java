/*
 * Shows a vertical, endlessly looping cover flow of contacts next to a small live camera preview,
 * and reacts to remote-control keys by starting a call or opening the add-contact screen for the
 * centered contact. The contact list is requested from WeaverService in onCreate and requested
 * again when a contact-related push notice arrives; each result is posted to the main looper,
 * stored in mContactList and given to the adapter. Cover-flow listeners keep mIsScrolling and
 * mSelectContactItem current, and onKeyDown reads both to decide what Enter does. The camera
 * preview is built in onResume and torn down in onPause through stopCall, which also cancels the
 * CameraStateDetector timers.
 */
package com.lenovo.vcs.familycircle.tv.call;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lenovo.vcs.coverflow.view.components.general.ScaleMode;
import com.lenovo.vcs.coverflow.view.components.ui.containers.EndlessLoopAdapterContainerVertical;
import com.lenovo.vcs.coverflow.view.components.ui.containers.FeatureCoverFlowVertical;
import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.broadcast.PushMessageHandler;
import com.lenovo.vcs.familycircle.tv.broadcast.PushMessageReceiver;
import com.lenovo.vcs.familycircle.tv.camera.CameraConfig;
import com.lenovo.vcs.familycircle.tv.camera.CameraStateDetector;
import com.lenovo.vcs.familycircle.tv.camera.CameraWrapper;
import com.lenovo.vcs.familycircle.tv.contact.BitmapViewObserver;
import com.lenovo.vcs.familycircle.tv.contact.ContactUtil;
import com.lenovo.vcs.familycircle.tv.contact.ContactsAdapter;
import com.lenovo.vcs.familycircle.tv.contact.CoverLayout;
import com.lenovo.vcs.familycircle.tv.contact.add.AddContactActivity;
import com.lenovo.vcs.familycircle.tv.data.message.MsgNoticeType;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.data.DataService;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.ContactListCustomResultJsonObject;

import java.sql.SQLException;
import java.util.List;

public class CallActivity extends FamilyCircleBaseActivity implements Camera.PreviewCallback,
        WeaverRequestListener {

    private TitleView mTitle;

    private CameraWrapper mCamera;

    private CameraConfig mCameraConfig;

    private PushMessageReceiver mPushReceiver;

    private FrameLayout mCallSelfCameraContainer;

	private CameraStateDetector cameraUtil;  
   
    private FeatureCoverFlowVertical mCoverFlow;

    private ContactsAdapter mContactsAdapter;
    private Handler mMainHandler;
    private DataListener mDataListener;

    /**
     * Scale applied only to the centered cover, so the focused contact is drawn 1.3 times the size
     * of its neighbours.
     */
    private static final float scaleF = 1.3f;
    /**
     * Contacts as padded by ContactUtil.createContactListWithEmptyItem; this list, not the raw
     * server data, is what the adapter shows.
     */
    private List<ContactDataItem> mContactList;

    private int mOldPosition = -1;
    /**
     * Set when the cover flow starts moving to another cover and cleared when a cover reaches the
     * front center; Enter is ignored while it is true.
     */
    private boolean mIsScrolling = false;
    /**
     * Contact of the cover currently at the front center, read from its CoverLayout; null until a
     * cover has first reached the center.
     */
    private ContactDataItem mSelectContactItem;

    /**
     * Set whenever a new list is stored, so that onResume notifies the adapter again after the
     * activity was in the background.
     */
    private boolean mNeedRefreshContactList = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.call_activity);

        // The request is asynchronous: its listener posts to mMainHandler, and the result reaches
        // the adapter created in setAdapters.
        getContactList();
        Log.d("FamilyCircleTest", "test test");

        mMainHandler = new Handler(getMainLooper());
        findViews();
        setAdapters();
        setOnclickListeners();
        setOnSelectedListeners();

        // Created after findViews so that the preview container it receives already exists.
        cameraUtil = new CameraStateDetector(this, mCamera, mCallSelfCameraContainer, mCameraConfig);

        mPushReceiver = new PushMessageReceiver();
        mPushReceiver.setHandler(new PushMessageHandler() {

            // Runs in onReceive on the main thread; only the six contact and account notice types
            // trigger a reload, and all other types are ignored.
            @Override
            public void handle(int noticeType) {
                // friend list related notices
                if (noticeType == MsgNoticeType.DEL_CONTACT.getNoticyType()
                        || noticeType == MsgNoticeType.ADD_CONTACT.getNoticyType()
                        || noticeType == MsgNoticeType.MODIFY_CONTACT.getNoticyType()
                        || noticeType == MsgNoticeType.CANCEL_COMMON_CONTACT.getNoticyType()
                        || noticeType == MsgNoticeType.ADD_COMMON_CONTACT.getNoticyType()
                        || noticeType == MsgNoticeType.MODIFY_ACCOUNT.getNoticyType()) {
                    getContactList();
                }
            }
        });
        // Unregistered in onDestroy, which pairs with this registration in onCreate.
        registerReceiver(mPushReceiver, mPushReceiver.getIntentFilter());
    }

    /**
     * Asks WeaverService for all friends of the current user token; a response that is null, of
     * another type or without data is dropped, so the shown list stays as it was.
     */
    private void getContactList() {
        WeaverService.getInstance().dispatchRequest(
                WeaverAPI.friendGetAllList(UserAccountKeeper.getInstance().getUserToken(), 1,
                        new WeaverRequestListener() {
                            @Override
                            public void onRequestFinshed(WeaverRequest req) {
                                Object response = req.getResponse();
                                if (response != null
                                        && response instanceof ContactListCustomResultJsonObject) {
                                    final ContactListCustomResultJsonObject result = (ContactListCustomResultJsonObject) response;
                                    if (result.getDatas() != null) {
                                        // The adapter and fields are touched only inside this
                                        // Runnable, so the network callback thread never changes
                                        // UI state directly.
                                        mMainHandler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                mNeedRefreshContactList = true;
                                                // The raw list is padded with empty items before
                                                // display; a cover whose item id is -1 opens the
                                                // add-contact screen when Enter is pressed.
                                                mContactList = ContactUtil.createContactListWithEmptyItem(result.getDatas(), 3, 7);
                                                mContactsAdapter.setContactList(mContactList);
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            }
                        }));
    }

    /**
     * Always posts to the main looper, so the adapter is notified on the UI thread whichever
     * thread calls this.
     */
    private void notifyDataSetChanged() {
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                mContactsAdapter.notifyDataSetChanged();
            }
        });
    }

	/**
	 * Called on every onResume; with no camera present it only starts the detector's attach
	 * detection, otherwise it builds a fresh CameraWrapper that stopCall destroyed during the
	 * previous onPause.
	 */
	private void initCamera() {  
		Log.d("FamilyCircleCall", "__________initCamera()");		
        if (Camera.getNumberOfCameras() == 0) {		
            Log.e("FamilyCircleCall", "no camera found");
			if(cameraUtil!=null){
				cameraUtil.startDetectCameraAttachEvent();
			}

        } else {
            mCameraConfig = new CameraConfig();
            // The preview is requested as NV21 at 320x240 and 15 fps, a small frame for the
            // self-view container.
            mCameraConfig.facing = 0;
            mCameraConfig.format = ImageFormat.NV21;
            mCameraConfig.fps = 15;
            mCameraConfig.width = 320;
            mCameraConfig.height = 240;

            // The activity is passed as the preview callback, so each frame reaches
            // onPreviewFrame.
            mCamera = new CameraWrapper(this, this, mCameraConfig);	
            if (mCamera != null) {				
                mCallSelfCameraContainer.addView(mCamera);
				Log.d("FamilyCircleCall", "____________add camera: "+mCamera);	
            } else {	
				Log.d("FamilyCircleCall", "____________mCamera null ");	
            }
        }
    }

    private void findViews() {
        mTitle = (TitleView) findViewById(R.id.title);
        mTitle.setText(getResources().getString(R.string.call_title));
        mCallSelfCameraContainer = (FrameLayout) findViewById(R.id.callSelfCameraContainer);
        mCoverFlow = (FeatureCoverFlowVertical) findViewById(R.id.contactCoverFlow);
    }

    /**
     * At this point mContactList is normally still null, because the asynchronous request from
     * onCreate has not answered yet; the list is supplied later by the request listener.
     */
    private void setAdapters() {
        mContactsAdapter = new ContactsAdapter(this);
        if (mContactsAdapter != null && mContactList != null) {
            mContactsAdapter.setContactList(mContactList);
        }
        initCoverFlow(mCoverFlow, mContactsAdapter);
    }
    
    /**
     * Both cover dimensions come from contactItemBorderWidth, so covers are square; rotation,
     * reflection and alpha fading are switched off, leaving scaling of the center cover as the
     * only effect.
     */
    public void initCoverFlow(FeatureCoverFlowVertical fcf, BaseAdapter adapter) {
        int coverWidth = getResources().getDimensionPixelSize(
                R.dimen.contactItemBorderWidth);
        int coverHeight = getResources().getDimensionPixelSize(
                R.dimen.contactItemBorderWidth);
        Log.d("FamilyCircleContacts", "cover width:" + coverWidth + " cover height:"
                + coverHeight);
        fcf.setCoverWidth(coverWidth);
        fcf.setCoverHeight(coverHeight);
        fcf.setHasRotation(false);
        fcf.setWithAlpha(false);

        fcf.setCenterHasReflection(false);
        fcf.setReflectionGap(0);
        fcf.setReflectionHeight(0.0f);
        fcf.setReflectionOpacity(0);
        // 0xFF is full opacity, so no cover is faded.
        fcf.setMinCoverAlpha(0xFF);
        fcf.setScaleMode(ScaleMode.SCALE_ONLYCENTER);
        fcf.setMaxScaleFactor(scaleF);
        fcf.setSpacing(0.75f);
        fcf.setAdjustPositionMultiplier(0.5f);
        fcf.setAdjustPositionThreshold(0.8f);
        // Makes the cover flow loop endlessly instead of stopping at the first and last contact.
        fcf.setShouldRepeat(true);
        fcf.setAdapter(adapter);
        fcf.setViewObserver(new BitmapViewObserver());
        fcf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
            }
        });

        // Any cover change counts as the start of a scroll; the flag stays set until onFrontCenter
        // reports the new center view.
        fcf.setCoverChangeListener(new EndlessLoopAdapterContainerVertical.CoverChangeListener() {

            @Override
            public void onCoverChange(View v) {
                mIsScrolling = true;
            }
        });
        fcf.setItemOnFrontCenterListener(new FeatureCoverFlowVertical.ItemOnFrontCenterListener() {

            @Override
            public void onFrontCenter(View v, float scale) {
                // Example: pressing Down fires onCoverChange (scrolling true), so an Enter pressed
                // mid-move does nothing; when the next cover settles here, the flag clears and its
                // contact becomes the selection.
                if (v != null) {
                    mIsScrolling = false;
                    ViewGroup g = (ViewGroup) v;
                    // Each cover view is a ViewGroup whose first child holds the contact; views
                    // without a CoverLayout child leave the previous selection in place.
                    if (g.getChildCount() > 0
                            && g.getChildAt(0) instanceof CoverLayout) {
                        CoverLayout<ContactDataItem> coverLayout = (CoverLayout<ContactDataItem>) g
                                .getChildAt(0);

                        mSelectContactItem = coverLayout
                                .getContactItem();
                    }
                }
            }

            @Override
            public void onCenterItemClick(View v) {
                if (v != null && !mIsScrolling) {
                    ViewGroup g = (ViewGroup) v;
                    if (g.getChildCount() > 0
                            && g.getChildAt(0) instanceof CoverLayout) {
                        @SuppressWarnings("unused")
                        CoverLayout<ContactDataItem> coverLayout = (CoverLayout<ContactDataItem>) g
                                .getChildAt(0);
                    }
                }
            }
        });
        fcf.setProgressListener(new FeatureCoverFlowVertical.ProgressListener() {

            @Override
            public void onProgressChange(int pos, int total) {
                Log.d("FamilyCircleContacts", "progress change, pos:" + pos
                        + " total:" + total);
            }
        });
    }


    private void setOnclickListeners() {

    }

    /**
     * The user id is turned into a string for the SIP request, for example 12345 becomes "12345";
     * a null listener is passed, so no result comes back here.
     */
    private void makeCall(long userId, boolean isAudioCall) {
        Log.d("FamilyCircleCall", "make call to :" + userId);
        WeaverService.getInstance().dispatchRequest(
                WeaverAPI.sipMakeCall("" + userId, isAudioCall, null));
    }

    private void setOnSelectedListeners() {

    }

    /**
     * Null or empty messages produce no toast.
     */
    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The target is given as a class name string resolved inside this app's package.
     */
    public void startOtherActivity(String cls) {
        Intent intent = new Intent();
        intent.setClassName(this, cls);
        this.startActivity(intent);
    }

    @Override
	public void onPreviewFrame(byte[] data, Camera camera) {		
		// Each preview frame marks the camera as working and (re)starts detection of its
		// detachment.
		if (cameraUtil!=null) { 
			cameraUtil.setCameraWork(true);     
			cameraUtil.startDetectCameraDettachEvent();   
		}
	}

    		/**
    		 * Removes and destroys the preview and cancels both detector timers, so no camera or
    		 * timer work continues while the activity is paused; initCamera rebuilds the preview
    		 * on the next resume.
    		 */
    		public void stopCall() {
		Log.d("FamilyCircleCall", "____________stop camera on CallActivity");
		if (mCallSelfCameraContainer != null) {
            // The wrapper view is detached from the container before destroy is called on it.
            mCallSelfCameraContainer.removeAllViews();     
			mCallSelfCameraContainer.setVisibility(View.INVISIBLE);
        }
		
		if (mCamera != null) {       
            mCamera.destroy();
            // Cleared so that the next initCamera creates a new wrapper instead of reusing a
            // destroyed one.
            mCamera = null;        
        }     
		
		if(cameraUtil!=null){

			if(cameraUtil.timerCameraAttached!=null){
				cameraUtil.timerCameraAttached.cancel();
			}
			if(cameraUtil.timerCameraDetached!=null){
				cameraUtil.timerCameraDetached.cancel();
			}
		}
    }

	@Override	
    protected void onResume() {    
		Log.d("FamilyCircleCall", "____________CallActivity on resume");		
        super.onResume();
        // The container may have been hidden by stopCall or by starting a call, so it is shown
        // again before the preview is rebuilt.
        if (mCallSelfCameraContainer != null) {
			mCallSelfCameraContainer.setVisibility(View.VISIBLE);
        }
        initCamera();

        // Repeats the adapter notification for a list that arrived while the activity was not in
        // the foreground, then clears the flag so later resumes do not repeat it.
        if (mNeedRefreshContactList) {
            notifyDataSetChanged();
            mNeedRefreshContactList = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
		Log.d("FamilyCircleCall", "____________CallActivity on pause");
		// Releasing the camera here lets a called screen or another app open it while this
		// activity is not in the foreground.
		stopCall();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only unregisters when a listener object exists.
        if (mDataListener != null) {
            DataService.getInstance().unRegisterDataObserver(mDataListener);
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch still clears the field so the receiver is not unregistered twice.
        try{
            if (mPushReceiver != null) {
                unregisterReceiver(mPushReceiver);
                mPushReceiver = null;
            }
        }catch(Exception e){
            mPushReceiver = null;
        }
    }


    private void addContact() {
        Intent i = new Intent();
        i.setClass(this, AddContactActivity.class);
        startActivity(i);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mCoverFlow != null) {
                    mCoverFlow.onKeyUp(keyCode, event);
                }
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mCoverFlow != null) {
                    mCoverFlow.onKeyLongPress(keyCode, event);
                }
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                Log.d("FamilyCircleContacts", "key down in contact fragment");
                if (mCoverFlow != null) {
                    mCoverFlow.onKeyDown(keyCode, event);
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // Requires both a finished scroll and a selected contact, so Enter is ignored
                // before the first cover has reached the center.
                if (!mIsScrolling && mSelectContactItem != null) {
                    Log.d("FamilyCircleContacts", "key enter. userId : "
                            + mSelectContactItem.getId());

                    // An id of -1 marks a padded empty cover, which opens the add-contact screen
                    // instead of calling.
                    if (mSelectContactItem.getId() == -1) {
                        WeaverRecorder.getInstance(this).recordAct("", "TV", "P0015", "E0021", "P0008", "", "", true);
                        Log.d("FamilyCircleContacts", "add contact");
                        addContact();
                    } else {
						// The self-preview is hidden before the call starts; onResume makes it
						// visible again.
						mCallSelfCameraContainer.setVisibility(View.INVISIBLE);
                        WeaverRecorder.getInstance(this).recordAct("", "TV", "P0015", "E0022", "P0011", "", "", true);
                        Log.d("FamilyCircleContacts", "make call");
                        // false for isAudioCall requests a video call.
                        makeCall(mSelectContactItem.getId(), false);
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

            default:
                return false;

        }
        return true;
    }

    /**
     * Rebuilds the contact list from the local database when observed data changes, following the
     * same steps as getContactList's listener but on the thread of the Handler passed to the
     * constructor.
     */
    class DataListener extends ContentObserver {

        public DataListener(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            try {
                DataService.getInstance().getUri(ContactDataItem.class);
                // Reads every ContactDataItem row through the DAO; if the query throws
                // SQLException, the displayed list stays unchanged.
                List<ContactDataItem> contactList = DataService.getInstance().getDao(ContactDataItem.class).queryForAll();
                Log.d("FamilyCircleContacts", "data change");

                mNeedRefreshContactList = true;
                mContactList = ContactUtil.createContactListWithEmptyItem(contactList, 3, 7);
                mContactsAdapter.setContactList(mContactList);
                notifyDataSetChanged();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFinshed(WeaverRequest req) {
    }
}
