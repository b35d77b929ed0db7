/*
 * Names the "cms" logic host, the request parameter keys and the four paths that RecommendLogic
 * compares against a request's URI path to pick a handler.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.recommend;

public class RecommendConstants {

	public final static String LOGIC_HOST = "cms";

	public final static class LogicParam {

		public static final String TOKEN = "token";
		public static final String COUNT_NUMBER = "countNumber";
		public static final String CATEGORY = "category";
		public static final String LAST_RCM_ID = "lastId";
		public static final String RCM_STATUS = "status";
	}

	/**
	 * Each path includes the leading slash because URI.getPath() returns it with one.
	 */
	public final static class LogicPath {
		public static final String RCM_CHECK_NEW = "/cms_checknew";
		public static final String RCM_FRONT = "/cms_rcmfront";
		public static final String RCM_TYPELIST = "/cms_typelist";
		public static final String RCM_CONTENTS ="/cms_contents";
	}
}
