/*
 * Shows whether the signed-in account has a bound phone and lets the user remove that binding. On
 * creation it starts a loading spinner and sends a bind-check request. A bound result chains into
 * getBindPhoneData, which fills in the phone's picture and number and keeps its user id in
 * bindUserId. An unbound result shows the not-bound frame instead. Clicking the bound frame opens
 * a confirm dialog whose Confirm button sends an unbind request with that id, and a 200 status
 * closes the screen. Every view change made from a request callback is posted through
 * runOnUiThread.
 */
package com.lenovo.vcs.familycircle.tv.setting.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.FamilyCircleApplication;
import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.contact.ContactUtil;
import com.lenovo.vcs.familycircle.tv.dialog.DialogView;
import com.lenovo.vcs.familycircle.tv.guideline.GuideType;
import com.lenovo.vcs.familycircle.tv.tool.LoadingUtil;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json.BindPhoneDataJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json.IsBindJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.FriendDeleteJsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AccountMyBindPhonesActivity extends FamilyCircleBaseActivity implements View.OnClickListener{
	private ImageView mBindPhoto;
	private TextView mBindNo;
	private ImageLoader mImageLoader;
	private RelativeLayout mBindFrame;
	private LoadingUtil mLoadingUtil;
	private ImageView mLoading;
	/**
	 * User id of the bound phone, taken from the bind-data response. It stays null until that
	 * response arrives, and the unbind request is sent only when it is non-null.
	 */
	private String bindUserId;
	/**
	 * Shown in place of mBindFrame when the bind check reports no bound phone.
	 */
	private RelativeLayout mNotBindFrame;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_mybindphones);
		init();
	}
	
	private void init(){
		FamilyCircleApplication application = (FamilyCircleApplication) getApplication();
		TitleView titleView = (TitleView)findViewById(R.id.mybindphone_title);
		titleView.setText(getString(R.string.setting_account_set_sendphone));
		mBindPhoto = (ImageView)findViewById(R.id.mybindphones_photo);
		mBindNo = (TextView)findViewById(R.id.mybindphones_number);
		mBindFrame = (RelativeLayout)findViewById(R.id.mybindphones_frame);
		mNotBindFrame = (RelativeLayout)findViewById(R.id.mybindphones_notbind_frame);
		// Uses the shared ImageLoader singleton whenever the field is unset or the loader reports
		// it is not inited.
		if (mImageLoader == null || !mImageLoader.isInited()) {
			mImageLoader = ImageLoader.getInstance();
		}
		mLoading = (ImageView) findViewById(R.id.mybindphones_loadingImage);
		mLoadingUtil = new LoadingUtil(this, mLoading);
		// The listener is attached now, but the next line disables clicks until the bind data has
		// loaded. This keeps the unbind dialog from opening before bindUserId is set.
		mBindFrame.setOnClickListener(this);
		mBindFrame.setClickable(false);
		if(mLoadingUtil != null){
			mLoadingUtil.startShowLoading();
		}
		
		// First of two chained requests. Only a bound result here leads on to getBindPhoneData.
		WeaverRequest isbinded = WeaverAPI.isBindPhone(UserAccountKeeper
				.getInstance().getUserToken(), new WeaverRequestListener() {
					
					@Override
					public void onRequestFinshed(WeaverRequest req) {
						Object response = req.getResponse();
						// A response of any other type, or null, stops the spinner and leaves
						// both frames as laid out.
						if(response != null && response instanceof IsBindJsonObject){
							IsBindJsonObject isBindJsonObject = (IsBindJsonObject)response;
							// A bound phone needs both status 200 and a positive user id. For
							// example, status 200 with user id 0 takes the not-bound branch.
							if(isBindJsonObject.getStatus() == 200 && isBindJsonObject.getUserId() > 0){
								// The spinner keeps running on this path and is stopped by
								// getBindPhoneData's callback.
								getBindPhoneData();
							}else{
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										mNotBindFrame.setVisibility(View.VISIBLE);
										mBindFrame.setVisibility(View.GONE);
										mBindNo.setVisibility(View.GONE);
										if(mLoadingUtil != null){
											mLoadingUtil.stopShowLoading();
										}
									}
								});
							}
						}else{
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if(mLoadingUtil != null){
										mLoadingUtil.stopShowLoading();
									}
								}
							});
						}
					}
				});
		WeaverService.getInstance().dispatchRequest(isbinded);
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.mybindphones_frame){
			showCancleBindDialog();
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	/**
	 * Fetches the bound phone's picture, mobile number and user id, then shows them on the UI
	 * thread.
	 */
	private void getBindPhoneData(){
		WeaverRequest getbinddata = WeaverAPI.getBindPhoneData(UserAccountKeeper
				.getInstance().getUserToken(), new WeaverRequestListener() {
					
					@Override
					public void onRequestFinshed(WeaverRequest req) {
						Object response = req.getResponse();
						if(response != null && response instanceof BindPhoneDataJsonObject){
							BindPhoneDataJsonObject bindPhoneDataJsonObject = (BindPhoneDataJsonObject)response;
							String name = bindPhoneDataJsonObject.getNickName();
							final String photoUrl = bindPhoneDataJsonObject.getPic();
							final String mobileNo = bindPhoneDataJsonObject.getMobileNo();
							
							// Set before the UI runnable is posted, so the id is already stored
							// when that runnable makes the frame clickable.
							bindUserId = bindPhoneDataJsonObject.getUserId();
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									ContactUtil.loadSinglePic(AccountMyBindPhonesActivity.this,
											mImageLoader, mBindPhoto, photoUrl);
									mBindNo.setText(mobileNo);
									mBindFrame.setClickable(true);
									if(mLoadingUtil != null){
										mLoadingUtil.stopShowLoading();
									}
								}
							});
						}
					}
				});
		WeaverService.getInstance().dispatchRequest(getbinddata);
	}
	

	/**
	 * Builds the unbind confirm dialog from the view_exit layout with the unbind prompt text.
	 * Confirm records the action, starts the spinner and sends the unbind request. Cancel records
	 * the action and closes the dialog.
	 */
	private void showCancleBindDialog(){
        android.view.LayoutInflater mInflater = getLayoutInflater();
        View v = mInflater.inflate(R.layout.view_exit, null);
        TextView textView = (TextView)v.findViewById(R.id.view_exit_text);
        textView.setText(R.string.account_mybindphones_canclebind);
        final DialogView exitDialog = new DialogView
                (this, v, false, true
                        , true, this.getResources().
                        getDimensionPixelSize(R.dimen.view_dialog_exit_wid),
                        this.getResources().getDimensionPixelSize
                                (R.dimen.view_dialog_exit_hei));
        exitDialog.setConfirmBg(R.drawable.account_bindphone_canclebind);
        exitDialog.setCancelBg(R.drawable.select_dialog_button_cancel);
        exitDialog.setButtonsMargin(13);
        exitDialog.setConcelGetFocus();
        exitDialog.show();
        exitDialog.setBottonClickListen(new DialogView.BottonClick() {

            @Override
            public void OnConfirm() {
            	// Records the confirm choice with the analytics recorder before any request is
            	// sent.
            	WeaverRecorder.getInstance(AccountMyBindPhonesActivity.this).recordAct(
						"", "TV",
						"P0043", "E0082", "", "", "", true);
            	if(mLoadingUtil != null){
        			mLoadingUtil.startShowLoading();
        		}
            	
            	if(bindUserId != null){
            		// Unbinds using the id saved by getBindPhoneData and the current user token.
            		WeaverRequest cancleBind = WeaverAPI.cancleBind(UserAccountKeeper.getInstance().getUserToken(), bindUserId, null, new WeaverRequestListener() {
						
						@Override
						public void onRequestFinshed(WeaverRequest req) {
							Object response = req.getResponse();
							if(response != null && response instanceof FriendDeleteJsonObject){
								final FriendDeleteJsonObject friendDeleteJsonObject = (FriendDeleteJsonObject)response;
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										if(mLoadingUtil != null){
                							mLoadingUtil.stopShowLoading();
                						}
										// On status 200 the contact-empty guide check is enabled
										// again, a success toast is shown, and the dialog and
										// activity close. On any other status the dialog stays
										// open, so the user can try again or cancel.
										if(friendDeleteJsonObject.getStatus() == 200){
											Log.d("FamilyCircleContractDetail", "finish ContactDetailActivity");
											GuideType.setContactEmptyCheckEnabled(true);
											showToast(getString(R.string.account_mybindphones_canclebind_success));
											exitDialog.dismiss();
											finish();
										}else{
											Log.d("FamilyCircleContractDetail", "delete fail");
											showToast(getString(R.string.account_mybindphones_canclebind_fail));
										}
									}
								});
							}
						}
					});
            		WeaverService.getInstance().dispatchRequest(cancleBind);
            	}
            }

            @Override
            public void OnCancel() {
            	WeaverRecorder.getInstance(AccountMyBindPhonesActivity.this).recordAct(
						"", "TV",
						"P0043", "E0081", "", "", "", true);
            	exitDialog.dismiss();
            }
        });
        
    }
	
	/**
	 * Shows the text at top centre, moved down by the defaultToastMarginTop dimension.
	 */
	private void showToast(String str) {
		ToastView toast = ToastView.getInstance(this);
        toast.showToast(str, Gravity.TOP
                | Gravity.CENTER_HORIZONTAL,
                0, (int)getResources().getDimension(R.dimen.defaultToastMarginTop));
    }
	

}
