/*
 * Runs the TV home screen: a horizontally scrolled strip of focusable tiles split into a front
 * page, an optional recommendation page and an account page, with three tab labels above it. Focus
 * moves drive most of the screen: tile and tab focus listeners scale tiles, move a tab cursor,
 * scroll the strip to a fixed x offset and record the current page in mDefaultLeaveTab, which also
 * chooses analytics events. Clicks open other activities, and for the message and circle tiles a
 * WeaverRequest callback decides which one. onCreate builds the views and starts the
 * recommendation request, onResume restarts three badge requests whose results come back through
 * runOnUiThread, and onStop resets those badges. Back opens an exit dialog whose cancel button
 * finishes the activity, and onDestroy then ends the process.
 */
package com.lenovo.vcs.familycircle.tv.homepage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.bi.WeaverRecorder;
import com.lenovo.vcs.familycircle.tv.call.CallActivity;
import com.lenovo.vcs.familycircle.tv.contact.ContactUtil;
import com.lenovo.vcs.familycircle.tv.contact.ContactsActivity;
import com.lenovo.vcs.familycircle.tv.contact.add.AddContactActivity;
import com.lenovo.vcs.familycircle.tv.dialog.DialogView;
import com.lenovo.vcs.familycircle.tv.guideline.GuidelineUtil;
import com.lenovo.vcs.familycircle.tv.life.activity.LifeActivity;
import com.lenovo.vcs.familycircle.tv.message.activity.SetSendPhoneActivity;
import com.lenovo.vcs.familycircle.tv.recommend.activity.RecommendActivity;
import com.lenovo.vcs.familycircle.tv.service.NetBroadcastReceiver;
import com.lenovo.vcs.familycircle.tv.setting.activity.AccountActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.DownloadPhoneActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.MyQRCodeActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.UpVersionActivity;
import com.lenovo.vcs.familycircle.tv.setting.qrcode.QRCodeTool;
import com.lenovo.vcs.familycircle.tv.test.PerformanceStatistics;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.lenovo.vcs.familycircle.tv.urgephotos.activity.UrgePhotosActivity;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.utils.RCMTool;
import com.lenovo.vcs.familycircle.tv.view.ToastView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json.IsBindJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedCheckBindedJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedHasNewJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.msgmobile.json.GetMsgMobileJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.recommend.json.RCMFrontJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.recommend.json.RCMFrontListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomePageActivity extends FamilyCircleBaseActivity {

	/**
	 * Tab label sizes are stored as the dimension's pixel size divided by density, because
	 * TextView.setTextSize(float) reads its argument as sp; e.g. 48 px at density 2.0 is stored as
	 * 24.
	 */
	private float tabBigSize;
	private float tabSmallSize;
	/**
	 * X of the tab the cursor last pointed at. tabTextChange and the tab focus listener update it,
	 * and the second tab's handler treats 0 as not yet set.
	 */
	private float cursorCurrentX;

	private ImageView tabCursor;
	private ImageView userPhoto; // 头像
	private ImageView downloadLogo; // 第三个tab的下载logo
	private ImageView qrc; // 第三个tab的二维码
	private ImageLoader mImageLoader;
	private TextView text_front;
	private TextView text_recommend;
	private TextView text_account;
	private TextView userName; // 昵称
	private TextView userNum; // 号码
	private TextPaint frontTabPaint, recommendTabPaint, accountTabPaint;
	private AnimEffect animEffect;
	/**
	 * Screen density, used for the tab sizes and passed as the density argument whenever a
	 * reflection bitmap is built.
	 */
	private float mDensity;

	private MyHorizontalScrollView scroller;
	/**
	 * Scroll targets for scrollto: 0 for the front page, flag1 for the start of the recommendation
	 * page, flag2 for its end and flag3 for the account page. When recommendations are hidden,
	 * init copies flag1 into flag3.
	 */
	private int scroll_flag0;
	private int scroll_flag1;
	private int scroll_flag2;
	private int scroll_flag3;

	/**
	 * These four tile arrays share one index layout: slots 0–5 are the front page, 6–12 the
	 * recommendation page and 13–16 the account page. Slots 6–12 stay null when isRecommendShow is
	 * false.
	 */
	private FrameLayout[] frameLayoutViews = new FrameLayout[17];
	private ImageView[] shadowBackgrounds = new ImageView[17];
	private ImageView[] imageViews = new ImageView[17];
	private ImageView[] borderViews = new ImageView[17];
	/**
	 * Only some tiles have reflections. Entries 0–3 mirror imageViews 0–3, entries 4–7 mirror
	 * imageViews 6–9 (slot − 2) and entries 8–11 mirror imageViews 13–16 (slot − 5).
	 */
	private ImageView[] reflectViews = new ImageView[12];

	/**
	 * Page the user is on, taken from the LEAVE_ constants. Focus listeners set it and compare the
	 * old value to pick a page-change event, any tile click sets LEAVE_SECOND_MENU, and
	 * onBackPressed maps it to a page code.
	 */
	private int mDefaultLeaveTab = LEAVE_HOME;

	private NetBroadcastReceiver mNetReceiver;
	private GuidelineUtil mGuidelineUtil;

	private static final int LEAVE_HOME = 1;
	private static final int LEAVE_RECOMMEND = 2;
	private static final int LEAVE_ACCOUNT = 3;
	private static final int LEAVE_SECOND_MENU = 4;
	/**
	 * Loading dialog that showLoading creates once and reuses. The circle tile's request callback
	 * checks it before calling removeLoading.
	 */
	ProgressDialog mDialog;
	/**
	 * Whether the account has a message mobile. The getMsgMobile callback in
	 * checkBandAndMsgPhoneSet sets it, and showNewMessage reads it.
	 */
	private boolean isMsgPhoneSet = false;

	/**
	 * Gates the recommendation tab, page, tiles, listeners and request. It starts true, and each
	 * hidden-page branch below tests it.
	 */
	private boolean isRecommendShow = true;
	private static boolean isMiStatStarted = false;

	/**
	 * Recommendation entries after RCMTool.reIndexRCMList. The field stays null until a successful
	 * response arrives, and goRecContantActivity checks for that.
	 */
	private List<RCMFrontJsonObject> mRecList;
	private int mRecListCount = 0;
	/**
	 * Error text saved when the recommendation request returns ERROR_10001. A tile click shows it
	 * as a toast while no list is held.
	 */
	private String RecServerMessage = null;

	/**
	 * 设置滑动时间
	 */
	private static final int SCROLL_TIME = 700;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("FamilyCircleHomePage", "onCreate");
		setContentView(R.layout.activity_home);
		// init has to run first, because initAccount and getRecommend write into the views and
		// arrays that it looks up.
		init();
		initAccount();
		if(isRecommendShow){
			getRecommend();
		}
	}

	@Override
	protected void onResume() {
		Log.d("FamilyCircleHomePage", "onResume");
		// Each return to this page rechecks the contacts guideline, refreshes the name and avatar,
		// and restarts the badge requests. onStop has cleared the badges, so they are rebuilt from
		// fresh responses.
		mGuidelineUtil.checkContactEmpty();
		checkMyInfomation();
		checkBandAndMsgPhoneSet();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.d("FamilyCircleHomePage", "HomePage onPause"
				+ System.currentTimeMillis());
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d("FamilyCircleHomePage", "-----------onStop");
		// Puts the plain drawables back on the three badge tiles so that badges from this visit do
		// not survive the stop.
		clearNews();
		PerformanceStatistics.printPerformanceStatistics();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d("FamilyCircleHomePage", "-----------onDestroy");
		// Both branches end the process with System.exit(0). When the app may not stay in the
		// background, the SIP account delete request is dispatched first and a 500 ms sleep comes
		// before the exit. Because run() is invoked directly, the sleep and the exit happen on the
		// calling thread.
		if (!DeviceInfoCollector.canAppStayInBackground()) {

			Log.d("FamilyCircleHomePage", "unregister sip account");

			WeaverService.getInstance().dispatchRequest(
					WeaverAPI.sipDeleteAccount(null));
			new Thread() {
				public void run() {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					System.exit(0);
				}
			}.run();
		} else {
			System.exit(0);
		}
		super.onDestroy();
	}

	@SuppressLint("InflateParams")
	@Override
	public void onBackPressed() {
		// Turns the current page into the page code logged with the exit events. LEAVE_SECOND_MENU
		// and any other value fall through to default, which keeps P0001.
		String outFromPage = "P0001";
		switch (mDefaultLeaveTab) {
		case LEAVE_HOME:
			outFromPage = "P0001";
			break;
		case LEAVE_RECOMMEND:
			outFromPage = "P0002";
			break;
		case LEAVE_ACCOUNT:
			outFromPage = "P0003";
			break;
		default:
			break;
		}
		// E0053 is logged when the dialog opens. The listener below logs E0055 or E0054 with the
		// same page code.
		WeaverRecorder.getInstance(this).recordAct("", "TV", outFromPage,
				"E0053", "", "", "", true);
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.view_exit, null);
		int width = getResources().getDimensionPixelSize(
				R.dimen.view_dialog_exit_wid);
		int height = getResources().getDimensionPixelSize(
				R.dimen.view_dialog_exit_hei);
		final DialogView exitDialog = new DialogView(this, v, false, true,
				true, width, height);
		// The confirm button gets the cancel-style background and the initial focus, and the
		// cancel button gets the confirm-style one. In the listener OnConfirm only dismisses the
		// dialog, so the focused default keeps the user on the home page, and OnCancel is the path
		// that exits.
		exitDialog.setConfirmBg(R.drawable.select_dialog_button_cancel);
		exitDialog.setCancelBg(R.drawable.select_dialog_button_confirm);
		exitDialog.setButtonsMargin(13);
		exitDialog.setConfirmGetFocus();
		exitDialog.show();
		// Copied into a final local so that the anonymous listener can capture it.
		final String finalOutTag = outFromPage;
		exitDialog.setBottonClickListen(new DialogView.BottonClick() {

			@Override
			public void OnConfirm() {
				WeaverRecorder.getInstance(HomePageActivity.this).recordAct("",
						"TV", finalOutTag, "E0055", "", "", "",
						true);
				exitDialog.dismiss();

			}

			@Override
			public void OnCancel() {
				WeaverRecorder.getInstance(HomePageActivity.this).recordAct("",
						"TV", finalOutTag, "E0054", "", "", "",
						true);
				// Exit path: stops the avatar load and the image loader, and unregisters the
				// receiver from initNetRecevier, with the catch covering an unregisterReceiver
				// exception. It then finishes the activity, which leads to onDestroy and the
				// process exit.
				mImageLoader.cancelDisplayTask(userPhoto);
				mImageLoader.stop();
				try {
					unregisterReceiver(mNetReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
				exitDialog.dismiss();
				System.gc();
			}
		});

	}

	/**
	 * Order matters here. Views are looked up before the hidden-recommendation adjustments, the
	 * per-page init methods fill the tile arrays before displayImages and setListener read them,
	 * and mGuidelineUtil is created last.
	 */
	private void init() {
		Log.d("FamilyCircleHomePage", "-----------init() ");
		animEffect = new AnimEffect();// 初始化动画类
		// Registers the receiver that the exit dialog's cancel path unregisters.
		initNetRecevier();// 初始化网络监听类
		DisplayMetrics metric = new DisplayMetrics();
		mDensity = getResources().getDisplayMetrics().density;// 获取像素密度
		// 获取标签的大小
		tabBigSize = getResources().getDimensionPixelSize(
				R.dimen.homepage_tab_size_big)
				/ mDensity;
		tabSmallSize = getResources().getDimensionPixelSize(
				R.dimen.homepage_tab_size_small)
				/ mDensity;
		// Keeps an existing, initialized loader; otherwise takes the image library's singleton.
		if (mImageLoader == null || !mImageLoader.isInited()) {
			mImageLoader = ImageLoader.getInstance();
		}

		// 初始化tab板标签
		userPhoto = (ImageView) findViewById(R.id.home_page_photo);
		userName = (TextView) findViewById(R.id.home_page_accountName);
		userNum = (TextView) findViewById(R.id.home_page_accountNum);
		text_front = (TextView) findViewById(R.id.home_page_tab1);
		text_recommend = (TextView) findViewById(R.id.home_page_tab2);
		text_account = (TextView) findViewById(R.id.home_page_tab3);
		// One listener instance serves all three tabs and switches on the view id.
		MyOnFocusChangeListener tabOnFocus = new MyOnFocusChangeListener();
		text_front.setOnFocusChangeListener(tabOnFocus);
		text_recommend.setOnFocusChangeListener(tabOnFocus);
		text_account.setOnFocusChangeListener(tabOnFocus);

		// The paints are kept so that tabTextChange can switch fake bold on the focused tab.
		frontTabPaint = text_front.getPaint();
		recommendTabPaint = text_recommend.getPaint();
		accountTabPaint = text_account.getPaint();

		tabCursor = (ImageView) findViewById(R.id.homepage_tab_cursor);

		scroller = (MyHorizontalScrollView) findViewById(R.id.main_scroller);

		checkRecommendShow();

		// 设置滚动到x坐标
		scroll_flag0 = 0;
		scroll_flag1 = getResources().getDimensionPixelSize(
				R.dimen.homepage_scroller_flag1);

		scroll_flag2 = getResources().getDimensionPixelSize(
				R.dimen.homepage_scroller_flag2);

		scroll_flag3 = getResources().getDimensionPixelSize(
				R.dimen.homepage_scroller_flag3);
		
		// With recommendations hidden, the middle tab is removed, left/right focus links the front
		// and account tabs directly, and the account tab is laid out right of the front tab. The
		// account page's scroll target also becomes the second-page offset.
		if(!isRecommendShow){
			text_recommend.setVisibility(View.GONE);
			text_front.setNextFocusRightId(text_account.getId());
			text_account.setNextFocusLeftId(text_front.getId());
			RelativeLayout.LayoutParams tempp = (RelativeLayout.LayoutParams) text_account
					.getLayoutParams();
			tempp.addRule(RelativeLayout.RIGHT_OF, text_front.getId());
			text_account.setLayoutParams(tempp);
			scroll_flag3 = scroll_flag1;
		}

		// 初始化三个页面
		initFrontPage();
		initRecommendPage();
		initAccountPage();
		// displayImages needs every tile ImageView found above, because it fills them and then
		// builds reflections from their rendered content.
		displayImages();

		// 设置各监听
		setListener();

		// Giving initial focus to the front tab fires MyOnFocusChangeListener, which places the
		// cursor and styles the tab.
		text_front.requestFocus();
		System.gc();
		// onResume, onKeyDown and the cursor animation's end callback all use this, so it must
		// exist before any of them runs.
		mGuidelineUtil = new GuidelineUtil(this);
	}

	/**
	 * Looks up the six front-page tiles into slots 0–5. Only the first four have reflection views.
	 */
	private void initFrontPage() {
		frameLayoutViews[0] = (FrameLayout) findViewById(R.id.frontPage_circle_frame);
		frameLayoutViews[1] = (FrameLayout) findViewById(R.id.frontPage_addcontact_frame);
		frameLayoutViews[2] = (FrameLayout) findViewById(R.id.frontPage_contact_frame);
		frameLayoutViews[3] = (FrameLayout) findViewById(R.id.frontPage_gift_frame);
		frameLayoutViews[4] = (FrameLayout) findViewById(R.id.frontPage_videocall_frame);
		frameLayoutViews[5] = (FrameLayout) findViewById(R.id.frontPage_message_frame);

		imageViews[0] = (ImageView) findViewById(R.id.frontPage_circle_img);
		imageViews[1] = (ImageView) findViewById(R.id.frontPage_addcontact_img);
		imageViews[2] = (ImageView) findViewById(R.id.frontPage_contact_img);
		imageViews[3] = (ImageView) findViewById(R.id.frontPage_gift_img);
		imageViews[4] = (ImageView) findViewById(R.id.frontPage_videocall_img);
		imageViews[5] = (ImageView) findViewById(R.id.frontPage_message_img);

		shadowBackgrounds[0] = (ImageView) findViewById(R.id.frontPage_circle_shadow);
		shadowBackgrounds[1] = (ImageView) findViewById(R.id.frontPage_addcontact_shadow);
		shadowBackgrounds[2] = (ImageView) findViewById(R.id.frontPage_contact_shadow);
		shadowBackgrounds[3] = (ImageView) findViewById(R.id.frontPage_gift_shadow);
		shadowBackgrounds[4] = (ImageView) findViewById(R.id.frontPage_videocall_shadow);
		shadowBackgrounds[5] = (ImageView) findViewById(R.id.frontPage_message_shadow);

		borderViews[0] = (ImageView) findViewById(R.id.frontPage_circle_border);
		borderViews[1] = (ImageView) findViewById(R.id.frontPage_addcontact_border);
		borderViews[2] = (ImageView) findViewById(R.id.frontPage_contact_border);
		borderViews[3] = (ImageView) findViewById(R.id.frontPage_gift_border);
		borderViews[4] = (ImageView) findViewById(R.id.frontPage_videocall_border);
		borderViews[5] = (ImageView) findViewById(R.id.frontPage_message_border);

		reflectViews[0] = (ImageView) findViewById(R.id.frontPage_circle_reflect_img);
		reflectViews[1] = (ImageView) findViewById(R.id.frontPage_addcontact_reflect_img);
		reflectViews[2] = (ImageView) findViewById(R.id.frontPage_contact_reflect_img);
		reflectViews[3] = (ImageView) findViewById(R.id.frontPage_gift_reflect_img);

	}

	/**
	 * When the page is hidden, its whole container becomes GONE and slots 6–12 stay null.
	 * Otherwise the slots are filled in on-screen order: slot 9 is the tile whose id ends in 7,
	 * and slots 10–12 hold the ids ending in 4–6.
	 */
	private void initRecommendPage() {
		if(!isRecommendShow){
			RelativeLayout recommendFrameLayout = (RelativeLayout) findViewById(R.id.recommendPage_layoutframe);
			recommendFrameLayout.setVisibility(View.GONE);
		}else{
			frameLayoutViews[6] = (FrameLayout) findViewById(R.id.recommendPage_1_frame);
			frameLayoutViews[7] = (FrameLayout) findViewById(R.id.recommendPage_2_frame);
			frameLayoutViews[8] = (FrameLayout) findViewById(R.id.recommendPage_3_frame);
			frameLayoutViews[9] = (FrameLayout) findViewById(R.id.recommendPage_7_frame);
			frameLayoutViews[10] = (FrameLayout) findViewById(R.id.recommendPage_4_frame);
			frameLayoutViews[11] = (FrameLayout) findViewById(R.id.recommendPage_5_frame);
			frameLayoutViews[12] = (FrameLayout) findViewById(R.id.recommendPage_6_frame);
	
			imageViews[6] = (ImageView) findViewById(R.id.recommendPage_1_img);
			imageViews[7] = (ImageView) findViewById(R.id.recommendPage_2_img);
			imageViews[8] = (ImageView) findViewById(R.id.recommendPage_3_img);
			imageViews[9] = (ImageView) findViewById(R.id.recommendPage_7_img);
			imageViews[10] = (ImageView) findViewById(R.id.recommendPage_4_img);
			imageViews[11] = (ImageView) findViewById(R.id.recommendPage_5_img);
			imageViews[12] = (ImageView) findViewById(R.id.recommendPage_6_img);
	
			shadowBackgrounds[6] = (ImageView) findViewById(R.id.recommendPage_1_shadow);
			shadowBackgrounds[7] = (ImageView) findViewById(R.id.recommendPage_2_shadow);
			shadowBackgrounds[8] = (ImageView) findViewById(R.id.recommendPage_3_shadow);
			shadowBackgrounds[9] = (ImageView) findViewById(R.id.recommendPage_7_shadow);
			shadowBackgrounds[10] = (ImageView) findViewById(R.id.recommendPage_4_shadow);
			shadowBackgrounds[11] = (ImageView) findViewById(R.id.recommendPage_5_shadow);
			shadowBackgrounds[12] = (ImageView) findViewById(R.id.recommendPage_6_shadow);
	
			borderViews[6] = (ImageView) findViewById(R.id.recommendPage_1_border);
			borderViews[7] = (ImageView) findViewById(R.id.recommendPage_2_border);
			borderViews[8] = (ImageView) findViewById(R.id.recommendPage_3_border);
			borderViews[9] = (ImageView) findViewById(R.id.recommendPage_7_border);
			borderViews[10] = (ImageView) findViewById(R.id.recommendPage_4_border);
			borderViews[11] = (ImageView) findViewById(R.id.recommendPage_5_border);
			borderViews[12] = (ImageView) findViewById(R.id.recommendPage_6_border);
	
			reflectViews[4] = (ImageView) findViewById(R.id.recommendPage_1_reflect_img);
			reflectViews[5] = (ImageView) findViewById(R.id.recommendPage_2_reflect_img);
			reflectViews[6] = (ImageView) findViewById(R.id.recommendPage_3_reflect_img);
			reflectViews[7] = (ImageView) findViewById(R.id.recommendPage_4_reflect_img);
		}
	}

	/**
	 * Fills slots 13–16 and reflections 8–11. It also finds the two ImageViews that
	 * getAccountPageData fills with generated QR images and that scale along with their tiles.
	 */
	private void initAccountPage() {
		frameLayoutViews[13] = (FrameLayout) findViewById(R.id.accountPage_download_frame);
		frameLayoutViews[14] = (FrameLayout) findViewById(R.id.accountPage_qrc_frame);
		frameLayoutViews[15] = (FrameLayout) findViewById(R.id.accountPage_account_frame);
		frameLayoutViews[16] = (FrameLayout) findViewById(R.id.accountPage_updata_frame);

		imageViews[13] = (ImageView) findViewById(R.id.accountPage_download_img);
		imageViews[14] = (ImageView) findViewById(R.id.accountPage_qrc_img);
		imageViews[15] = (ImageView) findViewById(R.id.accountPage_account_img);
		imageViews[16] = (ImageView) findViewById(R.id.accountPage_updata_img);

		shadowBackgrounds[13] = (ImageView) findViewById(R.id.accountPage_download_shadow);
		shadowBackgrounds[14] = (ImageView) findViewById(R.id.accountPage_qrc_shadow);
		shadowBackgrounds[15] = (ImageView) findViewById(R.id.accountPage_account_shadow);
		shadowBackgrounds[16] = (ImageView) findViewById(R.id.accountPage_updata_shadow);

		borderViews[13] = (ImageView) findViewById(R.id.accountPage_download_border);
		borderViews[14] = (ImageView) findViewById(R.id.accountPage_qrc_border);
		borderViews[15] = (ImageView) findViewById(R.id.accountPage_account_border);
		borderViews[16] = (ImageView) findViewById(R.id.accountPage_updata_border);

		reflectViews[8] = (ImageView) findViewById(R.id.accountPage_download_reflect_img);
		reflectViews[9] = (ImageView) findViewById(R.id.accountPage_qrc_reflect_img);
		reflectViews[10] = (ImageView) findViewById(R.id.accountPage_account_reflect_img);
		reflectViews[11] = (ImageView) findViewById(R.id.accountPage_updata_reflect_img);

		qrc = (ImageView) findViewById(R.id.accountPage_qrc_qrc);
		downloadLogo = (ImageView) findViewById(R.id.accountPage_download_logo);
	}

	/**
	 * Sets default drawables through ButtonImageBuilder on every tile that is present. It then
	 * renders each mirrored tile to a bitmap and sets that bitmap's cut reflection, so the
	 * reflections must come after the images are set.
	 */
	private void displayImages() {
		ButtonImageBuilder builder = ButtonImageBuilder.getInstance().build(
				this);
		builder.displayImage(imageViews[0], R.drawable.frontpage_circle);
		builder.displayImage(imageViews[1], R.drawable.frontpage_addcontact);
		builder.displayImage(imageViews[2], R.drawable.frontpage_contact);
		builder.displayImage(imageViews[3], R.drawable.frontpage_gift);
		builder.displayImage(imageViews[4], R.drawable.frontpage_videocall);
		builder.displayImage(imageViews[5], R.drawable.frontpage_message);

		if(isRecommendShow){
			builder.displayImage(imageViews[6], R.drawable.recommendpage_1);
			builder.displayImage(imageViews[7], R.drawable.recommendpage_2);
			builder.displayImage(imageViews[8], R.drawable.recommendpage_3);
			builder.displayImage(imageViews[9], R.drawable.recommendpage_7);
			builder.displayImage(imageViews[10], R.drawable.recommendpage_4);
			builder.displayImage(imageViews[11], R.drawable.recommendpage_5);
			builder.displayImage(imageViews[12], R.drawable.recommendpage_6);
		}

		builder.displayImage(imageViews[13], R.drawable.accountpage_download);
		builder.displayImage(imageViews[14], R.drawable.accountpage_qrc);
		builder.displayImage(imageViews[15], R.drawable.accountpage_account);
		builder.displayImage(imageViews[16], R.drawable.accountpage_updata);

		reflectViews[0]
				.setImageBitmap(ImageReflect.createCutReflectedImage(
						ImageReflect.convertViewToBitmap(imageViews[0]),
						0, mDensity));
		reflectViews[1]
				.setImageBitmap(ImageReflect.createCutReflectedImage(
						ImageReflect.convertViewToBitmap(imageViews[1]),
						0, mDensity));
		reflectViews[2]
				.setImageBitmap(ImageReflect.createCutReflectedImage(
						ImageReflect.convertViewToBitmap(imageViews[2]),
						0, mDensity));
		reflectViews[3]
				.setImageBitmap(ImageReflect.createCutReflectedImage(
						ImageReflect.convertViewToBitmap(imageViews[3]),
						0, mDensity));
		// Recommendation reflections copy slots 6–9 here, and getRecommendNews replaces them when
		// server images load.
		if(isRecommendShow){
			reflectViews[4]
					.setImageBitmap(ImageReflect.createCutReflectedImage(
							ImageReflect.convertViewToBitmap(imageViews[6]),
							0, mDensity));
			reflectViews[5]
					.setImageBitmap(ImageReflect.createCutReflectedImage(
							ImageReflect.convertViewToBitmap(imageViews[7]),
							0, mDensity));
			reflectViews[6]
					.setImageBitmap(ImageReflect.createCutReflectedImage(
							ImageReflect.convertViewToBitmap(imageViews[8]),
							0, mDensity));
			reflectViews[7]
					.setImageBitmap(ImageReflect.createCutReflectedImage(
							ImageReflect.convertViewToBitmap(imageViews[9]),
							0, mDensity));
		}
		reflectViews[8]
				.setImageBitmap(ImageReflect.createCutReflectedImage(
						ImageReflect.convertViewToBitmap(imageViews[13]),
						0, mDensity));
		reflectViews[9]
				.setImageBitmap(ImageReflect.createCutReflectedImage(
						ImageReflect.convertViewToBitmap(imageViews[14]),
						0, mDensity));
		reflectViews[10]
				.setImageBitmap(ImageReflect.createCutReflectedImage(
						ImageReflect.convertViewToBitmap(imageViews[15]),
						0, mDensity));
		reflectViews[11]
				.setImageBitmap(ImageReflect.createCutReflectedImage(
						ImageReflect.convertViewToBitmap(imageViews[16]),
						0, mDensity));
	}

	/**
	 * Attaches the shared tile focus and click listeners. The condition skips slots 6–12 when
	 * recommendations are hidden, because those entries are null; e.g. j = 8 gets listeners only
	 * if isRecommendShow is true.
	 */
	private void setListener() {
		MyButtonOnFocusChangeListener myButtonFocus = new MyButtonOnFocusChangeListener();
		MyButtonOnClickListener myButtonClick = new MyButtonOnClickListener();
		for (int j = 0; j < imageViews.length; j++) {
			if (j <= 5 || j >= 13 || isRecommendShow) {
				imageViews[j].setOnFocusChangeListener(myButtonFocus);
				imageViews[j].setOnClickListener(myButtonClick);
			}
		}
	}

	/**
	 * Styles one tab as focused (big size, color1, fake bold) or unfocused (small size, color2, no
	 * bold) and stores that tab's x in cursorCurrentX in both cases. With isCursorShowing false
	 * the cursor jumps straight to the focused tab. The tab listener passes true because
	 * startCursorAnimation moves the cursor instead.
	 */
	private void tabTextChange(boolean isFocus, int type,
			boolean isCursorShowing) {

		if (isFocus) {
			switch (type) {
			case LEAVE_HOME:
				text_front.setTextSize(tabBigSize);
				text_front.setTextColor(getResources().getColor(
						R.color.home_page_tabs_text_color1));
				frontTabPaint.setFakeBoldText(true);
				cursorCurrentX = text_front.getX();
				if (!isCursorShowing)
					tabCursor.setX(cursorCurrentX);
				break;
			case LEAVE_RECOMMEND:
				text_recommend.setTextSize(tabBigSize);
				text_recommend.setTextColor(getResources().getColor(
						R.color.home_page_tabs_text_color1));
				recommendTabPaint.setFakeBoldText(true);
				cursorCurrentX = text_recommend.getX();
				if (!isCursorShowing)
					tabCursor.setX(cursorCurrentX);
				break;
			case LEAVE_ACCOUNT:
				text_account.setTextSize(tabBigSize);
				text_account.setTextColor(getResources().getColor(
						R.color.home_page_tabs_text_color1));
				accountTabPaint.setFakeBoldText(true);
				cursorCurrentX = text_account.getX();
				if (!isCursorShowing)
					tabCursor.setX(cursorCurrentX);
				break;

			default:
				break;
			}

		} else {

			switch (type) {
			case LEAVE_HOME:
				text_front.setTextSize(tabSmallSize);
				text_front.setTextColor(getResources().getColor(
						R.color.home_page_tabs_text_color2));
				frontTabPaint.setFakeBoldText(false);
				cursorCurrentX = text_front.getX();
				break;
			case LEAVE_RECOMMEND:
				text_recommend.setTextSize(tabSmallSize);
				text_recommend.setTextColor(getResources().getColor(
						R.color.home_page_tabs_text_color2));
				recommendTabPaint.setFakeBoldText(false);
				cursorCurrentX = text_recommend.getX();
				break;
			case LEAVE_ACCOUNT:
				text_account.setTextSize(tabSmallSize);
				text_account.setTextColor(getResources().getColor(
						R.color.home_page_tabs_text_color2));
				accountTabPaint.setFakeBoldText(false);
				cursorCurrentX = text_account.getX();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Focus effect for one tile slot. Image and border scale from 1.0 to 1.07 over duration ms,
	 * and the tile's frame is brought to the front on start so the enlarged tile draws over its
	 * neighbours. The shadow appears when the animation ends.
	 */
	private void showOnFocusAnimation(final int position, Long duration) {
		animEffect.setAttributs(1.0f, 1.07f, 1.0f, 1.07f, duration);
		Animation animation = animEffect.createAnimation();
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				frameLayoutViews[position].getParent().requestLayout();
				frameLayoutViews[position].bringToFront();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				shadowBackgrounds[position].setVisibility(View.VISIBLE);

			}
		});

		imageViews[position].startAnimation(animation);
		borderViews[position].setVisibility(View.VISIBLE);
		borderViews[position].startAnimation(animation);

		// Slots with reflections animate them too; e.g. slot 7 animates reflectViews[5] with
		// createReflectAnimation(0, 20), and slot 14 scales qrc and animates reflectViews[9].
		// Slots 4, 5 and 10–12 have no reflection and fall to default.
		switch (position) {
		case 0:
			reflectViews[position].startAnimation(animEffect
					.createReflectAnimation(0, 32));
			break;
		case 1:
		case 2:
		case 3:
			reflectViews[position].startAnimation(animEffect
					.createReflectAnimation(0, 20));
			break;
		case 6:
			reflectViews[position - 2].startAnimation(animEffect
					.createReflectAnimation(0, 32));
			break;
		case 7:
			reflectViews[position - 2].startAnimation(animEffect
					.createReflectAnimation(0, 20));
			break;
		case 8:
			reflectViews[position - 2].startAnimation(animEffect
					.createReflectAnimation(0, 32));
			break;
		case 9:
			reflectViews[position - 2].startAnimation(animEffect
					.createReflectAnimation(0, 20));
			break;
		case 13:
			downloadLogo.startAnimation(animation);
			reflectViews[position - 5].startAnimation(animEffect
					.createReflectAnimation(0, 32));
			break;
		case 14:
			qrc.startAnimation(animation);
			reflectViews[position - 5].startAnimation(animEffect
					.createReflectAnimation(0, 32));
			break;
		case 15:
		case 16:
			reflectViews[position - 5].startAnimation(animEffect
					.createReflectAnimation(0, 32));
			break;

		default:
			break;
		}

	}

	/**
	 * Reverse of the focus effect with a fixed 100 ms. The image shrinks from 1.07 to 1.0, the
	 * border is hidden and its animation cleared as the shrink starts, and the shadow is removed
	 * at the end. Reflection and QR overlay animations use the focus case's from/to values
	 * swapped.
	 */
	private void showLooseFocusAinimation(final int position) {
		animEffect.setAttributs(1.07f, 1.0f, 1.07f, 1.0f, 100L);
		Animation looseAnimation = animEffect.createAnimation();
		looseAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				borderViews[position].setVisibility(View.INVISIBLE);
				borderViews[position].clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				shadowBackgrounds[position].setVisibility(View.GONE);
				frameLayoutViews[position].clearAnimation();
			}
		});

		imageViews[position].startAnimation(looseAnimation);
		switch (position) {
		case 0:
			reflectViews[position].startAnimation(animEffect
					.createReflectAnimation(32, 0));
			break;
		case 1:
		case 2:
		case 3:
			reflectViews[position].startAnimation(animEffect
					.createReflectAnimation(20, 0));
			break;
		case 6:
			reflectViews[position - 2].startAnimation(animEffect
					.createReflectAnimation(32, 0));
			break;
		case 7:
			reflectViews[position - 2].startAnimation(animEffect
					.createReflectAnimation(20, 0));
			break;
		case 8:
			reflectViews[position - 2].startAnimation(animEffect
					.createReflectAnimation(32, 0));
			break;
		case 9:
			reflectViews[position - 2].startAnimation(animEffect
					.createReflectAnimation(20, 0));
			break;
		case 13:
			downloadLogo.startAnimation(looseAnimation);
			reflectViews[position - 5].startAnimation(animEffect
					.createReflectAnimation(32, 0));
			break;
		case 14:
			qrc.startAnimation(looseAnimation);
			reflectViews[position - 5].startAnimation(animEffect
					.createReflectAnimation(32, 0));
			break;
		case 15:
		case 16:
			reflectViews[position - 5].startAnimation(animEffect
					.createReflectAnimation(32, 0));
			break;
		default:
			break;
		}
	}

	/**
	 * Tile focus listener: maps the view id to a slot and runs the gain or loss animation for it.
	 * Only the edge tiles (gift, message, circle, recommendation 1 and 6, download) also scroll
	 * the strip and restyle the tabs. Some of them, on focus gain, update mDefaultLeaveTab and log
	 * a page-change event when the previous page differs.
	 */
	class MyButtonOnFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			int index = -1;
			switch (v.getId()) {
			case R.id.accountPage_download_img:
				if (hasFocus) {
					// Reaching the account page through its leftmost tile logs E0025, but only
					// when coming from the recommendation page.
					scrollto(scroll_flag3);
					if (mDefaultLeaveTab == LEAVE_RECOMMEND) {
						WeaverRecorder.getInstance(HomePageActivity.this)
								.recordAct("", "TV", "P0002",
										"E0025", "", "", "", true);
					}
					mDefaultLeaveTab = LEAVE_ACCOUNT;
				}
				// These restyles run on both gain and loss. When focus moves on to another edge
				// tile, that tile's handler restyles the tabs for its own page afterwards.
				tabTextChange(false, LEAVE_RECOMMEND, false);
				tabTextChange(false, LEAVE_HOME, false);
				tabTextChange(true, LEAVE_ACCOUNT, false);
				index = 13;
				break;
			case R.id.accountPage_qrc_img:
				index = 14;
				break;
			case R.id.accountPage_account_img:
				index = 15;
				break;
			case R.id.accountPage_updata_img:
				index = 16;
				break;
			case R.id.frontPage_addcontact_img:
				index = 1;
				break;
			case R.id.frontPage_contact_img:
				index = 2;
				break;
			case R.id.frontPage_gift_img:
				// Gift scrolls back to the front page but leaves mDefaultLeaveTab unchanged.
				if (hasFocus) {
					scrollto(scroll_flag0);
				}
				tabTextChange(false, LEAVE_RECOMMEND, false);
				tabTextChange(true, LEAVE_HOME, false);
				index = 3;
				break;
			case R.id.frontPage_videocall_img:
				index = 4;
				break;
			case R.id.frontPage_message_img:
				// The message tile borders the recommendation page, so gaining focus here means
				// returning to the front page. E0024 is logged if the recommendation page was
				// current, and the page becomes LEAVE_HOME.
				if (hasFocus) {
					scrollto(scroll_flag0);
					if (mDefaultLeaveTab == LEAVE_RECOMMEND) {
						WeaverRecorder.getInstance(HomePageActivity.this)
								.recordAct("", "TV", "P0002",
										"E0024", "", "", "2", true);
					}
					mDefaultLeaveTab = LEAVE_HOME;
				}

				tabTextChange(false, LEAVE_RECOMMEND, false);
				tabTextChange(false, LEAVE_ACCOUNT, false);
				tabTextChange(true, LEAVE_HOME, false);
				index = 5;
				break;
			case R.id.frontPage_circle_img:
				// The circle tile only scrolls to x 0 and highlights the front tab; it neither
				// logs an event nor changes the page.
				if (hasFocus) {
					scrollto(scroll_flag0);
				}
				tabTextChange(true, LEAVE_HOME, false);
				index = 0;
				break;
			case R.id.recommendPage_1_img:
				// First recommendation tile: entering it from the front page logs E0023 and sets
				// LEAVE_RECOMMEND.
				if (hasFocus) {
					scrollto(scroll_flag1);
					if (mDefaultLeaveTab == LEAVE_HOME) {
						WeaverRecorder.getInstance(HomePageActivity.this)
								.recordAct("", "TV", "P0001",
										"E0023", "", "", "", true);
					}
					mDefaultLeaveTab = LEAVE_RECOMMEND;
				}
				tabTextChange(false, LEAVE_HOME, false);
				tabTextChange(true, LEAVE_RECOMMEND, false);
				index = 6;
				break;
			case R.id.recommendPage_2_img:
				index = 7;
				break;
			case R.id.recommendPage_3_img:
				index = 8;
				break;
			case R.id.recommendPage_7_img:
				index = 9;
				break;
			case R.id.recommendPage_4_img:
				index = 10;
				break;
			case R.id.recommendPage_5_img:
				index = 11;
				break;
			case R.id.recommendPage_6_img:
				// Last recommendation tile, next to the account page: entering it from the account
				// page logs E0026.
				if (hasFocus) {
					scrollto(scroll_flag2);
					if (mDefaultLeaveTab == LEAVE_ACCOUNT) {
						WeaverRecorder.getInstance(HomePageActivity.this)
								.recordAct("", "TV", "P0003",
										"E0026", "", "", "", true);
					}
					mDefaultLeaveTab = LEAVE_RECOMMEND;
				}
				tabTextChange(false, LEAVE_ACCOUNT, false);
				tabTextChange(true, LEAVE_RECOMMEND, false);
				index = 12;
				break;
			default:
				break;
			}
			// The shared animation runs for every handled tile, whether it scrolled or not, with
			// 100 ms for the gain.
			if (hasFocus) {
				showOnFocusAnimation(index, 100L);
			} else {
				showLooseFocusAinimation(index);
			}

		}
	}

	/**
	 * Tile click listener. A click sets LEAVE_SECOND_MENU, then starts the matching activity and
	 * logs an analytics event whose fifth argument is the destination page code. Message and
	 * circle clicks show the loading dialog and pick their destination in a request callback. The
	 * catch around the switch absorbs any exception a case throws, such as from mRecList.get.
	 */
	class MyButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// Set before the switch, so onBackPressed uses its default page code until a focus
				// listener sets a page again.
				mDefaultLeaveTab = LEAVE_SECOND_MENU;
				switch (v.getId()) {
				case R.id.accountPage_download_img:
					Intent downIntent = new Intent(HomePageActivity.this,
							DownloadPhoneActivity.class);
					startActivity(downIntent);
					WeaverRecorder.getInstance(HomePageActivity.this)
							.recordAct("", "TV", "P0003",
									"E0027",
									"P0016", "", "", true);

					break;
				case R.id.accountPage_qrc_img:
					Intent qrcIntent = new Intent(HomePageActivity.this,
							MyQRCodeActivity.class);
					WeaverRecorder.getInstance(HomePageActivity.this)
							.recordAct("", "TV", "P0003",
									"E0044",
									"P0023", "", "", true);
					startActivity(qrcIntent);
					break;
				case R.id.accountPage_account_img:
					Intent accountIntent = new Intent(HomePageActivity.this,
							AccountActivity.class);
					startActivity(accountIntent);
					WeaverRecorder.getInstance(HomePageActivity.this)
							.recordAct("", "TV", "P0003",
									"E0028",
									"P0017", "", "", true);
					break;
				case R.id.accountPage_updata_img:
					Intent updataIntent = new Intent(HomePageActivity.this,
							UpVersionActivity.class);
					startActivity(updataIntent);
					WeaverRecorder.getInstance(HomePageActivity.this)
							.recordAct("", "TV", "P0003",
									"E0051",
									"P0034", "", "", true);
					break;
				case R.id.frontPage_addcontact_img:
					WeaverRecorder.getInstance(HomePageActivity.this)
							.recordAct("", "TV", "P0001",
									"E0004",
									"P0008", "", "", true);
					startActivity(new Intent(HomePageActivity.this,
							AddContactActivity.class));

					break;
				case R.id.frontPage_contact_img:
					WeaverRecorder.getInstance(HomePageActivity.this)
							.recordAct("", "TV", "P0001",
									"E0003",
									"P0006", "", "", true);
					startActivity(new Intent(HomePageActivity.this,
							ContactsActivity.class));
					break;
				case R.id.frontPage_gift_img:
					WeaverRecorder.getInstance(HomePageActivity.this)
							.recordAct("", "TV", "P0001",
									"E0061",
									"P0037", "", "", true);
					startActivity(new Intent(HomePageActivity.this,
							UrgePhotosActivity.class));
					break;
				case R.id.frontPage_videocall_img:
					WeaverRecorder.getInstance(HomePageActivity.this)
							.recordAct("", "TV", "P0001",
									"E0005",
									"P0015", "", "", true);
					startActivity(new Intent(HomePageActivity.this,
							CallActivity.class));
					break;
				case R.id.frontPage_message_img:
					WeaverRecorder.getInstance(HomePageActivity.this)
							.recordAct("", "TV", "P0001",
									"E0001",
									"P0004", "", "", true);
					// The loading dialog covers the message mobile lookup. The callback opens the
					// message screen by action name when the status is 200 and a mobile is
					// present; otherwise it opens SetSendPhoneActivity with from=Message. It
					// removes the dialog only when the response has the expected type.
					showLoading();
					WeaverRequest msgphoneget = WeaverAPI
							.getMsgMobile(UserAccountKeeper.getInstance()
									.getUserToken(),
									new WeaverRequestListener() {
										@Override
										public void onRequestFinshed(
												WeaverRequest req) {
											Object response = req.getResponse();
											if (null != response
													&& response instanceof GetMsgMobileJsonObject) {
												GetMsgMobileJsonObject msgPhoneJsonObject = (GetMsgMobileJsonObject) response;
												String msgPhoneNo = msgPhoneJsonObject
														.getMobile();
												if (!TextUtils.isEmpty(msgPhoneNo)
														&& msgPhoneJsonObject
																.getStatus() == 200) {
													Intent intent = new Intent(
															"com.lenovo.vcs.familycircle.messageActivity");
													startActivity(intent);
												} else {
													Intent intent = new Intent(
															HomePageActivity.this,
															SetSendPhoneActivity.class);
													intent.putExtra("from",
															"Message");
													startActivity(intent);
												}
												removeLoading();

											}
										}
									});
					WeaverService.getInstance().dispatchRequest(msgphoneget);

					break;
				case R.id.frontPage_circle_img:

					// For the circle tile the dialog is removed as soon as any response arrives. A
					// missing or wrong-typed response, or a non-empty error code, then ends
					// quietly. beBinded equal to 1 logs E0040 and opens LifeActivity; any other
					// value opens DownloadPhoneActivity.
					showLoading();
					WeaverRequest reqFeedBinded = WeaverAPI
							.feedCheckIsBinded(UserAccountKeeper.getInstance()
									.getUserToken(),
									new WeaverRequestListener() {

										@Override
										public void onRequestFinshed(
												WeaverRequest req) {

											Object response = req
													.getResponse();
											Log.w("FamilyCircleHomePage",
													"response:" + response);
											if (mDialog != null
													&& mDialog.isShowing()) {
												removeLoading();
											}
											if (null == response
													|| !(response instanceof FeedCheckBindedJsonObject)) {
												return;
											}
											FeedCheckBindedJsonObject checkBindedJsonObject = (FeedCheckBindedJsonObject) response;
											if (TextUtils
													.isEmpty(checkBindedJsonObject
															.getError_code())) {
												Log.w("FamilyCircleHomePage",
														"isBinded : "
																+ checkBindedJsonObject
																		.getBeBinded());
												if (checkBindedJsonObject
														.getBeBinded() != 1) {
													startActivity(new Intent(
															HomePageActivity.this,
															DownloadPhoneActivity.class));
												} else {
													WeaverRecorder
															.getInstance(
																	HomePageActivity.this)
															.recordAct("", "TV",
																	"P0001",
																	"E0040",
																	"P0020",
																	"", "", true);
													startActivity(new Intent(
															HomePageActivity.this,
															LifeActivity.class));
												}
											}

										}

									});
					WeaverService.getInstance().dispatchRequest(reqFeedBinded);

					break;
				case R.id.recommendPage_1_img:
					// Each recommendation tile passes its list position, then logs the link id and
					// link type joined by '#'; e.g. id 12 with type 3 is logged as 12#3. The tile
					// with id suffix 7 uses entry 3 and suffixes 4–6 use entries 4–6, matching the
					// slots getRecommendNews fills.
					goRecContantActivity(v.getId(), 0);
					WeaverRecorder.getInstance(HomePageActivity.this).recordAct(
							"",
							"TV",
							"P0002",
							"E0036",
							"P0024",
							String.valueOf(mRecList.get(0).getLink().getId())
									+ "#"
									+ String.valueOf(mRecList.get(0).getLink().getLinkType()),
							"", true);
					break;
				case R.id.recommendPage_2_img:
					goRecContantActivity(v.getId(), 1);
					WeaverRecorder.getInstance(HomePageActivity.this).recordAct(
							"",
							"TV",
							"P0002",
							"E0039",
							"P0027",
							String.valueOf(mRecList.get(1).getLink().getId())
									+ "#"
									+ String.valueOf(mRecList.get(1).getLink().getLinkType()),
							"", true);
					break;
				case R.id.recommendPage_3_img:
					goRecContantActivity(v.getId(), 2);
					WeaverRecorder.getInstance(HomePageActivity.this).recordAct(
							"",
							"TV",
							"P0002",
							"E0042",
							"P0028",
							String.valueOf(mRecList.get(2).getLink().getId())
									+ "#"
									+ String.valueOf(mRecList.get(2).getLink().getLinkType()),
							"", true);
					break;
				case R.id.recommendPage_4_img:
					goRecContantActivity(v.getId(), 4);
					WeaverRecorder.getInstance(HomePageActivity.this).recordAct(
							"",
							"TV",
							"P0002",
							"E0037",
							"P0025",
							String.valueOf(mRecList.get(4).getLink().getId())
									+ "#"
									+ String.valueOf(mRecList.get(4).getLink().getLinkType()),
							"", true);
					break;
				case R.id.recommendPage_5_img:
					goRecContantActivity(v.getId(), 5);
					WeaverRecorder.getInstance(HomePageActivity.this).recordAct(
							"",
							"TV",
							"P0002",
							"E0038",
							"P0026",
							String.valueOf(mRecList.get(5).getLink().getId())
									+ "#"
									+ String.valueOf(mRecList.get(5).getLink().getLinkType()),
							"", true);
					break;
				case R.id.recommendPage_6_img:
					goRecContantActivity(v.getId(), 6);
					WeaverRecorder.getInstance(HomePageActivity.this).recordAct(
							"",
							"TV",
							"P0002",
							"E0045",
							"P0029",
							String.valueOf(mRecList.get(6).getLink().getId())
									+ "#"
									+ String.valueOf(mRecList.get(6).getLink().getLinkType()),
							"", true);
					break;
				case R.id.recommendPage_7_img:
					goRecContantActivity(v.getId(), 3);
					WeaverRecorder.getInstance(HomePageActivity.this).recordAct(
							"",
							"TV",
							"P0002",
							"E0046",
							"P0030",
							String.valueOf(mRecList.get(3).getLink().getId())
									+ "#"
									+ String.valueOf(mRecList.get(3).getLink().getLinkType()),
							"", true);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Tab focus listener: moves the tab cursor and scrolls to the matching page
	public class MyOnFocusChangeListener implements View.OnFocusChangeListener {

		/**
		 * On gain, a tab animates the cursor from cursorCurrentX to its own x, scrolls to its page
		 * and logs a page-change event based on mDefaultLeaveTab. On loss, it hides and stops the
		 * cursor and sets mDefaultLeaveTab to its own page, so tile listeners see the tab that was
		 * just left. tabTextChange gets isCursorShowing true so it does not jump the cursor.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.home_page_tab1:
				if (hasFocus) {
					startCursorAnimation(true, cursorCurrentX, v.getX());
					// Stored after the animation starts, so the next tab move begins from this
					// tab.
					cursorCurrentX = v.getX();
					scrollto(scroll_flag0);

					if (mDefaultLeaveTab == LEAVE_RECOMMEND) {
						WeaverRecorder.getInstance(HomePageActivity.this)
								.recordAct("", "TV", "P0002",
										"E0024", "", "", "2", true);
					}
				} else {
					tabCursor.setVisibility(View.INVISIBLE);
					startCursorAnimation(false, 0, 0);
					mDefaultLeaveTab = LEAVE_HOME;
					text_front.setTextSize(22f);
					text_front.setTextColor(getResources().getColor(
							R.color.home_page_tabs_text_color2));
				}
				tabTextChange(hasFocus, LEAVE_HOME, true);
				break;
			case R.id.home_page_tab2:
				if (hasFocus) {
					if (mDefaultLeaveTab == LEAVE_HOME) {

						WeaverRecorder.getInstance(HomePageActivity.this)
								.recordAct("", "TV", "P0001",
										"E0023", "", "", "2", true);
					} else if (mDefaultLeaveTab == LEAVE_ACCOUNT) {
						WeaverRecorder.getInstance(HomePageActivity.this)
								.recordAct("", "TV", "P0003",
										"E0026", "", "", "2", true);
					}

					// A 0 means no tab x has been stored yet, so the cursor starts from the
					// homepage_tabcursor_index dimension rather than from x 0.
					if (cursorCurrentX == 0) {
						cursorCurrentX = getResources().getDimensionPixelSize(
								R.dimen.homepage_tabcursor_index);
					}
					startCursorAnimation(true, cursorCurrentX, v.getX());
					cursorCurrentX = v.getX();
					scrollto(scroll_flag1);
				} else {
					tabCursor.setVisibility(View.INVISIBLE);
					startCursorAnimation(false, 0, 0);
					mDefaultLeaveTab = LEAVE_RECOMMEND;

				}

				tabTextChange(hasFocus, LEAVE_RECOMMEND, true);
				break;
			case R.id.home_page_tab3:
				if (hasFocus) {
					if (mDefaultLeaveTab == LEAVE_RECOMMEND) {

						WeaverRecorder.getInstance(HomePageActivity.this)
								.recordAct("", "TV", "P0001",
										"E0025", "", "", "2", true);
					}
					startCursorAnimation(true, cursorCurrentX, v.getX());
					cursorCurrentX = v.getX();
					scrollto(scroll_flag3);

				} else {
					tabCursor.setVisibility(View.INVISIBLE);
					startCursorAnimation(false, 0, 0);
					mDefaultLeaveTab = LEAVE_ACCOUNT;
				}

				tabTextChange(hasFocus, LEAVE_ACCOUNT, true);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Fills avatar, name and number from the cached user detail, falling back to empty strings
	 * when no detail is held, in which case the avatar load gets an empty URL. It then generates
	 * the account page QR images.
	 */
	private void initAccount() {
		String username = "";
		String userNumber = "";
		String picUrl = "";
		UserDetailJsonObject userDetail = UserAccountKeeper.getInstance()
				.getUserDetail();
		if (userDetail != null) {
			username = userDetail.getRealName();
			userNumber = userDetail.getUserId();
			picUrl = userDetail.getPicUrl();
		}
		ContactUtil.loadSinglePic(HomePageActivity.this, mImageLoader,
				userPhoto, picUrl);
		userName.setText(username);
		userNum.setText(userNumber);
		getAccountPageData();
	}

	/**
	 * Resume-time refresh of the name and avatar only. The number set in initAccount is left as it
	 * is, and nothing changes when no detail is cached.
	 */
	private void checkMyInfomation() {
		UserDetailJsonObject userDetail = UserAccountKeeper.getInstance()
				.getUserDetail();
		if (userDetail != null) {
			userName.setText(userDetail.getRealName());
			ContactUtil.loadSinglePic(HomePageActivity.this, mImageLoader,
					userPhoto, userDetail.getPicUrl());
		}
	}

	/**
	 * Sends three requests for the front-page badges. The bind check updates the gift tile, the
	 * message mobile check sets isMsgPhoneSet and then updates the message tile, and getFeedNews
	 * updates the circle tile. Each result is applied in its own callback, with UI changes posted
	 * through runOnUiThread.
	 */
	private void checkBandAndMsgPhoneSet() {
		WeaverRequest isbinded = WeaverAPI.isBindPhone(UserAccountKeeper
				.getInstance().getUserToken(), new WeaverRequestListener() {

			@Override
			public void onRequestFinshed(WeaverRequest req) {
				Object response = req.getResponse();
				if (null != response
						&& response instanceof IsBindJsonObject) {
					final IsBindJsonObject isBindJsonObject = (IsBindJsonObject) response;
					// Counts as bound only when status is 200 and userId is above 0; e.g. status
					// 200 with userId 0 gives showNewUrge(false), which sets the gift badge.
					final boolean isbind = isBindJsonObject.getStatus() == 200
					        && isBindJsonObject.getUserId() > 0;
					HomePageActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showNewUrge(isbind);
						}
					});
				}
			}
		});
		WeaverService.getInstance().dispatchRequest(isbinded);
		WeaverRequest msgphoneget = WeaverAPI
				.getMsgMobile(UserAccountKeeper.getInstance().getUserToken(),
						new WeaverRequestListener() {
							@Override
							public void onRequestFinshed(
									WeaverRequest req) {
								Object response = req.getResponse();
								if (null != response
										&& response instanceof GetMsgMobileJsonObject) {
									GetMsgMobileJsonObject msgPhoneJsonObject = (GetMsgMobileJsonObject) response;
									String msgPhoneNo = msgPhoneJsonObject
											.getMobile();
									if (!TextUtils.isEmpty(msgPhoneNo)
											&& msgPhoneJsonObject
													.getStatus() == 200) {
										isMsgPhoneSet = true;
									} else {
										isMsgPhoneSet = false;
									}
									getMessageNews();
								}
							}
						});
		WeaverService.getInstance().dispatchRequest(msgphoneget);
		getFeedNews();
	}

	/**
	 * Always posts showNewMessage(false), so the only badge it can produce is the no-send-phone
	 * one. Whether that badge appears depends on isMsgPhoneSet, which the calling callback has
	 * just set.
	 */
	private void getMessageNews() {

		HomePageActivity.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				showNewMessage(false);
			}
		});

	}

	/**
	 * Checks for new feeds. The response's getId() is the count logged below, and a value above 0
	 * with no error code sets the circle badge. A null, wrong-typed or error response changes
	 * nothing.
	 */
	private void getFeedNews() {

		WeaverRequest reqFeed = WeaverAPI.feedCheckNew(UserAccountKeeper
				.getInstance().getUserToken(), new WeaverRequestListener() {

			@Override
			public void onRequestFinshed(WeaverRequest req) {

				Object response = req.getResponse();
				Log.w("FamilyCircleHomePage", "response:" + response);
				if (null == response
						|| !(response instanceof FeedHasNewJsonObject)) {
					return;
				}
				Log.w("FamilyCircleHomePage",
						"response instanceof FeedHasNewJsonObject");

				FeedHasNewJsonObject checkNewJsonObject = (FeedHasNewJsonObject) response;
				if (TextUtils.isEmpty(checkNewJsonObject.getError_code())) {
					Log.w("FamilyCircleHomePage",
							"new feed count:" + checkNewJsonObject.getId());
					final boolean hasNewFeed = checkNewJsonObject.getId() > 0;
					HomePageActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showNewFeeds(hasNewFeed);
						}
					});
				}
			}
		});
		WeaverService.getInstance().dispatchRequest(reqFeed);
	}
	
	/**
	 * Requests the recommendation front list, passing 20 as its argument. On ERROR_10001 the
	 * server's info text is saved for goRecContantActivity's toast, and other error codes are
	 * ignored.
	 */
	private void getRecommend(){
		WeaverRequest req = WeaverAPI.recommendGetFrontList(UserAccountKeeper.getInstance()
				.getUserToken(), 20, new WeaverRequestListener() {

			@Override
			public void onRequestFinshed(WeaverRequest req) {
				Object response = req.getResponse();
				Log.w("FamilyCircleHomePage", "response:" + response);

				if (null == response || !(response instanceof RCMFrontListJsonObject)) {
					return;
				}
				Log.w("FamilyCircleHomePage",
						"response instanceof RCMFrontListJsonObject");

				RCMFrontListJsonObject frontListJsonObject = (RCMFrontListJsonObject) response;
				if (!TextUtils.isEmpty(frontListJsonObject.getError_code())) {
					if(frontListJsonObject.getError_code().equals("ERROR_10001")){
						RecServerMessage = frontListJsonObject.getError_info();
					}
				} else {
					if (null != frontListJsonObject.getList()) {

						Log.d("=================",
								"receiveGiftList size is: "
										+ frontListJsonObject.getList().size());

						// The list size is recorded before RCMTool.reIndexRCMList, and the
						// returned list replaces mRecList and goes to getRecommendNews.
						mRecList = frontListJsonObject.getList();
						mRecListCount = mRecList.size();

						RCMTool rcmtool = new RCMTool();
						mRecList = rcmtool.reIndexRCMList(mRecList);

						getRecommendNews(mRecList);
					}


				}
			}
		});
		WeaverService.getInstance().dispatchRequest(req);
	}

	private void checkRecommendShow() {
	}

	/**
	 * Loads server images only when the list has exactly 7 entries; for any other size the tiles
	 * keep their default drawables. Entry i goes to imageViews[i + 6], and each display call is
	 * posted to the UI thread.
	 */
	private void getRecommendNews(final List<RCMFrontJsonObject> recList) {
		if (recList.size() == 7) {
			for (int i = 0; i < 7; i++) {
				final int tile = i;
				HomePageActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mImageLoader.displayImage(recList.get(tile)
								.getPicUrl(), imageViews[tile + 6],
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String uri, View view) {

									}

									@Override
									public void onLoadingFailed(String uri,
											View view, FailReason failReason) {

									}

									@Override
									public void onLoadingCancelled(String imageUri,
											View view) {

									}

									@Override
									public void onLoadingComplete(String imageUri,
											View view, Bitmap loadedImage) {
										final Bitmap tempmap = loadedImage;
										// reflectViews.length − 8 is 4, so only entries 0–3 (slots
										// 6–9) rebuild their reflection, at reflectViews[tile +
										// 4]; e.g. tile 2 writes reflectViews[6] from the slot 8
										// image.
										if (tile < reflectViews.length - 8) {
											reflectViews[tile + 4]
													.setImageBitmap(ImageReflect
															.createCutReflectedImage(
																	tempmap,
																	0,
																	mDensity));
										}
										// If the tile already has focus, a 0 ms focus animation
										// applies the enlarged state to the new image at once.
										if (imageViews[tile + 6].hasFocus()) {
											showOnFocusAnimation(tile + 6, 0L);
										}
										clearImageViewBitmapCache();
									}

								});

					}
				});
			}
		}
	}

	/**
	 * Without a message mobile the tile shows the no-send-phone badge. The new-message badge needs
	 * both hasNewMsg and a set mobile, and in every other case the drawable is left as it is until
	 * clearNews runs on stop.
	 */
	private void showNewMessage(boolean hasNewMsg) {
		if (!isMsgPhoneSet) {
			imageViews[5]
					.setImageResource(R.drawable.frontpage_message_news_nosendphone);
		} else if (hasNewMsg && isMsgPhoneSet) {
			imageViews[5].setImageResource(R.drawable.frontpage_message_news);
		}
	}

	/**
	 * Only ever adds the badge; onStop's clearNews is what removes it.
	 */
	private void showNewFeeds(boolean hasNewFeed) {
		if (hasNewFeed) {
			imageViews[0].setImageResource(R.drawable.frontpage_circle_news);
		}

	}

	/**
	 * The badge appears when the bind check did not find a bound account.
	 */
	private void showNewUrge(boolean hasBand) {
		if (!hasBand) {
			imageViews[3].setImageResource(R.drawable.frontpage_gift_news);
		}
	}

	private void clearNews() {
		imageViews[0].setImageResource(R.drawable.frontpage_circle);
		imageViews[3].setImageResource(R.drawable.frontpage_gift);
		imageViews[5].setImageResource(R.drawable.frontpage_message);
	}

	private void getAccountPageData() {
		QRCodeTool.generateAppDownloadQRBar(downloadLogo, this);
		QRCodeTool.generateBindPhoneQRBar(qrc, this);
	}

	/**
	 * While the guideline overlay is up, every key is consumed. Right, center and both enter keys
	 * advance the guideline, and any other key shows a hint toast. Otherwise the base activity
	 * handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (mGuidelineUtil != null && mGuidelineUtil.isGuidelineShowing()) {
			switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_NUMPAD_ENTER:
				mGuidelineUtil.showGuideline();
				break;
			default:
				showToast(getResources().getString(
						R.string.action_notice_guidline));
				break;

			}

		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Registers a NetBroadcastReceiver with the filter it provides. The exit dialog's cancel path
	 * is the matching unregister.
	 */
	public void initNetRecevier() {
		mNetReceiver = new NetBroadcastReceiver();
		registerReceiver(mNetReceiver, mNetReceiver.getFilter());
	}

	/**
	 * TranslateAnimation offsets are relative to the view's laid-out position, and fillAfter holds
	 * the cursor at the end point without changing its x, so both ends subtract tabCursor.getX().
	 * E.g. a cursor laid out at 100 moving from 100 to 340 animates the deltas 0 to 240. With
	 * isStart false only the animation is cleared, and the end callback lets the guideline
	 * continue.
	 */
	private void startCursorAnimation(boolean isStart, float fromX, float toX) {
		if (!isStart) {
			tabCursor.clearAnimation();
		} else {
			Animation translateAnimation = new TranslateAnimation(fromX
					- tabCursor.getX(), toX - tabCursor.getX(), 0, 0);
			translateAnimation.setDuration(250);
			translateAnimation.setFillAfter(true);
			translateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mGuidelineUtil.animotionEndGuideContinue();
				}
			});
			tabCursor.setVisibility(View.VISIBLE);
			tabCursor.startAnimation(translateAnimation);
		}

	}

	/**
	 * Places the toast top-centred, with the defaultToastMarginTop dimension as its vertical
	 * offset.
	 */
	private void showToast(String message) {
		ToastView toast = ToastView.getInstance(this);
		toast.showToast(message, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) getResources()
				.getDimension(R.dimen.defaultToastMarginTop));
	}

	/**
	 * The dialog is built once as cancelable with the shared loading text, and each later call
	 * only shows it again.
	 */
	private void showLoading() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(this);
			mDialog.setCancelable(true);
			mDialog.setMessage(getResources().getString(
					R.string.life_in_dialog_text));
		}
		mDialog.show();
	}

	private void removeLoading() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.cancel();
		}
	}

	/**
	 * 有动画的平滑滑动
	 */
	private void scrollto(int x) {
		// Scrolls the strip smoothly to x with y kept at 0, passing SCROLL_TIME to the custom
		// scroller.
		scroller.smoothScrollTo(x, 0, SCROLL_TIME);
	}

	/**
	 * The recommend_index extra carries the clicked view id, not the list position. The entry at
	 * index goes into the recommendation extra, and its id is logged with E0035. With no list yet
	 * the click only shows a toast: the saved ERROR_10001 text if there is one, else the loading
	 * message.
	 */
	private void goRecContantActivity(int id,int index) {
		Intent recIntent = new Intent(HomePageActivity.this,
				RecommendActivity.class);
		recIntent.putExtra("recommend_index", id);
		if(mRecList!=null)
		{
			recIntent.putExtra("recommendation", mRecList.get(index));
			WeaverRecorder.getInstance(HomePageActivity.this)
			.recordAct("", "TV", "P0002", "E0035",
					String.valueOf(mRecList.get(index).getId()),
					"", "", true);
		startActivity(recIntent);
		}
		else if(TextUtils.isEmpty(RecServerMessage)) {
			showToast(getResources().getString(
					R.string.toast_loading_recommend));
		} else {
			showToast(RecServerMessage);
		}


	}

	/**
	 * Runs after each recommendation image loads and turns off drawing cache on every tile slot.
	 */
	private void clearImageViewBitmapCache(){
		for(ImageView v:imageViews){
			v.setDrawingCacheEnabled(false);
		}
	}
}
