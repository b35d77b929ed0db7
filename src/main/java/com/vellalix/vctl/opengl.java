package com.vellalix.vctl;

/**
 * Declares only static native methods, whose bodies are implemented outside Java. Several take a
 * long address plus int arguments and return a long or a boolean.
 */
public class opengl {
	public static native long ConvertYuv(long addr, int w, int h);

	public static native boolean Draw();

	public static native long ConvertYuv420(long addr, int w, int h);

	public static native boolean Draw420(long yaddr, int w, int h, int v);

	public static native void StartCapture();

	public static native void StopCapture();
	
	public static native boolean getfalse();
	
	public static native boolean gettrue();

	public static native boolean DrawInit();

	public static native boolean DrawFinish();
}
