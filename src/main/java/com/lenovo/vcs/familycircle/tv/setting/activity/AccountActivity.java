/*
 * Shows the signed-in user's account details on a settings screen and routes five focusable rows
 * to their editor screens. onCreate sets the layout and binds the views once through init. Each
 * onResume first dispatches an asynchronous request for the message phone number (getInfo). It
 * then fills the other fields at once from the user detail cached by UserAccountKeeper (showInfo),
 * so edits made in child screens show up on return. onFocusChange swaps each row's drawables and
 * text colors, and onClick records an analytics event and opens the matching screen.
 */
package com.lenovo.vcs.familycircle.tv.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.contact.ContactUtil;
import com.lenovo.vcs.familycircle.tv.message.activity.SetSendPhoneActivity;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.msgmobile.json.GetMsgMobileJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AccountActivity extends FamilyCircleBaseActivity implements
		View.OnFocusChangeListener, View.OnClickListener {
	/**
	 * The shared ImageLoader singleton, which showInfo hands to ContactUtil to load the avatar.
	 */
	private ImageLoader mImageLoader;
	private TextView mText_account_nick;
	private TextView mText_account_youyueid;
	private TextView mText_account_password;
	private TextView mText_account_set_nick;
	private TextView mText_account_set_birthday;
	private TextView mText_account_set_setsendphone;
	private ImageView mImage_account_head;
	/**
	 * These "1" TextViews are never given text here; only onFocusChange recolors them. The
	 * unsuffixed set_* TextViews receive values.
	 */
	private TextView mText_account_set_nick1;
	private TextView mText_account_set_birthday1;
	private TextView mText_account_set_sethead1;
	private TextView mText_account_mybindphone1;
	private TextView mText_account_set_setsendphone1;
	private ImageView mImage_account_birthday;
	private ImageView mImage_account_birthday_arrow;
	private ImageView mImage_account_sendphone;
	private ImageView mImage_account_sendphone_arrow;
	private ImageView mImage_account_nick;
	private ImageView mImage_account_nick_arrow;
	private ImageView mImage_account_sethead;
	private ImageView mImage_account_sethead_arrow;
	private ImageView mImage_account_mybindphone;
	private ImageView mImage_account_mybindphone_arrow;
	private RelativeLayout mLayout_account_set_nick;
	private RelativeLayout mLayout_account_set_birthday;
	private RelativeLayout mLayout_account_set_sethead;
	private RelativeLayout mLayout_account_set_sendphone;
	private RelativeLayout mLayout_account_mybindphone;
	/**
	 * Re-read from UserAccountKeeper on every showInfo and null if none is stored. The nick and
	 * birthday cases in onClick check it before reading from it.
	 */
	private UserDetailJsonObject mUserDetail;
	/**
	 * Written inside the request listener and read by the UI Runnable and by onClick. It stays
	 * null until the first response arrives, and becomes "" after an empty or non-200 response.
	 */
	private String msgPhoneNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		// Must be assigned before onResume calls showInfo, which uses it for the avatar.
		mImageLoader = ImageLoader.getInstance();
		// Runs once here, before the first onResume, so every view reference exists before
		// getInfo's callback or showInfo touches it.
		init();
	}

	@Override
	protected void onResume() {
		
        // getInfo returns right after dispatching, so showInfo runs without waiting. The
        // send-phone text is filled later on the UI thread, independently of showInfo.
        getInfo();
        showInfo();
        
		super.onResume();
	}

	private void init() {
		TitleView titleView = (TitleView) findViewById(R.id.account_title);
		titleView.setText(getString(R.string.setting_account));
		mImage_account_head = (ImageView) findViewById(R.id.image_account_head);
		mText_account_nick = (TextView) findViewById(R.id.text_account_nick);
		mText_account_youyueid = (TextView) findViewById(R.id.text_account_youyueid);
		mText_account_password = (TextView) findViewById(R.id.text_account_password);
		mText_account_set_nick = (TextView) findViewById(R.id.text_account_set_nick);
		mText_account_set_birthday = (TextView) findViewById(R.id.text_account_set_birthday);
		mText_account_set_setsendphone = (TextView) findViewById(R.id.text_account_set_sendphone);

		mText_account_set_nick1 = (TextView) findViewById(R.id.text_account_set_nick1);
		mText_account_set_birthday1 = (TextView) findViewById(R.id.text_account_set_birthday1);
		mText_account_set_sethead1 = (TextView) findViewById(R.id.text_account_set_sethead1);
		mText_account_mybindphone1 = (TextView) findViewById(R.id.text_account_mybindphone1);
		mText_account_set_setsendphone1 = (TextView) findViewById(R.id.text_account_set_sendphone1);

		mImage_account_birthday = (ImageView) findViewById(R.id.image_account_birthday);
		mImage_account_birthday_arrow = (ImageView) findViewById(R.id.image_account_birthday_arrow);
		mImage_account_sendphone = (ImageView) findViewById(R.id.image_account_sendphone);
		mImage_account_sendphone_arrow = (ImageView) findViewById(R.id.image_account_sendphone_arrow);
		mImage_account_nick = (ImageView) findViewById(R.id.image_account_nick);
		mImage_account_nick_arrow = (ImageView) findViewById(R.id.image_account_nick_arrow);
		mImage_account_sethead = (ImageView) findViewById(R.id.image_account_sethead);
		mImage_account_sethead_arrow = (ImageView) findViewById(R.id.image_account_sethead_arrow);
		mImage_account_mybindphone = (ImageView) findViewById(R.id.image_account_mybindphone);
		mImage_account_mybindphone_arrow = (ImageView) findViewById(R.id.image_account_mybindphone_arrow);

		mLayout_account_set_nick = (RelativeLayout) findViewById(R.id.layout_account_set_nick);
		mLayout_account_set_birthday = (RelativeLayout) findViewById(R.id.layout_account_set_birthday);
		mLayout_account_set_sethead = (RelativeLayout) findViewById(R.id.layout_account_set_sethead);
		mLayout_account_set_sendphone = (RelativeLayout) findViewById(R.id.layout_account_set_sendphone);
		mLayout_account_mybindphone = (RelativeLayout) findViewById(R.id.layout_account_mybindphone);

		// The activity is both the focus and the click listener for all five rows. Both callbacks
		// switch on the view id, so a new row needs a case in each switch.
		mLayout_account_set_nick.setOnFocusChangeListener(this);
		mLayout_account_set_nick.setOnClickListener(this);
		mLayout_account_set_birthday.setOnFocusChangeListener(this);
		mLayout_account_set_birthday.setOnClickListener(this);
		mLayout_account_set_sethead.setOnFocusChangeListener(this);
		mLayout_account_set_sethead.setOnClickListener(this);
		mLayout_account_set_sendphone.setOnFocusChangeListener(this);
		mLayout_account_set_sendphone.setOnClickListener(this);
		mLayout_account_mybindphone.setOnFocusChangeListener(this);
		mLayout_account_mybindphone.setOnClickListener(this);
	}

	/**
	 * With no stored user detail, nothing is written and the views keep their current text.
	 */
	private void showInfo() {
		mUserDetail = UserAccountKeeper.getInstance().getUserDetail();
		if (mUserDetail != null) {
			mText_account_nick.setText(getString(
					R.string.setting_account_show_nick,
					mUserDetail.getRealName()));
			mText_account_youyueid.setText(getString(
					R.string.setting_account_show_youyueid,
					mUserDetail.getUserId()));
			// The password line is written only when a TV password exists; otherwise the view
			// keeps whatever text it had.
			if (!TextUtils.isEmpty(UserAccountKeeper.getInstance()
					.getTvPassword())) {
				mText_account_password
						.setText(getString(
								R.string.setting_account_show_password,
								UserAccountKeeper.getInstance().getTvPassword()));
			}

			mText_account_set_nick.setText(mUserDetail.getRealName());
			Log.w("================", "picUrl is: " + mUserDetail.getPicUrl());
			// The avatar is loaded by ContactUtil into the head ImageView, using the stored
			// picture URL and the shared loader.
			ContactUtil.loadSinglePic(this, mImageLoader, mImage_account_head,
					mUserDetail.getPicUrl());
			Log.w("================", "phone is: " + mUserDetail.getMobileNo());	
			String month = mUserDetail.getBirthMonth();
			String day = mUserDetail.getBirthDay();
			// Single-digit parts get a leading zero: month "3" becomes "03", while day "12" stays
			// "12", so the displayed value ends in "-03-12".
			if (!TextUtils.isEmpty(month) && 1 == month.length()) {
				month = "0" + month;
			}
			if (!TextUtils.isEmpty(day) && 1 == day.length()) {
				day = "0" + day;
			}
			// The birthday is shown only when year, month and day are all non-empty; a missing
			// part leaves the previous text in place.
			if (!TextUtils.isEmpty(mUserDetail.getBirthYear())
					&& !TextUtils.isEmpty(month)
					&& !TextUtils.isEmpty(day)) {
				mText_account_set_birthday.setText(mUserDetail.getBirthYear()
						+ "-" + month + "-" + day);
			}
		}

	}

	/**
	 * Builds a message-mobile request with the stored user token and hands it to WeaverService.
	 * The result arrives only through the listener, after getInfo has returned.
	 */
	private void getInfo() {

		WeaverRequest msgphoneget = WeaverAPI.getMsgMobile(
				UserAccountKeeper.getInstance().getUserToken(),
				new WeaverRequestListener() {

					@Override
					public void onRequestFinshed(WeaverRequest req) {
						// A null response, or one that is not a GetMsgMobileJsonObject, is ignored
						// and leaves the send-phone field unchanged.
						Object response = req.getResponse();

						if (null != response
								&& response instanceof GetMsgMobileJsonObject) {
							GetMsgMobileJsonObject msgPhoneJsonObject = (GetMsgMobileJsonObject) response;
							msgPhoneNo = msgPhoneJsonObject.getMobile();
							// An empty mobile value and any status other than 200 both reduce to
							// "", so the field is cleared instead of keeping an earlier number.
							if (TextUtils.isEmpty(msgPhoneNo)
									|| (msgPhoneJsonObject.getStatus() != 200)) {
								msgPhoneNo = "";
							}
							
							 // runOnUiThread posts the TextView update to the UI thread if the
							 // callback arrives on another thread, and runs it at once if it is
							 // already on the UI thread.
							 runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mText_account_set_setsendphone
											.setText(msgPhoneNo);
								}
							});

							
						}
					}

				});
		// The request built above does nothing until it is dispatched here.
		WeaverService.getInstance().dispatchRequest(msgphoneget);

	}

	/**
	 * Focus gives a row the account_set_bg_focus background, the _focus icon and arrow, and
	 * title_text_color1. Losing focus restores a transparent background, the plain drawables and
	 * tabs_text_color2. Views with other ids are ignored.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		// The head row has no value TextView, so only its label is recolored.
		case R.id.layout_account_set_sethead:
			if (hasFocus) {
				mLayout_account_set_sethead
						.setBackgroundResource(R.drawable.account_set_bg_focus);
				mImage_account_sethead
						.setBackgroundResource(R.drawable.account_set_head_focus);
				mImage_account_sethead_arrow
						.setBackgroundResource(R.drawable.account_set_arrow_focus);
				mText_account_set_sethead1.setTextColor(getResources()
						.getColor(R.color.home_page_title_text_color1));
			} else {
				mLayout_account_set_sethead
						.setBackgroundResource(R.drawable.transparent);
				mImage_account_sethead
						.setBackgroundResource(R.drawable.account_set_head);
				mImage_account_sethead_arrow
						.setBackgroundResource(R.drawable.account_set_arrow);
				mText_account_set_sethead1.setTextColor(getResources()
						.getColor(R.color.home_page_tabs_text_color2));
			}
			break;
		// The nick, birthday and send-phone rows recolor both their label and their value text, so
		// both stay readable on the focused background.
		case R.id.layout_account_set_nick:
			if (hasFocus) {
				mLayout_account_set_nick
						.setBackgroundResource(R.drawable.account_set_bg_focus);
				mImage_account_nick
						.setBackgroundResource(R.drawable.account_set_nick_focus);
				mImage_account_nick_arrow
						.setBackgroundResource(R.drawable.account_set_arrow_focus);
				mText_account_set_nick.setTextColor(getResources().getColor(
						R.color.home_page_title_text_color1));
				mText_account_set_nick1.setTextColor(getResources().getColor(
						R.color.home_page_title_text_color1));
			} else {
				mLayout_account_set_nick
						.setBackgroundResource(R.drawable.transparent);
				mImage_account_nick
						.setBackgroundResource(R.drawable.account_set_nick);
				mImage_account_nick_arrow
						.setBackgroundResource(R.drawable.account_set_arrow);
				mText_account_set_nick.setTextColor(getResources().getColor(
						R.color.home_page_tabs_text_color2));
				mText_account_set_nick1.setTextColor(getResources().getColor(
						R.color.home_page_tabs_text_color2));
			}
			break;
		case R.id.layout_account_set_birthday:
			if (hasFocus) {
				mLayout_account_set_birthday
						.setBackgroundResource(R.drawable.account_set_bg_focus);
				mImage_account_birthday
						.setBackgroundResource(R.drawable.account_set_birthday_focus);
				mImage_account_birthday_arrow
						.setBackgroundResource(R.drawable.account_set_arrow_focus);
				mText_account_set_birthday.setTextColor(getResources()
						.getColor(R.color.home_page_title_text_color1));
				mText_account_set_birthday1.setTextColor(getResources()
						.getColor(R.color.home_page_title_text_color1));
			} else {
				mLayout_account_set_birthday
						.setBackgroundResource(R.drawable.transparent);
				mImage_account_birthday
						.setBackgroundResource(R.drawable.account_set_birthday);
				mImage_account_birthday_arrow
						.setBackgroundResource(R.drawable.account_set_arrow);
				mText_account_set_birthday.setTextColor(getResources()
						.getColor(R.color.home_page_tabs_text_color2));
				mText_account_set_birthday1.setTextColor(getResources()
						.getColor(R.color.home_page_tabs_text_color2));
			}
			break;
		// Like the head row, the bound-phone row recolors only its label.
		case R.id.layout_account_mybindphone:
			if (hasFocus) {
				mLayout_account_mybindphone
						.setBackgroundResource(R.drawable.account_set_bg_focus);
				mImage_account_mybindphone
						.setBackgroundResource(R.drawable.account_set_mybindphone_focus);
				mImage_account_mybindphone_arrow
						.setBackgroundResource(R.drawable.account_set_arrow_focus);
				mText_account_mybindphone1.setTextColor(getResources()
						.getColor(R.color.home_page_title_text_color1));
			} else {
				mLayout_account_mybindphone
						.setBackgroundResource(R.drawable.transparent);
				mImage_account_mybindphone
						.setBackgroundResource(R.drawable.account_set_mybindphone);
				mImage_account_mybindphone_arrow
						.setBackgroundResource(R.drawable.account_set_arrow);
				mText_account_mybindphone1.setTextColor(getResources()
						.getColor(R.color.home_page_tabs_text_color2));
			}
			break;
		case R.id.layout_account_set_sendphone:
			if (hasFocus) {
				mLayout_account_set_sendphone
						.setBackgroundResource(R.drawable.account_set_bg_focus);
				mImage_account_sendphone
						.setBackgroundResource(R.drawable.account_set_sendphone_focus);
				mImage_account_sendphone_arrow
						.setBackgroundResource(R.drawable.account_set_arrow_focus);
				mText_account_set_setsendphone1
						.setTextColor(getResources()
								.getColor(R.color.home_page_title_text_color1));
				mText_account_set_setsendphone
						.setTextColor(getResources()
								.getColor(R.color.home_page_title_text_color1));
			} else {
				mLayout_account_set_sendphone
						.setBackgroundResource(R.drawable.transparent);
				mImage_account_sendphone
						.setBackgroundResource(R.drawable.account_set_sendphone);
				mImage_account_sendphone_arrow
						.setBackgroundResource(R.drawable.account_set_arrow);
				mText_account_set_setsendphone1
						.setTextColor(getResources()
								.getColor(R.color.home_page_tabs_text_color2));
				mText_account_set_setsendphone
						.setTextColor(getResources()
								.getColor(R.color.home_page_tabs_text_color2));
			}
			break;
		}
	}

	/**
	 * Each case calls WeaverRecorder.recordAct with page code "P0017" and a fixed event and target
	 * code for that row, then starts the target activity.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.layout_account_set_sethead:
			// The head-photo screen is opened with no extras, whether or not a user detail is
			// loaded.
			Intent photoSetintent = new Intent(AccountActivity.this,
					PhotoSetActivity.class);
			WeaverRecorder.getInstance(AccountActivity.this).recordAct(
					"", "TV", "P0017", "E0050",
					"P0031", "",
					"", true);
			startActivity(photoSetintent);
			break;
		case R.id.layout_account_set_nick:
			// Here the event is recorded before the null check below, so a click is logged even
			// when no editor opens.
			WeaverRecorder.getInstance(AccountActivity.this).recordAct(
					"", "TV", "P0017", "E0031",
					"P0032", "",
					"", true);
			// The editor is only opened once showInfo has loaded a non-null user detail.
			if (mUserDetail == null) {
				break;
			}
			Intent intentSetNick = new Intent(AccountActivity.this,
					AccountSetNickActivity.class);
			intentSetNick.putExtra("com.lenovo.vcs.familycircle.setnick",
					mUserDetail.getRealName());
			startActivity(intentSetNick);
			break;
		case R.id.layout_account_set_birthday:
			// Unlike the nick case, this null check comes before recording, so no event is logged
			// when the detail is missing.
			if (mUserDetail == null) {
				break;
			}
			intent = new Intent(AccountActivity.this,
					AccountSetBirthdayActivity.class);
			// The raw year, month and day strings from the user detail are passed unpadded, not
			// the formatted text shown on screen.
			intent.putExtra("com.lenovo.vcs.familycircle.accountSetBirthday_year",
					mUserDetail.getBirthYear());
			intent.putExtra(
					"com.lenovo.vcs.familycircle.accountSetBirthday_month",
					mUserDetail.getBirthMonth());
			intent.putExtra(
					"com.lenovo.vcs.familycircle.accountSetBirthday_day",
					mUserDetail.getBirthDay());
			WeaverRecorder.getInstance(AccountActivity.this).recordAct(
					"", "TV", "P0017", "E0033",
					"P0033", "",
					"", true);
			startActivity(intent);
			break;
		case R.id.layout_account_mybindphone:
			WeaverRecorder.getInstance(AccountActivity.this).recordAct(
					"", "TV", "P0017", "E0080",
					"P0043", "",
					"", true);
			// The bound-phones screen gets no extras and does not depend on mUserDetail.
			Intent myBindphoneIntent = new Intent(AccountActivity.this,
					AccountMyBindPhonesActivity.class);
			startActivity(myBindphoneIntent);
			break;
		case R.id.layout_account_set_sendphone:
			Intent sendPhoneintent = new Intent(AccountActivity.this,
					SetSendPhoneActivity.class);
			// "from" tells the send-phone screen it was opened from this account page.
			sendPhoneintent.putExtra("from", "Account");
			// Passes the latest value fetched by getInfo. It is null if no response has arrived
			// yet and "" after an empty or failed one.
			sendPhoneintent.putExtra("phoneNumber", msgPhoneNo);
			WeaverRecorder.getInstance(AccountActivity.this).recordAct(
					"", "TV", "P0017", "E0065",
					"P0039", "",
					"", true);
			startActivity(sendPhoneintent);
			break;
		}
	}
}
