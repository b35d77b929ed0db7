package com.lenovo.vcs.familycircle.tv.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo files on external storage and bitmaps from resources.
 */
public class BitmapCovertTool {
	public static final String TAG = BitmapCovertTool.class.getName();

	/** A new, empty JPEG file for a photo; null when it cannot be made. */
	public static String createPhotoFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "familycircle/photo");
		// isDirectory comes first because mkdirs returns false for a directory that already
		// exists.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			Log.w(TAG, "cannot make " + dir);
			return null;
		}
		// Names come from the current time in milliseconds, e.g. photo_1000.jpg.
		File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
		try {
			file.createNewFile();
		} catch (IOException e) {
			Log.w(TAG, "cannot make " + file, e);
			return null;
		}
		return file.getAbsolutePath();
	}

	public static boolean saveBitmap2file(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// JPEG at quality 90; the answer is whatever compress reports.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Log.w(TAG, "cannot write " + path, e);
			return false;
		} finally {
			// The stream is closed on every path, and an error while closing is dropped.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static Bitmap getBitmapFromResources(Context context, int resId) {
		// Returns null when the resource cannot be decoded as a bitmap.
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
