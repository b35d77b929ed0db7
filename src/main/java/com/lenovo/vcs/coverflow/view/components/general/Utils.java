/*
 * Static helpers: two read the default display's width or height through the activity's window
 * manager, and one cuts a path down to its last segment.
 */
package com.lenovo.vcs.coverflow.view.components.general;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

public class Utils {
	public static int getScreenWidth(Activity context) {
		Display display = context.getWindowManager().getDefaultDisplay();
		int width;
		// Display.getSize exists only from HONEYCOMB_MR2 (API 13) on, so older devices fall back
		// to the deprecated getWidth and getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point outSize = new Point();
			display.getSize(outSize);
			width = outSize.x;
		} else {
			width = display.getWidth();
		}
		return width;

	}
	
	public static int getScreenHeight(Activity context){
		Display display = context.getWindowManager().getDefaultDisplay();
        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point outSize = new Point();
            display.getSize(outSize);
            height = outSize.y;
        } else {
            height = display.getHeight();
        }
        return height;
		
	}

	/**
    if a path like: /aaa/bbb/tempFile, then it only get "tempFile"
	 */
	public static String getLastName(String path) {
		int index = path.lastIndexOf('/');
		// With no '/' the whole string comes back unchanged; a trailing '/' yields an empty
		// string, e.g. "/aaa/" gives "".
		if (index >= 0) {
			return path.substring(index + 1);
		}
		return path;
	}
}
