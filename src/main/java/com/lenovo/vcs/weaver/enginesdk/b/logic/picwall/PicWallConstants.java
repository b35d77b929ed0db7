/*
 * Names the "picwall" logic host, the "/list" path and four parameter keys; the keys are
 * case-sensitive, so "update_At" must be spelled exactly as written.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.picwall;

public class PicWallConstants {

	public final static String LOGIC_HOST = "picwall";

	public final static class LogicParam {
		public static final String TOKEN = "token";
		public static final String COUNT_NUMBER = "count_number";
		public static final String FIRST_NUMBER = "first_number";
		public static final String UPDATE_AT = "update_At";
	}

	public final static class LogicPath {
		public static final String LIST = "/list";
	}
}
