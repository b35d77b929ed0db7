/*
 * Defines the string constants that name events, pages and record fields, and the coded values
 * stored under those fields, such as call types, call outcomes, failure and exception causes,
 * registration steps and call-quality measures. The class keeps no state and has no methods. Code
 * elsewhere refers to the constants by name instead of repeating the literal text, as
 * WeaverInterfaceRecorder does with DEVICE_PHONE.
 */
package com.lenovo.vcs.familycircle.tv.bi;

/**
 * Each member is a constant String expression, so its value is fixed into every class that uses it
 * when that class is built. After changing a value, rebuild all users, or they keep the old text.
 */
public class BiConstants {
	// General config
	public static final String REGISTER = "REGISTER"; // 注册
	public static final String SEARCH = "SEARCH"; // 搜索
	public static final String LAUNCHER = "LAUNCHER";
	public static final String HOME_PAGE="HOME_PAGE";// 首页
	public static final String PERSONAL_PAGE="PERSONAL_PAGE";// 个人中心
	/**
	 * The value starts with a digit and lacks the EVENT_TYPE_ prefix of the constant's name, so
	 * searches through recorded data must use the value text, not the name.
	 */
	public static final String EVENT_TYPE_3RD_SETING="3RD_SETING";//第三方授权
	
	//公共参数
	public static final String TO_ACT = "to_act"; //跳转页面
	public static final String FROM_ACT = "from_act";//来源页面
	public static final String IMSI = "imsi";//imsi
	/**
	 * Keys are matched as exact, case-sensitive strings: SELF_STATE is "selfstate" while SELFSTATE
	 * below is "SelfState", so a value stored under one is not found under the other.
	 */
	public static final String SELF_STATE = "selfstate";/**空间状态*/
	public static final String CALL_TYPE = "calltype";/*通话类型*/
	public static final String CALL_STATE = "callstate";/*通话是否成功*/
	public static final String RT_CALL_QUALITY = "qRTValue";/*实时通话质量指标*/
	public static final String CALL_QUALITY_VALUE = "callquality";/*通话质量指标*/
	public static final String TIME = "time";
	public static final String TIME_LEN = "timeLen";/*通话，搜索，操作等时间*/
	/**
	 * REMOTEPHONE below uses the key "toMobileNo"; it and "To_mobile_no" are different strings and
	 * cannot stand in for each other.
	 */
	public static final String To_MOBILE_NO = "To_mobile_no";/*被叫*/
	public static final String REG_SRC = "regSrc";/*注册方式*/
	public final static String OPERATOR = "operator";
	/**
	 * Operator codes are one-digit strings, and the same digits reappear in other groups such as
	 * CALL_TYPE_VIDEO and CALL_QUALITY_NET_TYPE_CMCC, so a value like "1" only has a meaning
	 * together with the key it is stored under.
	 */
	public final static String OPERATOR_CHINA_MOBILE = "1";//中国移动
	public final static String OPERATOR_CHINA_UNICOM = "2";//中国联通
	public final static String OPERATOR_CHINA_TELECOM = "3";//中国电信
	public final static String FIRST_USE = "FIRST_USE";//是否是第一次使用
	public static final String DEVICETYPE = "deviceType";
	public static final String EVENTTYPE = "eventType";
	public static final String LOGINTYPE = "LoginType";
	public static final String REASON = "reason";
	public static final String REMOTEPHONE = "toMobileNo";
	public static final String REMOTESTATE = "RemoteState";
	public static final String SELFSTATE = "SelfState";
	public static final String TOUSERID = "toUserId";
	
	//通话次数
	public static final String CALL = "CALL";
	public static final String CALL_FAIL = "CALL_FAIL";

	//功能
	public static final String FUN_ADDRESS_BOOK_CODE = "F001";/*通讯录*/
	public static final String FUN_KEYPADS_CODE = "F002";/*键盘*/
	public static final String FUN_CALLED_LIST_CODE = "F003";/*通话记录列表（呼出、呼入、未接等）*/
	public static final String FUN_AR_CODE = "F004";/*AR*/
	public static final String FUN_FRIEND_LIST_CODE = "F005";/*微客列表*/
	public static final String FUN_FRIEND_DETAIL_CODE = "F006";/*微客详情*/
	
	//语义翻译
	public static final String SEMANTEME_ZOOM = "SEMANTEME_ZOOM";/*语义翻译*/
	
	//语音来源
	public static final String LOAD_TIME_CONTACTS = "CONTACTS";/*通讯录*/
	public static final String LOAD_TIME_DIAL = "DIAL";/*拨号*/
	/**
	 * Same value as HISTORY further down, so a string comparison cannot tell which of the two
	 * constants produced a given "HISTORY".
	 */
	public static final String LOAD_TIME_HISTORY = "HISTORY";/*通话记录*/
	public static final String LOAD_TIME_DISC = "DISC";/*发现*/
	public static final String LOAD_TIME_MORE = "MORE";/*超过接口*/
	public final static String LOAD_TIME_ADD_CONTACTS = "ADD_CONTACTS"; /*添加联系人*/
	public final static String LOAD_TIME_OFTEN_CONTACTS = "OFTEN_CONTACTS"; /*常用联系人*/
	/**
	 * Differs from LOAD_TIME_OFTEN_CONTACTS in its last word ("CONTACTER" versus "CONTACTS"), so
	 * the two are separate values even though both carry the same description.
	 */
	public final static String OFTEN_CONTACTER = "OFTEN_CONTACTER"; /*常用联系人*/
	
	//第三方注册
	public static final String REG_SRC_QQ = "qq";
	/**
	 * Registration-source values are lowercase, and equals is case-sensitive, so "QQ" does not
	 * match REG_SRC_QQ.
	 */
	public static final String REG_SRC_WEIBO = "weibo";
	public static final String REG_SRC_WEAVER = "weaver";
	
	//第三方授权
	public static final String DEFAULT_VALUE = " ";
	
	//首页
	public static final String CONTACTER = "CONTACTER";/*联系人*/
	public static final String INVITE = "INVITE";/*邀请*/
	public static final String HISTORY = "HISTORY";/*通话记录*/
	public static final String CALL_PAGE = "CALL_PAGE";/*拨号面板*/
	
	//发现
	public static final String CONTACTER_LIST = "CONTACTER_LIST";/*通讯录好友记录*/
	public static final String AWARD_NOT_JOIN_VIEWLIST = "activity_not_join_list";/*未参加活动的好友查看*/
	
	//个人中心
	public static final String SETING = "SETING";/*设置*/
	
	//拨号面板
	public static final String CALL_BACK = "CALL_BACK";//回拨
	/**
	 * This and SURPRISE_FROM_CONTACT further down are P-prefixed codes rather than words, so they
	 * do not follow the name-equals-value pattern of the other page names.
	 */
	public static final String SURPRISE_FROM_CALL = "P0026";//从拨号面板进入惊喜空间
	
	//登录
	public static final String LOGIN = "LOGIN";//登录
	public static final String CALLER = "Caller";//主叫
	public static final String CALLEE = "Callee";//被叫
	public static final String CALL_TYPE_VIDEO = "1";//视频通话
	public static final String CALL_TYPE_AUDIO = "2";//语音通话
	/**
	 * States are the strings "1" and "0", not numbers or booleans, so tests must compare strings,
	 * e.g. STATE_ON_LINE.equals(state) rather than a numeric check.
	 */
	public static final String STATE_ON_LINE = "1";//在线状态
	public static final String STATE_OFF_LINE = "0";//离线状态
	/**
	 * Codes from here down have a letter prefix and three digits, and codes sharing a prefix form
	 * one group: AE codes are app exceptions, CF codes call-failure reasons and CE codes in-call
	 * exceptions.
	 */
	public static final String EXCEPTION_APP_CRASH_CODE = "AE001";//APP异常退出
	public static final String EXCEPTION_APP_THREAD_LOCKED_CODE = "AE002";//APP异常挂起（包括UI线程异常阻塞）
	
	//竞争力问题
	public static final String FAIL_CALL_NETWORKING_CODE = "CF001";//呼叫失败的原因,组网原因								
	public static final String FAIL_CALL_OVERTIME_CODE = "CF002";//呼叫失败的原因,过期	
	public static final String FAIL_CALL_NOT_WEAVER_USER_CODE = "CF003";//呼叫失败的原因,对方不是微客	
	public static final String FAIL_CALL_NOT_ONLINE_CODE = "CF004";//呼叫失败的原因,对方不在线	
	public static final String FAIL_CALL_DECLINE_CODE = "CF005";//呼叫失败的原因,对方主动拒绝			
	public static final String FAIL_CALL_BUSY_CODE = "CF006";//呼叫失败的原因,对方忙
	/**
	 * The name lacks the _CODE suffix of its group, but its value CF007 continues the CF numbering
	 * after CF006.
	 */
	public static final String FAIL_CALL_NO_ANSWER = "CF007"; // 无人接听
	
	/**
	 * A sub-cause appends an underscore and a digit to its base code, e.g. CE001 has CE001_1 and
	 * CE001_2, so startsWith("CE001") matches the base code and both of its sub-causes.
	 */
	public static final String EXCEPTION_CALL_NO_AUDIO_CODE = "CE001";//通话异常,无声
	public static final String EXCEPTION_CALL_NO_AUDIO_CONSULT_FAIL_CODE = "CE001_1";//通话异常,无声 音频协商失败
	public static final String EXCEPTION_CALL_NO_AUDIO_CHANNEL_BUILD_FAIL_CODE = "CE001_2";//通话异常,无声 音频通道建立失败
	
	public static final String EXCEPTION_CALL_NO_VIDEO_CODE = "CE002";//通话异常,无视频
	public static final String EXCEPTION_CALL_NO_VIDEO_CONSULT_FAIL_CODE = "CE002_1";//通话异常,无视频 视频协商失败
	public static final String EXCEPTION_CALL_NO_VIDEO_CHANNEL_BUILD_FAIL_CODE = "CE002_2";//通话异常,无视频 视频通道建立失败
	
	public static final String EXCEPTION_CALL_VIDEO_FPS_LOW_CODE = "CE003";//通话异常,帧率降到阈值
	public static final String EXCEPTION_CALL_VIDEO_FPS_LOW_BANDWIDTH_LACK_CODE = "CE003_1";//通话异常,帧率降到阈值  带宽不足
	
	public static final String EXCEPTION_CALL_AUDIO_LOSE_CODE = "CE004";//通话异常,音频丢包
	public static final String EXCEPTION_CALL_AUDIO_LOSE_RS_NET_CODE = "CE004_1";//通话异常,音频丢包  网络原因
	
	public static final String EXCEPTION_CALL_VIDEO_LOSE_CODE = "CE005";//通话异常,视频丢包
	public static final String EXCEPTION_CALL_VIDEO_LOSE_RS_NET_CODE = "CE005_1";//通话异常,视频丢包  网络原因
	
	public static final String EXCEPTION_CALL_NETWORK_DELAY_CODE = "CE006";//通话异常,网络超时
	public static final String EXCEPTION_CALL_NETWORK_DELAY_NET_CODE = "CE006_1";//通话异常,网络超时  网络原因
	public static final String EXCEPTION_CALL_NETWORK_DELAY_SYS_CODE = "CE006_2";//通话异常,网络超时  系统原因
	
	public static final String EXCEPTION_CALL_NOT_SYNC_CODE = "CE007";//通话异常,视频与音频不同步
	public static final String EXCEPTION_CALL_NOT_SYNC_NET_CODE = "CE007_1";//通话异常,视频与音频不同步 网络原因
	
	//常量
	public static final String CONNECTTIME = "cTime";
	public static final String FAIL_REASON = "FailReason";
	public static final String SESSIONID = "sessionId";
	public static final String PROCESS_TYPE = "processType";//流程
	/**
	 * Call outcomes are the words "SUCC" and "FAIL", unlike the "1"/"2" message-send outcomes in
	 * MSG_SEND_SUCC and MSG_SEND_FAIL, so each outcome must be written with its own group's
	 * constant.
	 */
	public static final String CALL_STATE_SUCC = "SUCC";//成功
	public static final String CALL_STATE_FAIL = "FAIL";//失败
	public static final String PROCESS_TYPE_CALLANSWER = "CallAnswer";//呼接通
	public static final String PROCESS_TYPE_KNOWARRIVE = "KnowArrive";//知晓呼
	public static final String PROCESS_TYPE_ARRIVE = "Arrive";//呼到达
	
	public static final String PROCESS_TYPE_INVITE = "Invite";//发起邀请 
	public static final String PROCESS_TYPE_ANSWER_CALLOK = "AnswerCallOK";//被邀通话解锁成功 
	public static final String PROCESS_TYPE_ANSWERCALLDROP = "AnswerCallDrop";//被邀通话解锁失败 
	public static final String PROCESS_TYPE_INVITE_CALLOK = "InviteCallOK";//邀请发起者通话解锁成功 
	public static final String PROCESS_TYPE_CALLDROP = "CallDrop";//通话中断 
	
	/**
	 * 当前使用进程的名称
	 */
	public static final String PROCESSNAME = "processName";
	
	public static final String DUR = "Dur";
	public static final String CONTACTER_DETAIL = "CONTACTER_DETAIL";/*联系人详情*/
	public static final String ADD_CONTACTER = "ADD_CONTACTER";/*添加联系人*/
	public static final String MSG_SEND_FAIL_REASON_NET_CONNECT_FAIL = "net_connect_fail";//网络连接失败
	public static final String MSG_SEND_FAIL_REASON_SERVER_ERROR = "server_error";//邀请失败
	public static final String PAGE_IN = "page_in";//进入页面
	public static final String PAGE_AFTER = "page_after";//离开页面
	
	public static final String SURPRISE_FROM_CONTACT = "P0040";//从通讯录进入惊喜空间
	
	/**
	 * DEVICE_PHONE is the device value WeaverInterfaceRecorder sends with each panel transfer;
	 * DEVICE_TV is the other device value defined here.
	 */
	public static final String DEVICE_TV = "TV";
	public static final String DEVICE_PHONE = "PHONE";
	
	//会话时间
	public static final String CONNECTION_TIME_LOGIN_TIME = "LOGIN_TIME";//登录
	public static final String CONNECTION_TIME_ANSWER_SHOW_IMG = "ANSWER_SHOW_IMG";//被邀显示图片的时间
	public static final String CONNECTION_TIME_INVITE_SHOW_IMG = "INVITE_SHOW_IMG";//发起邀请显示图片的时间
	public static final String CONNECTION_TIME_HUNGUP_TIME = "HUNGUP_TIME";//挂断时间
	public static final String CONNECTION_TIME_CALLER_RING = "CALLER_RING";//主叫显示回拨时间
	public static final String CONNECTION_TIME_SWITCH_ID_TIME = "SWITCH_ID_TIME";//切换身份时间
	
	// 业务异常
	public static final String MSG_SEND_SUCC = "1";// 短信发送成功
	public static final String MSG_SEND_FAIL = "2";// 短信发送失败
	
	//异常类型
	public static final String STEP_TYPE_SMS_UP_FAIL = "ST001";//上行短信异常
	/**
	 * Step sub-codes use a two-digit suffix (ST001_01 to ST001_04) while CE sub-codes use one
	 * digit, so code that splits a code at the underscore must not assume a fixed suffix width.
	 */
	public static final String STEP_TYPE_SMS_UP_FAIL_NET = "ST001_01";//上行短信异常 网络原因
	public static final String STEP_TYPE_SMS_UP_FAIL_INVILIED_SIM = "ST001_02";//上行短信异常 无效的sim卡
	public static final String STEP_TYPE_SMS_UP_FAIL_SEND_FAIL = "ST001_03";//上行短信异常 发送失败
	public static final String STEP_TYPE_SMS_UP_FAIL_SEND_OUTTIME= "ST001_04";//上行短信异常 发送超时
	public static final String STEP_TYPE_SMS_UP_SUC = "ST002";//上行短信成功
	public static final String STEP_TYPE_REQUEST_SERVER_SUC = "ST004";//向服务器请求随机码成功
	public static final String STEP_TYPE_GET_RANDOM_CODE = "ST005";//获取随机码成功
	public static final String STEP_TYPE_RESISTER_SUC = "ST006";//注册成功
	
	//通讯录漏斗业务指标
	public static final String P4 = "p4";
	public static final String P5 = "p5";
	
	//呼叫质量指标
	public static final String CALL_QUALITY_NET_TYPE_CMCC = "1";//中国移动
	public static final String CALL_QUALITY_NET_TYPE_CUCC = "2";//中国联通
	public static final String CALL_QUALITY_NET_TYPE_CTCC = "3";//中国电信
	public static final String CALL_QUALITY_NET_TYPE_OTHER = "4";//其他
	public static final String RT_CALL_QUALITY_VIDEO_SCREEN_MODE = "VIDEO_SCREEN_MODE";/*视频横竖屏*/
	public static final String RT_CALL_QUALITY_VIDEO_SCREEN_MODE_LAND = "1";
	public static final String RT_CALL_QUALITY_VIDEO_SCREEN_MODE_PORT = "2";
	public static final String RT_CALL_QUALITY_AUDIO_LISTEN_SPEAKER = "1";/*扬声器*/
	public static final String RT_CALL_QUALITY_AUDIO_LISTEN_WIREDHEADSET = "2";/*有线耳机*/
	public static final String RT_CALL_QUALITY_AUDIO_LISTEN_EARPIECE = "3";/*听筒*/
	/**
	 * Camera and mic switches use "1" for on and "2" for off, not the "1"/"0" pair of the online
	 * states.
	 */
	public static final String RT_CALL_QUALITY_VIDEO_CAMERA_OPEN = "1";//摄像头开
	public static final String RT_CALL_QUALITY_VIDEO_CAMERA_CLOSE = "2";//摄像头关
	public static final String RT_CALL_QUALITY_VIDEO_MIC_OPEN = "1";//语音开
	public static final String RT_CALL_QUALITY_VIDEO_MIC_CLOSE = "2";//语音关
	public static final String RT_CALL_QUALITY_TRANSPORT = "TRANSPORT";//传输			
	public static final String RT_CALL_QUALITY_VIDEO_RES = "VIDEO_RES";/*视频接收分辨率*/	
	public static final String RT_CALL_QUALITY_VIDEO_MIC = "VIDEO_MIC";/*视频麦克风是否可用*/
	public static final String RT_CALL_QUALITY_VIDEO_CAMERA = "VIDEO_CAMERA";/*摄像头是否可用*/
	public static final String RT_CALL_QUALITY_VIDEO_LISTEN = "VIDEO_LISTEN";/*视频扬声器是否可用*/
	/**
	 * Same values as the RT_CALL_QUALITY_AUDIO_LISTEN_* constants for the same device, so either
	 * set yields the same string for a speaker, wired headset or earpiece.
	 */
	public static final String RT_CALL_QUALITY_VIDEO_LISTEN_SPEAKER = "1";/*扬声器*/
	public static final String RT_CALL_QUALITY_VIDEO_LISTEN_WIREDHEADSET = "2";/*有线耳机*/
	public static final String RT_CALL_QUALITY_VIDEO_LISTEN_EARPIECE = "3";/*听筒*/
	public static final String RT_CALL_QUALITY_AUDIO_LISTEN = "VOICE_LISTEN";//语音  扬声器是否可用
	public static final String RT_CALL_QUALITY_NET = "NET";/*网络*/
	public static final String CALL_QUALITY_VIDEO_CODEC = "VIDEO_CODEC";//视频编码，解码时间						
	public static final String CALL_QUALITY_VOICE_DELAY = "VOICE_DELAY";//语音延时						
	public static final String CALL_QUALITY_VIDEO_DELAY = "VIDEO_DELAY";//视频延时						
	public static final String CALL_QUALITY_VIDEO_FPS = "VIDEO_FPS";//视频帧率/语音丢包率						
	public static final String CALL_QUALITY_VOICE_LOST_PACKAGE = "VOICE_LOST_PACKAGE";//语音丢包率						
	public static final String CALL_QUALITY_VIDEO_LOST_PACKAGE = "VIDEO_LOST_PACKAGE";//视频丢包率							
	public static final String CALL_QUALITY_LOST_FPS = "LOST_FPS";//掉帧率
}
