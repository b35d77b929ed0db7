/*
 * Shows two QR codes, one for downloading the phone app and one for binding a phone, plus the
 * logged-in user's id and the password returned by the binding-code generator. Setup runs once in
 * onCreate: views are looked up first, then filled from the login info cached in
 * UserAccountKeeper. Any click on the layout or one of its direct children finishes the activity,
 * and keys other than back show a notice toast.
 */
package com.lenovo.vcs.familycircle.tv.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.setting.qrcode.QRCodeTool;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserInformationJsonObject;

public class DownloadPhoneActivity extends FamilyCircleBaseActivity implements OnClickListener {

	private ImageView tvQRC,phoneQRC;
	private TextView mUserNumber,mUserPsw;
	private RelativeLayout parent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_phone);
		init();
		setData();
	}
	
	private void init() {
		tvQRC = (ImageView) findViewById(R.id.download_phone_tvqrc);
		phoneQRC = (ImageView) findViewById(R.id.download_phone_phoneqrc);
		mUserNumber = (TextView) findViewById(R.id.download_phone_number);
		mUserPsw = (TextView) findViewById(R.id.download_phone_psw);
		parent = (RelativeLayout) findViewById(R.id.download_phone_parent);
		// Each direct child gets the listener as well as the layout, so clicking any of them
		// closes the screen.
		for (int i = 0; i < parent.getChildCount(); i++) {
			parent.getChildAt(i).setOnClickListener(this);
		}
		parent.setOnClickListener(this);
	}
	
	private void setData() {
		UserInformationJsonObject userInformation = UserAccountKeeper.getInstance().getUserLoginInfo();
        // Without login info no QR code is drawn and the text views keep their layout defaults.
        if (userInformation != null){
            QRCodeTool.generateAppDownloadQRBar(phoneQRC, this);
            mUserNumber.setText(userInformation.getUserId());
            
            // The binding QR code is drawn into tvQRC and its returned password is shown only when
            // non-empty; otherwise the layout's default text stays.
            String pwd = QRCodeTool.generateBindPhoneQRBar(tvQRC, this);
            if (!TextUtils.isEmpty(pwd)) {
                mUserPsw.setText(pwd);
            }
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Every key, back included, is still passed to the base class, so back closes the screen
	    // and other keys show the notice first.
	    if (keyCode != KeyEvent.KEYCODE_BACK) {
            showToast(this.getResources().getString(R.string.action_notice));
        }
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * toast 显示
	 */
	private void showToast(String str) {
		ToastView toast = ToastView.getInstance(this);
		toast.showToast(str, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0,
				(int)getResources().getDimension(R.dimen.defaultToastMarginTop));
	}

	@Override
	public void onClick(View v) {
		finish();
	}

}
