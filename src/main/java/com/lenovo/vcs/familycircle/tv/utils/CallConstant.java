package com.lenovo.vcs.familycircle.tv.utils;

/**
 * Defaults for the camera: 15 fps at 320x240.
 */
public class CallConstant {

    /**
     * natified wmt camera rate(fps)
     */
    public static final int DEFAULT_FPS_NUM = 15;

    /**
     * natified wmt camera resolution
     */
    public static final int DEFAULT_WIDTH = 320;
    public static final int DEFAULT_HEIGHT = 240;

    /**
     * WmtCmosCamera flag
     */
    public static final boolean WmtCmosCamera = false;
}
