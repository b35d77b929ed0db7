/*
 * Steps the home screen through an onboarding overlay; the context must be a
 * FamilyCircleBaseActivity, since it is cast to one. Construction reads the saved step: 0 starts
 * the first-install guide and shows its first image at once, and any other value selects the
 * contact-empty guide. Later showGuideline calls advance by mImageIndex, helped once by the
 * animation-end callback. The showing flags are static, so all instances share them.
 */
package com.lenovo.vcs.familycircle.tv.guideline;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.FamilyCircleApplication;
import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.setting.activity.DownloadPhoneActivity;

public class GuidelineUtil {
	
	private Context mContext;

	private ImageView mGuidelineImage;
	private TextView mTextAccount;

	/**
	 * Preference key; 0 or absent means the first-install guide has not finished, and the code
	 * writes 1 once it does.
	 */
	public static String welcomeScreenShownStepPref = "welcomeScreenShownStep";

	private GuideType mGuideType;
	/**
	 * Counts images shown; it is both the drawable level for the next image and the step selector
	 * in showGuideline.
	 */
	private int mImageIndex = 0;

	private static boolean isFirstInstallGuideShowing = false;
	private static boolean isContactEmptyGuideShowing = false;
	private static boolean isContactEmpty = false;
	private static boolean isBlankGuideShown = false;
	
	private Handler mMainHandler;
	private FamilyCircleApplication application;

	public GuidelineUtil(Context context) {
		 mContext = context;
		 application = (FamilyCircleApplication) ((FamilyCircleBaseActivity)mContext).getApplication();
		 mMainHandler = new Handler(mContext.getMainLooper());
		 initGuideline();
	}

	private void initGuideline() {
		Log.d("FamilyCircleHomePage", "-----------initGuideline() ");
		mGuidelineImage = (ImageView) ((FamilyCircleBaseActivity)mContext).findViewById(R.id.guidelineImage);
		mTextAccount = (TextView) ((FamilyCircleBaseActivity)mContext).findViewById(R.id.home_page_tab3);
		checkFirstUseToShowGuideline();
	}

	private void checkFirstUseToShowGuideline() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
		int welcomeScreenShownStep = mPrefs.getInt(welcomeScreenShownStepPref, 0);
		Log.d("FamilyCircleHomePage",  "-----------welcomeScreenShownStep : " + welcomeScreenShownStep);
		if (welcomeScreenShownStep == 0) {
			isFirstInstallGuideShowing = true;
			mGuideType = GuideType.FIRST_INSTALL_GUIDE;
			Log.d("FamilyCircleHomePage", "-----------FIRST_INSTALL_GUIDE");
			showGuideline();
			// The contact-empty switch is turned off while the first-install guide runs and on
			// otherwise.
			GuideType.setContactEmptyCheckEnabled(false);
		} else {
			mGuideType = GuideType.CONTACT_EMPTY_GUIDE;
			Log.d("FamilyCircleHomePage", "-----------CONTACT_EMPTY_GUIDE");
			GuideType.setContactEmptyCheckEnabled(true);
		}
	}

	private void setGuidelinePreferences(int step) {
		SharedPreferences mPrefs = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
		if (mPrefs != null) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putInt(welcomeScreenShownStepPref, step);
			Log.d("FamilyCircleHomePage", "-----------editor.putInt(welcomeScreenShownStepPref," + step + ");");
			// commit writes synchronously, so the step is stored before the download screen
			// starts.
			editor.commit();
			Log.d("FamilyCircleHomePage", "-----------editor.commit();");
		}
	}

	public boolean isGuidelineShowing() {
		return isFirstInstallGuideShowing || isContactEmptyGuideShowing;
	}

	private void showGuidelineImage() {
		if (mGuidelineImage != null) {
			mGuidelineImage.setVisibility(View.VISIBLE);
			// Shows the level matching the current index, e.g. 0 then 1, and moves the index on.
			mGuidelineImage.setImageLevel(mImageIndex);
			mImageIndex++;
		}
	}

	private void hideGuidelineImage() {
		Log.d("FamilyCircleHomePage", "-----------stop to show guideline");
		mGuidelineImage.setVisibility(View.GONE);
		isContactEmptyGuideShowing = false;
		isFirstInstallGuideShowing = false;
		GuideType.setContactEmptyCheckEnabled(false);
	}

	public void showGuideline() {
		Log.d("FamilyCircleHomePage", "-----------guidelineType = " + mGuideType);
		// First-install trace: construction shows level 0, and the next two calls show level 1 and
		// then hide the image and focus the account tab, leaving index 2. The animation callback
		// shows level 2 and sets 3, and the next call saves step 1 and opens
		// DownloadPhoneActivity. Case 2 never increments.
		if (mGuideType.equals(GuideType.FIRST_INSTALL_GUIDE)) {
			Log.d("FamilyCircleHomePage", "-----------imageIndex = " + mImageIndex);
			switch (mImageIndex) {
			case 0:
			case 1:
				showGuidelineImage();
				break;
			case 2:
				mGuidelineImage.setVisibility(View.GONE);
				mTextAccount.requestFocus();
				break;
			case 3:
				setGuidelinePreferences(1);
				startDownloadPhoneActivity();
				break;
			default:
				Log.d("FamilyCircleHomePage", "-----------FIRST_INSTALL_GUIDE  default");
				hideGuidelineImage();
				setGuidelinePreferences(1);
				break;
			}
		} else if (mGuideType.equals(GuideType.CONTACT_EMPTY_GUIDE)) {
			Log.d("FamilyCircleHomePage", "-----------show empty guideline");
			Log.d("FamilyCircleHomePage", "-----------imageIndex = " + mImageIndex);
			// Index 3 opens the download screen; any other index ends the guide without it.
			if (mImageIndex == 3) {
				startDownloadPhoneActivity();
			} else {
				Log.d("FamilyCircleHomePage", "-----------CONTACT_EMPTY_GUIDE  default");
				hideGuidelineImage();
			}
		}
	}
	
	private void startDownloadPhoneActivity() {
		// Hiding first clears the static showing flags before the new activity takes over.
		hideGuidelineImage();
		Log.d("FamilyCircleHomePage", "-----------start DownloadPhoneActivity");
		Intent downIntent = new Intent(mContext, DownloadPhoneActivity.class);
		mContext.startActivity(downIntent);
	}
	
	public void checkContactEmpty(){
	}

	private void contactEmptyGuidePrepare() {
		isContactEmptyGuideShowing = true;
		if (!isBlankGuideShown) {
			Log.d("FamilyCircleHomePage", "-----------start BlankActivity");
			isBlankGuideShown = true;
			Intent intent = new Intent(mContext, BlankActivity.class);
			mContext.startActivity(intent);
		} else {
			showContactEmptyGuide();
		}
	}

	private void showContactEmptyGuide() {
		// Posting to the main looper keeps the focus change on the UI thread whatever thread calls
		// this.
		mMainHandler.post(new Runnable() {
			public void run() {
				Log.d("FamilyCircleHomePage", "-----------------contact empty." + "showGuideline");
				if (!mTextAccount.isFocused()) {
					mTextAccount.requestFocus();
					Log.d("FamilyCircleHomePage", "-----------text_account.requestFocus()");
				}
			}
		});
	}

	public void animotionEndGuideContinue() {
		// Only at index 2, the state left after the account tab took focus, does the end of an
		// animation show the next image.
		if ((isFirstInstallGuideShowing && mImageIndex == 2)
				|| (isContactEmptyGuideShowing && mImageIndex == 2)) {
			Log.d("FamilyCircleHomePage", "-----------onAnimationEnd");
			showGuidelineImage();
		}
	}

}
