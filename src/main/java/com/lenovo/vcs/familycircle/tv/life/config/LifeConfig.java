package com.lenovo.vcs.familycircle.tv.life.config;

public class LifeConfig {

    /**
     * The action and extra strings are matched literally by senders and receivers, so their
     * spelling must stay exactly as written even where it looks misspelled.
     */
    public static final String ACTION_HAS_NEW_FEED = "action_broatcase_has_new_feed";
    public static final String EXTRA_FEED_HAS_NEW_FEED = "extra_broatcase_has_new_feed";

	/** These value are used in storing user feeds by user id.*/
	public final static String FEED_LIST_BY_ID_KEY = "userIdKey";
	/** These value are used in intent put Bundle.*/
	public final static String INTENT_BUNDLE_KEY = "bundle_key";
	/** These value are used in intent putParcelable.*/
	public final static String INTENT_PUT_PARCELABLE_KEY = "feed_intent_list";
	/** These value are used in intent putSerializable.*/
	public final static String INTENT_PUT_SERIALIZABLE_KEY = "feed_intent_serializable_list";
	/** These value are used in checking which item is selected in intent extra.*/
	public final static String INTENT_SELECT_KEY = "select_key";
	/** These value are used in checking which item is selected in intent extra.*/
	public final static String INTENT_SELECT_BACK_KEY = "select_back_key";
	/**表明是否有新的状态更新的key*/
	public final static String SHARE_HAS_NEW_NAME = "name_share_has_new_feed";
	/**
	 * Goes with SHARE_HAS_NEW_NAME; changing either value makes flags stored under the old keys
	 * unreadable.
	 */
	public final static String SHARE_HAS_NEW_EXTRA = "extra_share_has_new_feed";
}
