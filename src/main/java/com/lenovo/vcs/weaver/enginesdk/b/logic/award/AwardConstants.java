/*
 * Holds the award logic's host name, the three URI paths AwardLogic dispatches on and the
 * parameter keys its handlers read; callers must use these exact strings, since paths are matched
 * with String.equals.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.award;

public class AwardConstants {
	public static final String LOGIC_HOST = "award";
	public static final class LogicPath{
		public static final String ADD_AWARD_NUM = "/useraction_add";	// 中大奖话费接口
		public static final String CHECK_JOIN_AWARD = "/useraction_check";//活动报名信息检查接口
		public static final String GET_REWARD_STATE = "/useraction_action";//领奖信息
	}
	
	public static final class LogicParam{
		public static final String TOKEN = "token";
		public static final String MOBILE_NO = "mobileNo";
		public static final String ACTION_ID = "actionId";
		public static final String CHANNEL = "channel";
	}
}
