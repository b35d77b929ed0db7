/*
 * Holds the host name, the single URI path and the request parameter keys for camera logic
 * requests.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.camera;

public class CameraConstants {
	public static final String LOGIC_HOST = "camera";
	public static final class LogicPath{
		public static final String GET_PUBLIC_LIST = "/getpubliclist";
	}

	public static final class LogicParam {
		public static final String TOKEN = "token";
		public static final String START_POS = "start_pos";
		public static final String RANGE = "range";
	}
}
