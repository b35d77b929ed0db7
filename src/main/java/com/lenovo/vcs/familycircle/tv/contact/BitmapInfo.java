package com.lenovo.vcs.familycircle.tv.contact;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * A bitmap shown in an ImageView of a CoverLayout, so the layout can free it on recycle().
 */
public class BitmapInfo {
	/**
	 * Held weakly, so this entry never keeps the bitmap from being collected.
	 */
	public WeakReference<Bitmap> bm;
	public ImageView imageView;

	public BitmapInfo(Bitmap bitmap, ImageView imageView) {
		this.bm = new WeakReference<Bitmap>(bitmap);
		this.imageView = imageView;
	}
}
