/*
 * Shows the app's installed version name appended to a label, with a back button. onCreate binds
 * the views in init before setVersionName reads them, and both the button and the system back key
 * record the same event through WeaverRecorder before the screen closes.
 */
package com.lenovo.vcs.familycircle.tv.setting.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.view.TitleView;

public class UpVersionActivity extends FamilyCircleBaseActivity implements
		View.OnClickListener {

	private TextView mText_versionName;
	private Button mUpversion_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_version);
		// init must run first, because setVersionName writes into the label that init looks up.
		init();
		setVersionName();
		
	}

	private void init() {
		TitleView title = (TitleView) findViewById(R.id.upversion_title);
		title.setText(getString(R.string.upVersion_title));
		mText_versionName = (TextView) findViewById(R.id.upversion_appname);
		mUpversion_back = (Button) findViewById(R.id.upversion_back);
		mUpversion_back.setOnClickListener(this);
	}

	private void setVersionName() {
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			// Appends to whatever text the label already holds from the layout, separated by a
			// space, so a second call would add the version again.
			mText_versionName.setText(mText_versionName.getText().toString()
					+ " " + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the label keeps its layout text.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.upversion_back:
			
			WeaverRecorder.getInstance(UpVersionActivity.this).recordAct("",
					"TV", "P0034", "E0052", "", "", "",true);
			finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		
		WeaverRecorder.getInstance(UpVersionActivity.this).recordAct("", "TV",
				"P0034", "E0052", "", "", "",true);
		
		super.onBackPressed();
		
	}

}
