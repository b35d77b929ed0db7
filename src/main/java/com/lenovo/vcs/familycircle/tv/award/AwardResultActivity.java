/*
 * Final step of the award flow: clears the welcome guide and offers two ways on. On creation it
 * writes step 1 under welcomeScreenShownStep in the "userinfo" preferences. Each button starts the
 * loading animation, records its event, opens either UrgePhotosActivity (with the fromAward extra)
 * or HomePageActivity, and finishes this screen. onDestroy stops the animation again.
 */
package com.lenovo.vcs.familycircle.tv.award;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.homepage.HomePageActivity;
import com.lenovo.vcs.familycircle.tv.tool.LoadingUtil;
import com.lenovo.vcs.familycircle.tv.urgephotos.activity.UrgePhotosActivity;

public class AwardResultActivity extends FamilyCircleBaseActivity implements View.OnClickListener{

	private Button mUrgePhotosButton;
	private Button mHomeButton;
	private LoadingUtil mLoadingUtil;
	
	/**
	 * Public and static, so other classes can read the same preference key; it is not final, so it
	 * can be reassigned.
	 */
	public static String welcomeScreenShownStepPref = "welcomeScreenShownStep";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_result);
		
		init();
	}
	
	@Override
    protected void onDestroy() {
        removeLoading();
        super.onDestroy();
    }
    
	private void init(){
		mUrgePhotosButton = (Button) findViewById(R.id.award_result_button1);
		mHomeButton = (Button) findViewById(R.id.award_result_button2);
		
		mUrgePhotosButton.setOnClickListener(this);
		mHomeButton.setOnClickListener(this);
		
		ImageView loadingImage = (ImageView) findViewById(R.id.award_result_loadingImage);
        mLoadingUtil = new LoadingUtil(this, loadingImage);
                
		// Runs on every creation, so each visit to this screen rewrites the step value to 1.
		cancleGuidline();
	}
	
	private void cancleGuidline(){
		//取消引导页
        SharedPreferences mPrefs = getSharedPreferences("userinfo",Context.MODE_MULTI_PROCESS);
        if(mPrefs != null) {
            Editor editor = mPrefs.edit();
            editor.putInt(this.welcomeScreenShownStepPref, 1);
            // commit() writes to storage synchronously on the main thread before init returns.
            editor.commit();
        }
	}
	
	@Override
	public void onClick(View v) {
		// Loading starts before the switch, so even a click with an unknown id shows the animation
		// and leaves it running until onDestroy.
		showLoading();
		switch(v.getId()){
		case R.id.award_result_button1:
			WeaverRecorder.getInstance(this).recordAct(
		            "", "TV", "P0042", "E0070", "P0037", "", "", true);
			
			Intent i = new Intent(AwardResultActivity.this, UrgePhotosActivity.class);
			// The receiving activity can read this boolean extra to know it was opened from the
			// award flow.
			i.putExtra("fromAward", true);
			startActivity(i);
			finish();
			break;
		case R.id.award_result_button2:
			WeaverRecorder.getInstance(this).recordAct(
		            "", "TV", "P0042", "E0071", "P0001", "", "", true);
			
			startActivity(new Intent(AwardResultActivity.this, HomePageActivity.class));
			finish();
			break;
		}
	}
	
	private void showLoading(){
        mLoadingUtil.startShowLoading();
    }
    
    private void removeLoading(){
        mLoadingUtil.stopShowLoading();
    }
	
}
