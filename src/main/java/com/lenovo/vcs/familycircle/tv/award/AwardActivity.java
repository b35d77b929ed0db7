/*
 * Collects a mobile number for an award sign-up, or lets the user skip to the home page. The join
 * button checks the number is non-empty and matches the mobile pattern, then sends it through
 * WeaverAPI. On success it opens AwardResultActivity; on failure the user stays on this screen.
 * The skip button sets a flag on the AwardActionRecorderHelper singleton, so later screens gather
 * actions for the not-join report. Each path starts the shared loading animation, and every exit
 * stops it, either on the UI thread or in onDestroy.
 */
package com.lenovo.vcs.familycircle.tv.award;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.AwardActionRecorderHelper;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.homepage.HomePageActivity;
import com.lenovo.vcs.familycircle.tv.tool.LoadingUtil;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.award.json.AwardAddMobileNumJsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles both buttons itself through onClick, switching on the view id.
 */
public class AwardActivity extends FamilyCircleBaseActivity implements View.OnClickListener{

	/**
	 * Source of the number; it is read once per join click, with no trimming.
	 */
	private EditText mMobileEdit;
	private Button mJoinButton;
	private Button mSkipButton;
	
	/**
	 * Created in init around mLoadingImage; showLoading and removeLoading both go through this one
	 * instance.
	 */
	private LoadingUtil mLoadingUtil;
	private ImageView mLoadingImage;
	
	/**
	 * init must run after setContentView, because its findViewById calls return views only from
	 * the inflated layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award);
		init();
	}
	 
	/**
	 * Stops the animation before teardown, because paths that call finish() do not always stop it
	 * first.
	 */
	@Override
    protected void onDestroy() {
        removeLoading();
        super.onDestroy();
    }
    
	/**
	 * Assumes every id exists in activity_award; a missing one would give a null view and fail on
	 * setOnClickListener.
	 */
	private void init() {
		mMobileEdit = (EditText) findViewById(R.id.award_et);
		mJoinButton = (Button) findViewById(R.id.award_button1);
		mSkipButton = (Button) findViewById(R.id.award_button2);
		
		mJoinButton.setOnClickListener(this);
		mSkipButton.setOnClickListener(this);
		mLoadingImage = (ImageView) findViewById(R.id.award_loadingImage);
        mLoadingUtil = new LoadingUtil(this, mLoadingImage);
	}
	
	@Override
	public void onClick(View v) {
		// Ids other than the two buttons fall through the switch and do nothing.
		switch(v.getId()) {
		case R.id.award_button1:
			String num = mMobileEdit.getText().toString();
			// The empty check comes first so a blank field gets its own message instead of the
			// wrong-format one.
			if(TextUtils.isEmpty(num)) {
				showToast(getResources().getString(R.string.set_sendphone_empty));
			} else if(isMobileNO(num)){
				
				// The event is recorded as soon as the number passes validation, before the server
				// has answered.
				WeaverRecorder.getInstance(this).recordAct(
			            "", "TV", "P0041", "E0068", "P0042", "", "", true);
				
				// Loading starts inside setAwardNum and stays on until the listener stops it.
				setAwardNum(num);
			} else {
				showToast(getResources().getString(R.string.set_sendphone_wrong));
			}
			break;
		case R.id.award_button2:
			
			// Only skipping sets this flag; after that, addAction calls from other screens are
			// kept for pushAwardActionBI.
			AwardActionRecorderHelper.getInstance(AwardActivity.this).setNotJoin(true);
			
			WeaverRecorder.getInstance(this).recordAct(
		            "", "TV", "P0041", "E0069", "P0001", "", "", true);
			
			// The animation is started, then stopped again by onDestroy once finish() takes
			// effect.
			showLoading();
			startActivity(new Intent(this, HomePageActivity.class));
			finish();
			break;
		}
	}

	/**
	 * Sends the number with the user's token and the fixed value 1L. The listener receives the
	 * finished request and decides from its response whether to move on or stay.
	 */
	private void setAwardNum(String num) {
        showLoading();
        WeaverRequest req = WeaverAPI.awardAddMobileNum(
                UserAccountKeeper.getInstance().getUserToken(), num, 1L,
                new WeaverRequestListener() {

                    @Override
                    public void onRequestFinshed(WeaverRequest req) {

                        // The response can be null or of another type. Both cases stop the loading
                        // animation and stay on this screen.
                        Object response = req.getResponse();
                        Log.w("FamilyCircleAward", "award addMobileNum response:" + response);

                        if (response != null
                                && response instanceof AwardAddMobileNumJsonObject) {
                            Log.w("FamilyCircleAward",
                                    "response instanceof AwardAddMobileNumJsonObject");
                            final AwardAddMobileNumJsonObject awardAddMobileNumJsonObject = (AwardAddMobileNumJsonObject) response;

                            // A non-empty error code or a status of 0 counts as failure. The
                            // activity stays open and the loading animation is stopped.
                            if (!TextUtils.isEmpty(awardAddMobileNumJsonObject
                                    .getError_code())
                                    || awardAddMobileNumJsonObject.getStatus() == 0) {
                                stopLoadingOnUiThread();
                                return;
                            }

                            Log.d("FamilyCircleAward",
                                    "award addMobileNum status is: "
                                            + awardAddMobileNumJsonObject
                                                    .getStatus());
                            // Success is the only path that leaves the screen; it starts the
                            // result activity and ends this one on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent noGuidIntent = new Intent(
                                            AwardActivity.this,
                                            AwardResultActivity.class);
                                    startActivity(noGuidIntent);
                                    // Stopping before finish() means the animation is already off
                                    // while the next activity comes up; onDestroy's second stop
                                    // then repeats the call.
                                    AwardActivity.this.removeLoading();
                                    AwardActivity.this.finish();
                                }
                            });

                        } else {
                            stopLoadingOnUiThread();
                            return;
                        }
                    }

                });
        // The request is built with its listener attached and only then handed to WeaverService
        // for sending.
        WeaverService.getInstance().dispatchRequest(req);
    }
	
	/**
	 * Shows the toast at top centre with no horizontal offset, pushed down by the
	 * setSendPhoneToastMarginTop dimension, converted to int.
	 */
	private void showToast(String str){
		ToastView toast = ToastView.getInstance(this);
		toast.showToast(
				str, 
				Gravity.TOP|Gravity.CENTER_HORIZONTAL, 
				0, 
				(int)getResources().getDimension(R.dimen.setSendPhoneToastMarginTop));
	}
	
	/**
	 * Needs exactly eleven digits whose first two are 13, 15 or 18. For example, 13912345678
	 * passes, 14912345678 fails on its prefix, and 1391234567 fails for having only ten digits.
	 * The pattern is compiled again on each call.
	 */
	private boolean isMobileNO(String mobiles){  
	    Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");  
	    Matcher m = p.matcher(mobiles);  
	    return m.matches();  
	}  
	
	private void showLoading(){
        mLoadingUtil.startShowLoading();
    }
    
    private void removeLoading(){
        mLoadingUtil.stopShowLoading();
    }
    
    /**
     * Wraps removeLoading in runOnUiThread so the request listener can stop the animation from any
     * thread.
     */
    private void stopLoadingOnUiThread(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeLoading();
            }
        });
    }
    
}
