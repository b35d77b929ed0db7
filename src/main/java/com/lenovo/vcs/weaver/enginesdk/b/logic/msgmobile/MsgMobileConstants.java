/*
 * Names the logic host, the request parameter keys and the two request paths that MsgMobileLogic
 * uses to route and read mobile-number requests.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.msgmobile;

public class MsgMobileConstants {

	public final static String LOGIC_HOST = "msgmobile";
	

	public final static class LogicParam {

		public static final String TOKEN = "token";
		public static final String MOBILE_NO = "mobileNo";
	}
	

	public final static class LogicPath {

		public static final String SET_MSG_MOBILE = "/SetTvMobile";
		public static final String GET_MSG_MOBILE = "/GetTvMobile";
	}
}
