/*
 * Shows a TV screen from which the user can ask a bound phone for photos, once or on a weekly
 * schedule, beside a four-page paged guide. On creation it reads the login info and TV password
 * and asks the remote service whether a phone is bound. Only when that succeeds does it reveal the
 * phone panel, check whether a weekly urge already exists and fetch the phone's nickname, count,
 * rank and picture. The bound user id in bandId is shared by every later request, and hasSetWeekly
 * mirrors the weekly button's state. A loading animation covers the startup requests and is
 * cleared from their callbacks.
 */
package com.lenovo.vcs.familycircle.tv.urgephotos.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.contact.ContactUtil;
import com.lenovo.vcs.familycircle.tv.homepage.HomePageActivity;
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
import com.lenovo.vcs.weaver.enginesdk.b.logic.urgephoto.json.IfUrgePhotoWeeklyJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.urgephoto.json.UrgePhotoJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserInformationJsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Also acts as the click listener for both urge buttons; they are only wired up once the bind
 * check succeeds.
 */
public class UrgePhotosActivity extends FamilyCircleBaseActivity implements
		View.OnClickListener {

	private TitleView title;
	private RelativeLayout phonesetFrame;
	private ToastView toast;
	private ViewPager pager;
	/**
	 * Drives both the adapter's page count and the offscreen limit, so with 4 pages every page
	 * stays instantiated.
	 */
	private int pagesCount = 4;
	private LayoutInflater inflater;
	private View itemLight;
	/**
	 * Stays 0 until the bind check returns a positive user id; each urge request sends it as a
	 * decimal string.
	 */
	private long bandId;
	private Button urge, urgeweekly;
	private ImageView phonephoto;
	private TextView phoneName, phoneDataText;
	private ImageLoader mImageLoader;
	private LoadingUtil mLoadingUtil;

	/**
	 * Set from the "fromAward" intent extra; it decides whether Back goes to the home page or just
	 * pops this screen.
	 */
	private boolean fromAward;

	private UserInformationJsonObject userInformation;
	private String TvPassword;

	/**
	 * Mirrors which background the weekly button shows; it is seeded by the weekly query at
	 * startup and flipped on each click.
	 */
	private boolean hasSetWeekly = false;

	/**
	 * One fullscreen dialog is reused for both confirmations, with its content layout replaced
	 * before each show.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_urgephotos);
		init();
		initPhoneSetFrame();
		initpager();
	}

	@Override
	protected void onDestroy() {
		removeLoading();
		super.onDestroy();
	}

    @Override
    public void onBackPressed() {
        // The loading animation is started here and is stopped only by removeLoading in onDestroy.
        showLoading();
		if (fromAward) {
			startActivity(new Intent(UrgePhotosActivity.this,
					HomePageActivity.class));
			finish();
		} else {
			super.onBackPressed();
		}
    }    
	private void init() {
		title = (TitleView) findViewById(R.id.urgephotos_title);
		title.setText(getString(R.string.urgephotos_title));
		userInformation = UserAccountKeeper.getInstance()
				.getUserLoginInfo();
		TvPassword = UserAccountKeeper.getInstance()
				.getTvPassword();
		fromAward = getIntent().getBooleanExtra("fromAward", false);
		dialog = new Dialog(UrgePhotosActivity.this,
				R.style.Dialog_Fullscreen);
		dialog.setCancelable(true);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Enter or D-pad center closes the dialog; returning false still lets the default
				// key handling run.
				if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
					dialog.dismiss();
				} 
				return false;
			}
		});

		ImageView loadingImage = (ImageView) findViewById(R.id.urgephotos_loadingImage);
		mLoadingUtil = new LoadingUtil(UrgePhotosActivity.this,
				loadingImage);
	}

	private void initPhoneSetFrame() {
		phonesetFrame = (RelativeLayout) findViewById(R.id.urgePhoto_bindPhoneFrame);

		// Every failure branch below removes the loading animation. On success, the weekly query's
		// callback removes it instead, so the animation stays up until that second answer arrives.
		showLoading();
		WeaverRequest isbinded = WeaverAPI.isBindPhone(UserAccountKeeper
				.getInstance().getUserToken(), new WeaverRequestListener() {

			@Override
			public void onRequestFinshed(WeaverRequest req) {
				Object response = req.getResponse();

				// A missing response or one of another type is treated as "not bound": the phone
				// panel stays hidden.
				if (response == null || !(response instanceof IsBindJsonObject)) {
					removeLoading();

				} else {

					IsBindJsonObject isBindJsonObject = (IsBindJsonObject) response;

					// Both a 200 status and a positive user id are needed; otherwise the panel
					// stays hidden and bandId stays 0.
					if (isBindJsonObject.getStatus() == 200
							&& isBindJsonObject.getUserId() > 0) {
						bandId = isBindJsonObject.getUserId();
						phonesetFrame.setVisibility(View.VISIBLE);
						urge = (Button) findViewById(R.id.urgePhoto_b_urge);
						urgeweekly = (Button) findViewById(R.id.urgePhoto_b_urge_weekly);
						urge.setOnClickListener(UrgePhotosActivity.this);
						urgeweekly.setOnClickListener(UrgePhotosActivity.this);

						phonephoto = (ImageView) findViewById(R.id.urgePhonePhoto);
						phoneName = (TextView) findViewById(R.id.urgePhoneName);
						phoneDataText = (TextView) findViewById(R.id.urgePhoneNotice);

						// Blank placeholders fill the two format arguments until getBindPhoneData
						// supplies the real count and rank.
						String[] notice = { "  ", " "};
						phoneDataText.setText(String.format(getString(R.string.urgephotos_phone_notice), (Object[]) notice));

						if (mImageLoader == null || !mImageLoader.isInited()) {
							mImageLoader = ImageLoader.getInstance();
						}

						// Sent only after bandId is known, because the query is keyed by it.
						WeaverRequest ifweekly = WeaverAPI
								.ifUrgePhotoWeekly(UserAccountKeeper
										.getInstance().getUserToken(), Long
										.toString(bandId),
										new WeaverRequestListener() {

											@Override
											public void onRequestFinshed(
													WeaverRequest req) {
												Object response = req
														.getResponse();

												if (response == null
														|| !(response instanceof IfUrgePhotoWeeklyJsonObject)) {
													removeLoading();

												} else {

													IfUrgePhotoWeeklyJsonObject ifUrgePhotoWeeklyJsonObject = (IfUrgePhotoWeeklyJsonObject) response;
													if (ifUrgePhotoWeeklyJsonObject
															.getStatus() == 200) {
														// A returned urge whose creation time is not -1 is
														// taken as an existing weekly setting, so the button
														// switches to its cancel look. If there is no urge
														// or the status is not 200, the defaults stay.
														if (ifUrgePhotoWeeklyJsonObject
																.getUrge() != null
																&& ifUrgePhotoWeeklyJsonObject
																		.getUrge()
																		.getCreateAt() != -1) {
															urgeweekly
																	.setBackgroundResource(R.drawable.select_urgephoto_button_urgeweekly_cancle);
															hasSetWeekly = true;

														}
													}

													// Runs for every parsed response, whatever its
													// status, so the loading animation ends here on the
													// success path.
													removeLoading();

												}

											}

										});
						WeaverService.getInstance().dispatchRequest(ifweekly);
						
						// Runs in parallel with the weekly query and does not touch the loading
						// animation.
						getBindPhoneData();
					} else {
						removeLoading();
					}
					
				}

			}

		});
		WeaverService.getInstance().dispatchRequest(isbinded);

	}

	private void initpager() {

		inflater = getLayoutInflater();
		pager = (ViewPager) findViewById(R.id.urgePhoto_pager);
		itemLight = findViewById(R.id.urgePhoto_pager_light);

		pager.setPageTransformer(true, new ZoomOutPageTransformer());
		pager.setOffscreenPageLimit(pagesCount);
		pager.setAdapter(new MyPagerAdapter());
		pager.setOnPageChangeListener(new MyPagerChangeListener());
		pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					itemLight.setVisibility(View.VISIBLE);
				} else {
					itemLight.setVisibility(View.INVISIBLE);
				}

			}
		});
	}

	/**
	 * Each page is a fresh item_urge layout. The view itself is the page key, which is why
	 * isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pagesCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RelativeLayout contentView = (RelativeLayout) inflater.inflate(
					R.layout.item_urge, null);
			View itemStep = contentView.findViewById(R.id.item_urgeStep);
			TextView itemtext = (TextView) contentView
					.findViewById(R.id.item_urgeStep_text);
			// Position 0 has no case, so the first page keeps the layout's own step image and
			// text. Pages 1 to 3 swap in step 2, 3 and 4 graphics and notices.
			switch (position) {
			case 1:
				itemStep.setBackgroundResource(R.drawable.urge_setp2);
				itemtext.setText(getResources().getString(
						R.string.urgephotos_item_notice2));
				break;
			case 2:
				itemStep.setBackgroundResource(R.drawable.urge_setp3);
				itemtext.setText(getResources().getString(
						R.string.urgephotos_item_notice3));
				TextView name = (TextView) contentView.findViewById(R.id.item_name);
				TextView psw = (TextView) contentView.findViewById(R.id.item_paw);
				// Appends the login user id and TV password to the labels already in the layout,
				// so page 2 shows the credentials to enter on the phone.
				name.setText(name.getText().toString()+userInformation.getUserId());
				psw.setText(psw.getText().toString()+TvPassword);
				name.setVisibility(View.VISIBLE);
				psw.setVisibility(View.VISIBLE);
				break;
			case 3:
				itemStep.setBackgroundResource(R.drawable.urge_setp4);
				itemtext.setText(getResources().getString(
						R.string.urgephotos_item_notice4));
				break;
			}
			((ViewPager) container).addView(contentView, 0);
			return contentView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// State 0 is ViewPager's idle state: the highlight frame shows only while the pager is
			// at rest and hides during a drag or settle.
			if (arg0 == 0) {
				itemLight.setVisibility(View.VISIBLE);
			} else {
				itemLight.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.urgePhoto_b_urge_weekly:
			// Records an analytics event for the weekly button before acting on it.
			WeaverRecorder.getInstance(this).recordAct("", "TV", "P0037",
					"E0063", "", "", "", true);
			// The button look and hasSetWeekly flip before the request is sent, and the empty
			// listener never reads the result. If the request fails, the UI keeps the new state.
			if (!hasSetWeekly) {
				dialog.setContentView(R.layout.view_urge_dialog_weekly);
				dialog.show();
				urgeweekly
						.setBackgroundResource(R.drawable.select_urgephoto_button_urgeweekly_cancle);
				hasSetWeekly = true;
				urgePhotoWeekly();
			} else {
				urgeweekly
						.setBackgroundResource(R.drawable.select_urgephoto_button_urgeweekly);
				hasSetWeekly = false;
				urgePhotoWeeklyCancle();
			}

			break;
		case R.id.urgePhoto_b_urge:
			WeaverRecorder.getInstance(this).recordAct("", "TV", "P0037",
					"E0062", "", "", "", true);
			urgePhoto();
			break;
		}

	}

	private void getBindPhoneData() {
		WeaverRequest getbinddata = WeaverAPI.getBindPhoneData(UserAccountKeeper.getInstance().getUserToken(), new WeaverRequestListener() {

			@Override
			public void onRequestFinshed(WeaverRequest req) {
				Object response = req.getResponse();
				
				// A missing or mistyped response leaves the blank placeholders set in
				// initPhoneSetFrame in place.
				if (response == null || !(response instanceof BindPhoneDataJsonObject)) {

				} else {
					BindPhoneDataJsonObject bindPhoneDataJsonObject = (BindPhoneDataJsonObject) response;
					final String username = bindPhoneDataJsonObject.getNickName();
					final String[] notice = {bindPhoneDataJsonObject.getCount(), bindPhoneDataJsonObject.getRank()};
					// A count whose text is a suffix of "null" (for example the literal "null") is
					// shown as "0". The rank is used as it is.
					if ("null".endsWith(notice[0])) {
						notice[0] = "0";
					}
					final String photoUrl = bindPhoneDataJsonObject.getPic();
					
					// The values are copied into finals first so the UI-thread runnable can use
					// them.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							phoneName.setText(username);
							phoneDataText.setText(String.format(getString(R.string.urgephotos_phone_notice), (Object[]) notice));
							ContactUtil.loadSinglePic(UrgePhotosActivity.this, 
									mImageLoader, phonephoto, photoUrl);
						}
					});
				}
			}
		});
		WeaverService.getInstance().dispatchRequest(getbinddata);
	
	}
	
	private void urgePhoto() {
		WeaverRequest urgereq = WeaverAPI.urgePhoto(UserAccountKeeper
				.getInstance().getUserToken(), Long.toString(bandId),
				new WeaverRequestListener() {

					@Override
					public void onRequestFinshed(WeaverRequest req) {
						Object response = req.getResponse();
						if (response == null
								|| !(response instanceof UrgePhotoJsonObject)) {

						} else {
							UrgePhotoJsonObject urgePhotoJsonObject = (UrgePhotoJsonObject) response;
							if (urgePhotoJsonObject.getStatus() == 200) {
								// The dialog content is set on the callback thread, while show()
								// is posted to the UI thread; once Back has closed the screen it
								// shows nothing.
								dialog.setContentView(R.layout.view_urge_dialog);
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										if (!isFinishing()) {
											dialog.show();
										}
									}
								});
							} else {
								// Any non-200 status shows the "already urged" toast. A null or
								// mistyped response shows nothing at all.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										showToast(getResources().getString(
												R.string.urgephotos_toast_hasurged));

									}

								});
							}
						}
					}
				});
		WeaverService.getInstance().dispatchRequest(urgereq);
	}

	private void urgePhotoWeekly() {
		WeaverRequest setWeekly = WeaverAPI.setUrgePhotoWeekly(
				UserAccountKeeper.getInstance().getUserToken(),
				Long.toString(bandId), new WeaverRequestListener() {

					// Fire-and-forget: the response is ignored, so the button state set in onClick
					// is not confirmed.
					@Override
					public void onRequestFinshed(WeaverRequest req) {

					}
				});
		WeaverService.getInstance().dispatchRequest(setWeekly);
	}

	private void urgePhotoWeeklyCancle() {
		WeaverRequest cancleWeekly = WeaverAPI.cancleUrgePhotoWeekly(
				UserAccountKeeper.getInstance().getUserToken(),
				Long.toString(bandId), new WeaverRequestListener() {

					@Override
					public void onRequestFinshed(WeaverRequest req) {

					}
				});
		WeaverService.getInstance().dispatchRequest(cancleWeekly);
	}

	private void showToast(String str) {
		toast = ToastView.getInstance(this);
		// The toast is pinned top-center, offset by dimension resources; ToastView.getInstance is
		// fetched on each call.
		toast.showToast(str, Gravity.TOP | Gravity.CENTER_HORIZONTAL, (int) getResources()
				.getDimension(R.dimen.urgePhotoToastMarginLeft),
				(int) getResources()
						.getDimension(R.dimen.urgePhotoToastMarginTop));
	}

	/**
	 * Shrinks and fades neighbouring pages so that the focused page stands out. Position is the
	 * page's offset from center in page widths: 0 is centered, and -1 or 1 is one page away.
	 */
	public class ZoomOutPageTransformer implements
			android.support.v4.view.ViewPager.PageTransformer {

		private static final float MIN_SCALE = 0.7f;
		private static final float MIN_ALPHA = 0.5f;

		@Override
		public void transformPage(View pager, float position) {

			int pageWidth = pager.getWidth();
			int pageHeight = pager.getHeight();

			// Pages more than one width to the left are parked at the minimum scale and alpha.
			if (position < -1) {
				pager.setAlpha(MIN_ALPHA);
				pager.setScaleX(MIN_SCALE);
				pager.setScaleY(MIN_SCALE);
			} else if (position <= 1) { // [-1,1]

				// Scale falls linearly from 1 and is clamped at 0.7. For example, at position 0.2
				// the scale is max(0.7, 0.8) = 0.8 and alpha is 0.5 + (0.1/0.3)*0.5 ≈ 0.67. At
				// position 0.3 or beyond, both sit at their minimums (0.7 and 0.5).
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;

				if (position < 0) {

					// The shift pulls a shrunken page back toward the center. For a 1000x600 page
					// at scale 0.8, horzMargin is 100 and vertMargin is 60, so a page left of
					// center moves +70 and a page right of center moves -70.
					pager.setTranslationX(horzMargin - vertMargin / 2);
				} else {

					pager.setTranslationX(-horzMargin + vertMargin / 2);
				}

				// Scale the page down (between MIN_SCALE and 1)
				pager.setScaleX(scaleFactor);
				pager.setScaleY(scaleFactor);

				// Fade the page relative to its size.
				pager.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
						/ (1 - MIN_SCALE) * (1 - MIN_ALPHA));

			} else {

				// Pages beyond one width to the right get the same minimums as those on the far
				// left.
				pager.setAlpha(MIN_ALPHA);
				pager.setScaleX(MIN_SCALE);
				pager.setScaleY(MIN_SCALE);
			}
		}
	}

	private void showLoading() {
		mLoadingUtil.startShowLoading();
	}

	/**
	 * Posted to the UI thread so that request callbacks can call it; onDestroy also uses it.
	 */
	private void removeLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mLoadingUtil.stopShowLoading();
			}
		});
	}

}
