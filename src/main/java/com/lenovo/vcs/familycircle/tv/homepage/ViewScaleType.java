package com.lenovo.vcs.familycircle.tv.homepage;

import android.widget.ImageView;

/**
 * Describes scale types to be applied for {@link ImageView}.
 * 
 */
public enum ViewScaleType {
	/**
	 * Scale the image uniformly (maintain the image's aspect ratio) to fit
	 * the insides of the view. Scaled image is completely scaled inside of
	 * view. At least one dimension (width or height) will fit exactly
	 * in the view bounds.
	 * 
	 */
	FIT_INSIDE,

	/**
	 * Scale the image uniformly (maintain the image's aspect ratio) to fill the
	 * entire area of the view. The image will be centered within the
	 * view bounds.
	 * 
	 */
	CROP;

	/**
	 * Every scale type not listed, including CENTER, MATRIX and CENTER_CROP, maps to CROP.
	 */
	public static ViewScaleType fromImageView(ImageView imageView) {
		switch (imageView.getScaleType()) {
		case FIT_CENTER:
		case FIT_XY:
		case FIT_START:
		case FIT_END:
		case CENTER_INSIDE:
			return FIT_INSIDE;
		case CENTER_CROP:
		default:
			return CROP;
		}
	}
}
