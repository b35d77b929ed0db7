/*
 * Lets the user type a remark, prefilled from the "foreNicekName" extra, and on save returns it
 * under "alias" with result code 0X11111114, which ContactRemarkActivity waits for.
 */
package com.lenovo.vcs.familycircle.tv.contact.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.view.TitleView;

public class ContactRemarkEditActivity extends FamilyCircleBaseActivity
		implements View.OnClickListener {
	private EditText mAliasEdit;
	private Button mSaveButton;
	private TitleView mTitleView;
	private String foreNicekName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_remark_edit);
		foreNicekName = getIntent().getStringExtra("foreNicekName");
		mAliasEdit = (EditText) (findViewById(R.id.contact_remark_edit_et));
		if (!TextUtils.isEmpty(foreNicekName)) {
			mAliasEdit.setText(foreNicekName);
			// Places the cursor after the prefilled text so typing appends to it.
			mAliasEdit.setSelection(mAliasEdit.getText().length());
		}
		mSaveButton = (Button) (findViewById(R.id.contact_remark_edit_bt));
		mSaveButton.setOnClickListener(this);
		mTitleView = (TitleView) (findViewById(R.id.title));
		mTitleView.setText(getResources().getString(R.string.account_postil_edit_title));
		// Focus goes to the text field 300 ms after onCreate rather than at once, and the save
		// button becomes focusable at the same moment.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mAliasEdit.setFocusable(true);
				mAliasEdit.requestFocus();
				mSaveButton.setFocusable(true);
			}
		}, 300);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_remark_edit_bt:
			WeaverRecorder.getInstance(this).recordAct("", "TV", "P0013",
					"E0019", "", "", "", true);
			Intent i = new Intent();
			String newAlias = mAliasEdit.getText().toString();
			// An empty entry still finishes with the same result code and an "alias" of "", so the
			// caller always receives the extra.
			if (!TextUtils.isEmpty(newAlias)) {
				i.putExtra("alias", newAlias);
				setResult(0X11111114, i);
				finish();
			} else {
				i.putExtra("alias", "");
				setResult(0X11111114, i);
				finish();
			}
			break;

		default:
			break;
		}

	}
}
