/*
 * Gathers string constants of two kinds: parameter keys, such as "realName" or "friendId", and
 * fixed values to compare against, such as "200", "1" or "zh-CN". They are grouped loosely by
 * feature: profile, chat, video, contacts, feeds, login, privacy and more. Every member is a
 * public static final String set from a literal, so each is a compile-time constant that Java
 * copies into any class reading it; changing a value only takes effect once those classes are
 * recompiled too. Many names share one key string, so they are interchangeable wherever only the
 * key matters.
 */
package com.lenovo.vctl.weaverth.parse;

/**
 * Declares only static fields and relies on the implicit default constructor, so no instance is
 * needed and none holds state.
 */
public class ParseConstant {

	/**
	 * The success code is text, so checks must use equals; == would fail for a code built at run
	 * time, such as one parsed from a response.
	 */
	public static final String OPERATE_SUCCESS = "200";
	/**
	 * Same text "0" as DEFAULT_ZERO and GENDER_FEMALE; equality checks cannot tell these meanings
	 * apart.
	 */
	public static final String LIST_START = "0";

	public static final String PARAM_NAME = "realName";
	public static final String PARAM_PROFESSION = "job";
	public static final String PARAM_COMPANY = "company";
	  public static final String PARAM_SCHOOL = "school";
	public static final String PARAM_COUNTRY = "country";
	public static final String PARAM_PROVINCE = "province";
	public static final String PARAM_CITY = "city";
	  
	public static final String PARAM_PHONES = "mobiles";
	public static final String PARAM_OTHER_PHONE = "otherMobiles";
	  public static final String PARAM_DEVICE_SN = "deviceSN";
	  public static final String PARAM_AREACODE = "areaCode";
	  /**
	   * Holds the same "areaCode" key as PARAM_AREACODE, so reading either one fetches the same
	   * parameter.
	   */
	  public static final String PARAM_AREACODE_RANK = "areaCode";
	public static final String PARAM_EMAIL = "email";
	public static final String PARAM_BIRTHDAY = "birthDay";
	public static final String PARAM_BIRTHYEAR = "birthYear";
	public static final String PARAM_BIRTHMONTH = "birthMonth";
	public static final String PARAM_CONSTELLATION = "constellation";
	public static final String PARAM_GENDER = "gender";
	public static final String PARAM_MARITALSTATUS = "maritalStatus";
	public static final String FEED_ALL = "all";
	public static final String PARAM_CONTENT = "content";
	/**
	 * Same "tid" key as PARAM_CHATINFO_TID.
	 */
	public static final String PARAM_UUID = "tid";
	public static final String PARAM_CHAT_TYPE = "textType";
	public static final String PARAM_SOURCE = "source";
	public static final String PARAM_TOKEN = "token";
	public static final String PARAM_USERID = "userId";
	public static final String PARAM_MODEL = "model";
	public static final String PARAM_BRAND = "brand";
	public static final String PARAM_AGE = "age";
	public static final String PARAM_DOMAIN = "domain";
	public static final String PARAM_WEIBOTOKEN = "sinaToken";
	public static final String PARAM_WEIBOUID = "weibouid";
	/**
	 * The "type" key is also held by the pic-wall, praise, search, feed praise, feed comment and
	 * privacy type constants, so all of them read one parameter.
	 */
	public static final String PARAM_TYPE = "type";
	/**
	 * The "id" key is shared with FEED_COMMENT_ID, PARAM_CHATINFO_ID and FEED_ID.
	 */
	public static final String PARAM_ID = "id";
	public static final String PARAM_CALLID = "callId";
	public static final String PARAM_UPDATE_USERNO = "userno";
	public static final String PARAM_RECOM_GENDER = "forgender";
	public static final String PARAM_RECOM_SORT = "sort";
	public static final String PARAM_LINK_URL = "linkUrl";
	public static final String PARAM_PICURL = "picUrl";
	public static final String PARAM_RET_USER_INFO = "retInfo";
	public static final String PARAM_BARE = "bare";
	public static final String PARAM_CONFIRM = "confirm";
	public static final String PARAM_USER_PIC_WALL_TYPE = "type";
	public static final String PARAM_USER_PIC_WALL_USER_ID = "userId";
	public static final String PARAM_USER_PIC_WALL_PIC_FILE = "pic";
	public static final String PARAM_USER_PIC_WALL_PIC_ID = "picId";
	public static final String PARAM_USER_PIC_WALL_CONTENT = "content";
	public static final String PARAM_USER_PIC_WALL_RATIO = "ratio";
	public static final String PARAM_USER_PIC_WALL_UPDATEAT = "updateAt";
	public static final String PARAM_USER_PIC_WALL_LIST_UPDATEAT = "listUpdateAt"; 
	public static final String PARAM_USER_PRAISE_TYPE = "type";
	/**
	 * Praise keys use underscores, "obj_userid" and "obj_id", while the comment keys further down
	 * use "objId"; String lookups treat these as different keys.
	 */
	public static final String PARAM_USER_PRAISE_OBJUSERID = "obj_userid";
	public static final String PARAM_USER_PRAISE_OBJID = "obj_id";
	public static final String PARAM_IMAGE_SPEICAL = "speical";
	
	/**
	 * The value "1" is also the text of QUERY_BY_USERID, GENDER_MALE, CONTACT_AUTO_ADD_TYPE,
	 * CONTACT_FORBID_PRIVACY_NO and FREQUENT_CONTACT_COMPLETE_INFO.
	 */
	public static final String DEFAULT_VALUE = "1";
	public static final String DEFAULT_ZERO = "0";
	/**
	 * Query modes are "1" for user id and "2" for mobile; any other string matches neither.
	 */
	public static final String QUERY_BY_USERID = "1";
	public static final String QUERY_BY_MOBILE = "2";
	/**
	 * Same "queryParam" key as PARAM_SEARCH_ID.
	 */
	public static final String PARAM_CONTENT_QUERY = "queryParam";
	public static final String PARAM_TITLE = "title";
	public static final String FEED_COMMENT_COUNT_NUM = "countNumber";
	public static final String FEED_COMMENT_FIRST_NUM = "firstNumber";
	public static final String PARAM_PHONE = "mobileNo";
	public static final String PARAM_CHECKCODE = "checkCode";
	public static final String FEED_COMMENT_ID = "id";
	public static final String FEED_COMMENT_OBJECT_AUTHER_ID = "objectAuthorId";
	
	public static final String PARAM_ORIGIN = "origin";
	/**
	 * A value to compare with what arrives under the serverVersion key on the next line, not a key
	 * itself.
	 */
	public static final String VALUE_SERVER_VERSION = "2";
	public static final String PARAM_SERVER_VERSION = "serverVersion";

	public static final String PARAM_CHATINFO_TID = "tid";
	public static final String PARAM_CHATINFO_FROMUSERID = "fromUserId";
	public static final String PARAM_CHATINFO_FROMMOBILE = "fromMobile";
	public static final String PARAM_CHATINFO_TOUSERID = "toUserId";
	public static final String PARAM_CHATINFO_TOMOBILE = "toMobile";
	/**
	 * "friendMobile" is also PARAM_CONTACT_PHONE.
	 */
	public static final String PARAM_CHATINFO_FRIENDMOBILE = "friendMobile";
	/**
	 * "friendId" is also held by PARAM_CONTACT_ID, PARAM_BINDINGTV_FRIENDID and
	 * PARAM_USER_PRIVACY_FRIEND_ID.
	 */
	public static final String PARAM_CHATINFO_FRIENDUSERID = "friendId";
	public static final String PARAM_CHATINFO_ID = "id";
	public static final String PARAM_CHATINFO_ASC = "asc";
	public static final String PARAM_CHATINFO_COUNT = "count";
	public static final String PARAM_CHATINFO_LASTID = "lastId";
	public static final String PARAM_CHATINFO_LASTTID = "lastTid";
	public static final String PARAM_CHATINFO_LASTCREATEAT = "lastCreateAt";
	public static final String PARAM_REASONINT = "reasonInt";
	public static final String PARAM_SETTING_TYPE = "setType";
	public static final String PARAM_SETTING_VALUE = "setValue";
	public static final String PARAM_CHAT_ISPLAY = "isPlay";

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_UPGRADER_CAPABILITY = "upgrader_capability";
	public static final String PARAM_DEVICE_TYPE = "deviceType";

	// search
	public static final String PARAM_SEARCH_TYPE = "type";
	public static final String PARAM_SEARCH_ID = "queryParam";

	// system info update
	public static final String PARAM_UPDATE_VERSION_USER = "userUpdateAt";
	/**
	 * "updateAt" is shared with the pic-wall update key and PARAM_SELFSHOW_CREATEAT, while the
	 * user version uses the separate "userUpdateAt" key.
	 */
	public static final String PARAM_UPDATE_VERSION_LIST = "updateAt";
	  public static final String PARAM_MSGID = "msgId";
	public static final String PARAM_UPDATE_VERSION = "version";
	public static final String PARAM_UPDATE_BRANCH = "branch";
	public static final String PARAM_UPDATE_TAG = "tag";
	public static final String PARAM_UPDATE_DIFF = "diff";

	// blacklist
	public static final String PARAM_BLACKLIST_USERID = "blackId";

	// video
	public static final String PARAM_VIDEO_CONTACT = "contact";
	public static final String PARAM_VIDEO_MESSAGE = "message";
	public static final String PARAM_VIDEO_TIME = "vlength";
	/**
	 * picUrl and imageurl are distinct keys, as are videoUrl and videourl. The last pair differ
	 * only in letter case, and String.equals and hash-map lookups still treat them as different.
	 */
	public static final String PARAM_VIDEO_PICURL = "picUrl";
	public static final String PARAM_VIDEO_IMAGEURL = "imageurl";
	public static final String PARAM_VIDEO_URL = "videoUrl";
	public static final String PARAM_VIDEO_VIDEOURL = "videourl";
	public static final String PARAM_VIDEO_NAME = "videoName";
	public static final String PARAM_VIDEO_SIZE = "fsize";
	public static final String PARAM_VIDEO_SPEC = "spec";
	public static final String PARAM_VIDEO_RATIO = "ratio";

	// image
	public static final String PARAM_IMG_SUFFIX = "suff";
	public static final String PARAM_IMG_SIZE = "picSize";

	// contacts
	public static final String PARAM_CONTACT_UPLOAD_CONTENT = "mbs";
	public static final String PARAM_CONTACT_PHONE = "friendMobile";
	public static final String PARAM_CONTACT_PHONES = "friendMobiles";
	public static final String PARAM_CONTACT_ID = "friendId";
	public static final String PARAM_CONTACT_IDS = "friendIds";
	public static final String PARAM_CONTACT_EMAIL = "friendMail";
	
	public static final String PARAM_RECORD_ID = "recordId";
	public static final String PARAM_RECORD_IDS = "recordIds";
	public static final String PARAM_APP_KEY ="appKey";
	public static final String PARAM_APP_SECRET = "appSecret";
	public static final String PARAM_APP_DOMAIN = "appDomain";
	 public static final String FEED_UID = "uid";
	 public static final String FEED_ID = "id";
	 public static final String FEED_LAST_ID = "lastId";
	 public static final String FEED_LAST_CATEGORY = "lastCategory";
	 public static final String FEED_CATEGORY = "category";
	 public static final String FEED_PRAISE_TYPE = "type";
	 public static final String FEED_PRAISE_OBJID = "obj_id";
	 public static final String FEED_COMMENT_TYPE = "type";
	 public static final String FEED_COMMENT_TYPES = "types";
	 public static final String FEED_COMMENT_OBJIDS = "objIds";
	 public static final String FEED_COMMENT_OBJID = "objId";
	 public static final String FEED_COMMENT_TO_USER = "toUser";
	 /**
	  * Comment content, feed content, pic-wall content and PARAM_CONTENT all use the one "content"
	  * key.
	  */
	 public static final String FEED_COMMENT_CONTENT = "content";
	 public static final String FEED_CONTENT = "content";
	 public static final String FEED_VIDEO_RATION = "ratio";
	 public static final String FEED_MAP_DESC = "mapDesc";
	 public static final String FEED_LONGITUDE = "longitude";
	 public static final String FEED_LATITUDE = "latitude";
	 public static final String FEED_FIRST_FRAME_SUFF = "suff";
	 
	 /**
	  * "password" is also PARAM_LOGIN_PASSWORD.
	  */
	 public static final String PARAM_BINDINGTV_PWD = "password";
	 public static final String PARAM_BINDINGTV_FRIENDID = "friendId";
	 public static final String PARAM_BINDINGTV_COUNTNUMBER = "countNumber";
	 public static final String PARAM_BINDINGTV_FIRSTNUMBER = "firstNumber";
	  public static final String  PARAM_SIGN = "sign";
	 public static final String  PARAM_LENGTH = "length";
	 public static final String PARAM_SERIAL_NO = "serialNo";
	 
	// location
	 public static final String LOCATION_PROVINCE = "province";
	 public static final String LOCATION_CITY = "city";
	 public static final String LOCATION_LATITUDE = "latitude";
	 public static final String LOCATION_LONGITUDE = "longitude";
	 public static final String LOCATION_CLIENTTIME = "clientTime";
	 //language
	 public static final String LANG_CN ="zh-CN";
	 public static final String LANG_EN ="en";
	 
	 //notification
	 public static final String PARAM_PUSH_CHANNELURI = "channelUri";
	 public static final String PARAM_PUSH_INSTANCEID = "instanceId";
	 public static final String PARAM_PUSH_PLATFORM = "platform";
	 public static final String PARAM_PUSH_EXPIRE = "expire";
	 
	 //gift
	 public static final String PARAM_GIFTID = "giftId";
	 
	 public static final String PARAM_LOGIN_PASSPORT = "passport";
	 public static final String PARAM_LOGIN_PASSWORD = "password";
	 public static final String PARAM_LOGIN_CAPTCHA = "captcha";
	 public static final String PARAM_LOGIN_RANDOM = "randomCode";
     
	 public static final String PARAM_TOKEN_ORIGIN = "tokenOrigin";
	 public static final String PARAM_LPSUTGT = "lpsutgt";
	 
	 /**
	  * "platform" is also PARAM_PUSH_PLATFORM.
	  */
	 public static final String PARAM_SPLASH_SCREEN_PLATFORM = "platform";
	 public static final String PARAM_SPLASH_SCREEN_WIDTH = "width";
	 public static final String PARAM_SPLASH_SCREEN_HEIGHT = "height";
	 
	 public static final String PARAM_SIM_ID ="simId";
	 
	 /**
	  * "locale" and "lang" are two separate keys; a value under one is not found under the other.
	  */
	 public static final String PARAM_LOCALE ="locale";
	 public static final String PARAM_LANGUAGE = "lang";
	 
	 public static final String PARAM_USER_COUNTRY_CODE = "countryCode";
	 
	 public static final String PARAM_RELATION_KIN = "rname";
	 public static final String PARAM_RELATION_KINS = "rnames";
	 public static final String PARAM_RELATION_OTHER = "rnOther";
	 public static final String PARAM_RELATION_OTHERS = "rnOthers";
	 public static final String PARAM_CONTACT_ALIAS = "remark";
	 public static final String PARAM_CONTACT_ALIASES = "aliasNames";
	 
	 public static final String PARAM_USER_PRIVACY_TYPE = "type";
	 public static final String PARAM_USER_PRIVACY_FRIEND_ID = "friendId";
	 public static final String PARAM_USER_PRIVACY_VALUE = "value";
	 
	 public static final String PARAM_REPORT_USER_ID = "suspects";
	 public static final String PARAM_REPORT_USER_REASON = "reportReason";
	 public static final String PARAM_REPORT_IDEA = "idea";
	 
	 /**
	  * Both names hold "delBoth", so either reads the same parameter.
	  */
	 public static final String PARAM_DEL_BOTH = "delBoth";
	 public static final String PARAM_CHAT_DELETEBOTH = "delBoth";
	
	 public static final String PARAM_SELFSHOW_COUNT = "countNumber";
	 public static final String PARAM_SELFSHOW_FIRSTNUM = "firstNumber";
	 public static final String PARAM_SELFSHOW_CREATEAT = "updateAt";
	 
	 /**
	  * Gender values are "1" for male and "0" for female; other text matches neither.
	  */
	 public static final String GENDER_MALE = "1";
	 public static final String GENDER_FEMALE = "0";
	 
	 /**
	  * These four names, plus the feed comment, TV-binding, self-show and possible-friend pairs,
	  * all resolve to the same two keys, "countNumber" and "firstNumber".
	  */
	 public static final String PARAM_COUNT_NUMBER = "countNumber";
	 public static final String PARAM_FIRST_NUMBER = "firstNumber";
	 public static final String PARAM_COUNT_NUM = "countNumber";
	 public static final String PARAM_FIRST_NUM = "firstNumber";
	 
	 /**
	  * Limits are kept as text; to compare sizes they must be parsed, e.g. Integer.parseInt("300")
	  * gives 300 and Integer.parseInt("500") gives 500.
	  */
	 public static final String RECORD_MAX_SIZE = "300";
	 public static final String CONTACT_MAX_SIZE = "500";
	 /**
	  * Manual add is "0" and automatic add is "1", the values expected under the autoAddFriend
	  * key.
	  */
	 public static final String CONTACT_MANU_ADD_TYPE = "0";
	 public static final String CONTACT_AUTO_ADD_TYPE = "1";
	 
	 /**
	  * Here the "yes" value is "0" and the "no" value is "1", so "1" must not be read as true for
	  * forbidPrivacy.
	  */
	 public static final String CONTACT_FORBID_PRIVACY_YES = "0";
	 public static final String CONTACT_FORBID_PRIVACY_NO = "1";
	 public static final String PARAM_CONTACT_ADD_TYPE = "autoAddFriend";
	 public static final String PARAM_FORBID_PRIVACY = "forbidPrivacy";
	 
	 public static final String PARAM_CONTACT_DEVICE_INFO = "showDevices";
	 // frequent contact
	 public static final String PARAM_FREQUENT_CONTACT_COMPLETE_INFO = "completeInfo";
	 /**
	  * The value "1" sent under the completeInfo key just above.
	  */
	 public static final String FREQUENT_CONTACT_COMPLETE_INFO = "1";
	 // update
	 public static final String PARAM_UPDATE_MODE = "mode";
	 
	 /**
	  * Same "firstNumber" and "countNumber" keys as the general count and first-number constants.
	  */
	 public static final String POSSIBLE_FRIEND_FIRST_NUM = "firstNumber";
	 public static final String POSSIBLE_FRIEND_TOTAL_COUNT = "countNumber";
	 
	 
	 
}
