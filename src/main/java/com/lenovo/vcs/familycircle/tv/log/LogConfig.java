/*
 * Holds the log tag strings used across the app; most are built by appending a feature name to one
 * shared prefix with no separator.
 */
package com.lenovo.vcs.familycircle.tv.log;

public class LogConfig {
	/**
	 * Concatenation gives names such as FamilyCircleLife for LIFE_TAG, so filtering the log on
	 * this prefix catches each tag built from it.
	 */
	private static final String GLOBAL_TAG = "FamilyCircle";
	public static final String TEST_TAG = GLOBAL_TAG + "Test";
	public static final String HOMEPAGE_TAG = GLOBAL_TAG + "HomePage";
	public static final String LIFE_TAG = GLOBAL_TAG + "Life";
	public static final String GIFT_TAG = GLOBAL_TAG + "Gift";
	public static final String RCM_TAG = GLOBAL_TAG + "RCM";
	public static final String CONTRACTS_TAG = GLOBAL_TAG + "Contacts";
	public final static String ADD_CONTRACT_TAG = GLOBAL_TAG
			+ "AddContact";
	public final static String ADD_CONTRACT_CONFIRM_TAG = GLOBAL_TAG + "AddContactConfirm";
	public static final String CALL_TAG = GLOBAL_TAG
			+ "Call";
	public static final String IN_CALL_TAG = GLOBAL_TAG
			+ "InCall";
	/**
	 * This tag and several below, such as LOGIN_TAG, the two cache tags, DATAAPI_TAG and
	 * PERFORMANCE_TAG, do not start with the shared prefix, so a filter on that prefix misses
	 * them.
	 */
	public static final String USER_ACCOUNT_KEEPER_TAG = "UserAccountKeeper";
	public static final String CONTRACT_DETAIL_TAG = GLOBAL_TAG + "ContractDetail";
	public static final String LIFE_FULLSCREEN_TAG = GLOBAL_TAG + "LifeFullScreen";
	public static final String CAMERASTATE_TAG = GLOBAL_TAG + "CameraState";
	public static final String CAMERAWRAPPER_TAG = GLOBAL_TAG + "CameraWrapper";
	public static final String AWARD_TAG = GLOBAL_TAG + "Award";
	public static final String AWARD_RESULT_TAG = GLOBAL_TAG + "AwardResult";
	public static final String LOGIN_TAG = "Login";
	public static final String ACCOUNT_SET_NICK_TAG = GLOBAL_TAG + "AccountSetNick";
	public static final String RCM_CACHE_TAG = "CacheRCM";
	public static final String GIFT_CACHE_TAG = "CacheGift";
	public static final String CONTACT_UTIL_TAG = GLOBAL_TAG + "ContactsUtil";
	public static final String DATAAPI_TAG = "ClientAPI";
	public static final String PERFORMANCE_TAG = "PerformanceStatistics";
	private static final String LOG_FILE = "familycircle";
}
