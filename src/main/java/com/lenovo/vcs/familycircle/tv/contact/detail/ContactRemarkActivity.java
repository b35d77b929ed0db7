/*
 * Shows a contact's photo, name, code and phone from intent extras and lets the user pick a remark
 * from thirteen preset tabs or open an editor for a custom one. Focusing a preset tab previews
 * "name（tab text）" in the name view, and clicking it returns that text as "newAlias" with result
 * code 0X11111112. The edit tab starts ContactRemarkEditActivity with the current alias. When that
 * returns 0X11111114, the typed alias is passed back under the same key and code. uName and
 * foreNickName, set once by getDetail, are reused by the focus handler to rebuild the preview.
 */
package com.lenovo.vcs.familycircle.tv.contact.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.contact.ContactUtil;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ContactRemarkActivity extends FamilyCircleBaseActivity
		implements View.OnFocusChangeListener, View.OnClickListener {
	private ImageView photo;
	private TextView name, code, phone;
	private TextView[] tabs;
	private LinearLayout tabEdit;
	private ImageLoader mImageLoader;
	private TitleView mTitleView;
	/**
	 * allName is the name as first shown, foreNickName is the existing alias wrapped in full-width
	 * brackets or empty, oldNickName is the raw alias handed to the editor, and alias holds the
	 * text of the preset tab that last gained focus.
	 */
	private String allName, foreNickName, oldNickName, uName, alias;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_remark);
		initViews();
		getDetail(getIntent());
	}

	private void initViews() {
		photo = (ImageView) (findViewById(R.id.contact_remark_photo_img));
		name = (TextView) (findViewById(R.id.contact_remark_nickname));
		code = (TextView) (findViewById(R.id.contact_remark_code));
		phone = (TextView) (findViewById(R.id.contact_remark_phone));

		tabEdit = (LinearLayout) (findViewById(R.id.contact_remark_tab0));
		tabEdit.setOnClickListener(this);
		tabEdit.setOnFocusChangeListener(this);
		// Thirteen preset tabs; tab0 is not among them and acts as the entry to the free-text
		// editor.
		tabs = new TextView[13];
		tabs[0] = (TextView) (findViewById(R.id.contact_remark_tab1));
		tabs[1] = (TextView) (findViewById(R.id.contact_remark_tab2));
		tabs[2] = (TextView) (findViewById(R.id.contact_remark_tab3));
		tabs[3] = (TextView) (findViewById(R.id.contact_remark_tab4));
		tabs[4] = (TextView) (findViewById(R.id.contact_remark_tab5));
		tabs[5] = (TextView) (findViewById(R.id.contact_remark_tab6));
		tabs[6] = (TextView) (findViewById(R.id.contact_remark_tab7));
		tabs[7] = (TextView) (findViewById(R.id.contact_remark_tab8));
		tabs[8] = (TextView) (findViewById(R.id.contact_remark_tab9));
		tabs[9] = (TextView) (findViewById(R.id.contact_remark_tab10));
		tabs[10] = (TextView) (findViewById(R.id.contact_remark_tab11));
		tabs[11] = (TextView) (findViewById(R.id.contact_remark_tab12));
		tabs[12] = (TextView) (findViewById(R.id.contact_remark_tab13));
		mTitleView = (TitleView) (findViewById(R.id.title));
		mTitleView.setText(getResources().getString(R.string.account_postil_edit_title));
		// Preset tabs share the same listeners as tabEdit, so both handlers tell the edit tab
		// apart from presets by view id.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnFocusChangeListener(this);
			tabs[i].setOnClickListener(this);
		}
		mImageLoader = ImageLoader.getInstance();
	}

	private void getDetail(Intent intent) {

		// Missing extras become empty strings so the concatenation below never shows the text
		// "null".
		uName = (intent.getCharSequenceExtra("userName") != null) ? intent
				.getCharSequenceExtra("userName").toString() : "";

		oldNickName = (intent.getCharSequenceExtra("aliasName") != null) ? intent
				.getCharSequenceExtra("aliasName").toString() : "";
		
		// Example: userName "Tom" with aliasName "Dad" gives "Tom（Dad）"; with no alias it gives
		// just "Tom".
		if(!TextUtils.isEmpty(oldNickName)){
			foreNickName = "（" + oldNickName + "）";
		}else{
			foreNickName = "";
		}
		
		allName = uName + foreNickName;
		
		name.setText(allName);
		// A missing code extra is shown as "0".
		code.setText("" + intent.getLongExtra("code", 0));
		phone.setText(intent.getCharSequenceExtra("phone"));

		CharSequence photoExtra = intent.getCharSequenceExtra("photo");
		String photoUrl = photoExtra != null ? photoExtra.toString() : null;
		// The image is loaded only when a photo extra exists; otherwise the layout's default image
		// stays.
		if (photoUrl != null) {
			ContactUtil.loadSinglePic(this, mImageLoader, photo, photoUrl);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The focused view gets the highlight background and loses it (transparent) when focus
		// moves on.
		if (hasFocus) {
			v.setBackgroundResource(R.drawable.contract_remark_button_focus);
			// Focusing a preset previews the candidate remark; refocusing the edit tab restores
			// the original name and alias.
			if (v.getId() != R.id.contact_remark_tab0) {
				alias = ((TextView) (v)).getText().toString();
				if(uName ==null ){
					uName="";
				}
				name.setText(uName + "（" + alias + "）");
			} else {
				name.setText(uName + foreNickName);
			}
		} else {
			v.setBackgroundResource(R.color.transparent);
		}
	}

	@Override
	public void onClick(View v) {
		// Uses alias captured in onFocusChange, so the returned remark is the text of the tab that
		// most recently gained focus.
		if (v.getId() != R.id.contact_remark_tab0) {
			WeaverRecorder.getInstance(this).recordAct("", "TV", "P0012",
					"E0017", "", "", "", true);
			Intent i = new Intent();
			i.putExtra("newAlias", alias);
			setResult(0X11111112, i);
			finish();
		} else {
			WeaverRecorder.getInstance(this).recordAct("", "TV", "P0012",
					"E0018", "P0013", "", "", true);
			Intent i = new Intent(ContactRemarkActivity.this,
					ContactRemarkEditActivity.class);
			// The key "foreNicekName" must match exactly the key ContactRemarkEditActivity reads.
			i.putExtra("foreNicekName", oldNickName);
			startActivityForResult(i, 0X11111113);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the editor's save result is forwarded; any other request or result code just
		// reaches super.
		if (requestCode == 0X11111113 && resultCode == 0X11111114) {
			String editAlias = data.getStringExtra("alias");
			Intent i = new Intent();
			i.putExtra("newAlias", editAlias);
			setResult(0X11111112, i);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
