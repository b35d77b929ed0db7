/*
 * Numbers the two guide flows and maps stored integers back to them. It also holds one
 * process-wide switch for the contact-empty check, which GuidelineUtil turns on or off.
 */
package com.lenovo.vcs.familycircle.tv.guideline;

public enum GuideType {

	FIRST_INSTALL_GUIDE(1), 
	CONTACT_EMPTY_GUIDE(2);

	int mGuideType;

	static boolean mContactEmptyCheckEnabled = true;

	GuideType(int guideType) {
		mGuideType = guideType;
	}

	public int getGuideTypeValue() {
		return mGuideType;
	}

	public static GuideType convertToGuideType(int value) {
		for (GuideType guideType : values()) {
			if (guideType.getGuideTypeValue() == value) {
				return guideType;
			}
		}
		// Unknown values give null.
		return null;
	}

	public static void setContactEmptyCheckEnabled(boolean isEnabled) {
		mContactEmptyCheckEnabled = isEnabled;
	}

	public static boolean isContactEmptyCheckEnabled() {
		return mContactEmptyCheckEnabled;
	}
}
