/*
 * Shows the logged-in user's id and a phone-binding QR code, with the password that QRCodeTool
 * returns while drawing the code. Views are found in init, then setData fills them from the login
 * info cached in UserAccountKeeper. A click on the layout or any of its direct children finishes
 * the activity, and keys other than back show a notice toast before normal key handling.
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

import com.lenovo.vcs.familycircle.tv.FamilyCircleApplication;
import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.setting.qrcode.QRCodeTool;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserInformationJsonObject;

public class MyQRCodeActivity extends FamilyCircleBaseActivity implements OnClickListener {
	
	private ImageView qrc;
	private TextView userNum,password;
	private FamilyCircleApplication application;
	private RelativeLayout parent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qrcode);
		init();
		setData();
	}
	
	private void init() {
		userNum = (TextView) findViewById(R.id.my_qrc_usernum);
		qrc = (ImageView) findViewById(R.id.my_qrc_qrc);
		password = (TextView) findViewById(R.id.my_qrc_password);
		application = (FamilyCircleApplication) getApplication();
		parent = (RelativeLayout) findViewById(R.id.my_qrc_parent);
		// The listener goes on every direct child and on the layout itself, so a click on any of
		// them closes the screen.
		for (int i = 0; i < parent.getChildCount(); i++) {
			parent.getChildAt(i).setOnClickListener(this);
		}
		parent.setOnClickListener(this);
	}
	
	private void setData() {
		UserInformationJsonObject userInformation = UserAccountKeeper.getInstance().getUserLoginInfo();
        // With no cached login info the QR code is not drawn and both text views keep their layout
        // defaults.
        if (userInformation != null){
            String passport = userInformation.getUserId();
            userNum.setText(passport);
            
            // Draws the binding code into qrc; the returned password replaces the text only when
            // non-empty.
            String pwd = QRCodeTool.generateBindPhoneQRBar(qrc, this);
            if (!TextUtils.isEmpty(pwd)) {
                password.setText(pwd);
            }
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Every key is still passed to the base class after the check, so back closes the screen
	    // without a toast while other keys show the notice.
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
