/*
 * Holds the bind logic's host name, the URI paths that BindLogic dispatches on and the parameter
 * keys its handlers read; values must equal the strings callers put in request URIs and
 * parameters.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.bind;

public class BindConstants {
	public static final String LOGIC_HOST = "bind";
	public static final class LogicPath{
		public static final String IS_BIND = "/GetBeBind";
		/**
		 * 获取绑定请求列表
		 */
		public static final String GET_BIND_DATA = "/getBindPhoneData";
		/**发送绑定信息*/
		public static final String SEND_BIND_MSG = "/conmessage_send";
	}
	
	public static final class LogicParam {
	    public static final String TOKEN = "token";
	    public static final String FRIENDID = "friendId";
	    public static final String TYPE = "type";
	  	public static final String CONTENT = "content";
	    
	  }
	}
