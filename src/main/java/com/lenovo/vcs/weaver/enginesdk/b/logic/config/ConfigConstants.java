/*
 * Holds the host name, the single URI path and the parameter key for config logic requests.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.config;

public class ConfigConstants {
	public static final String LOGIC_HOST = "config";
	public static final class LogicPath{
		public static final String GET_CONFIG = "/login";
	}

	public static final class LogicParam {
		public static final String KEYS = "keys";
	}
}
