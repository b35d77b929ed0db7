/*
 * Holds the facing, image format, frame rate and preview size requested for a camera.
 */
package com.lenovo.vcs.familycircle.tv.camera;

public class CameraConfig {
	public int facing = 0;
	
    public int format;   //means image format
    public  int fps;
    public  int width;
    public  int height;
    
}
