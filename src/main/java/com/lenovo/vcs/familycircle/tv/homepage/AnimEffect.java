/*
 * Builds Android view animations with accelerating interpolators: a fade, a centre-pivot scale, a
 * scale-plus-vertical-slide set and a fixed one-second horizontal slide. The two scale builders
 * read values stored by setAttributs, so it must be called first; until then all scales and the
 * duration are 0.
 */
package com.lenovo.vcs.familycircle.tv.homepage;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimEffect {
	private float fromXScale;
	private float fromYScale;
	private float toXScale;
	private float toYScale;

	private long duration;

	  /**
	   * Independent of the stored fields; startOffset delays the fade, and the view is not held at
	   * the final alpha afterwards.
	   */
	  public Animation alphaAnimation(float f, float t, long duration,
	      long startOffset) {
	    AlphaAnimation alpha = new AlphaAnimation(f, t);
	    alpha.setDuration(duration);
	    alpha.setStartOffset(startOffset);
	    alpha.setInterpolator(new AccelerateInterpolator());
	    return alpha;

	  }

	public Animation createAnimation() {
		// Pivots at the view's centre, and fill-after keeps the final scale once it ends.
		ScaleAnimation scaleAnimation = new ScaleAnimation(fromXScale,
				toXScale, fromYScale, toYScale, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());

		scaleAnimation.setDuration(duration);
		return scaleAnimation;
	}

	public void setAttributs(float fromX, float toX, float fromY, float toY,
			long duration) {
		this.fromXScale = fromX;
		this.fromYScale = fromY;
		this.toXScale = toX;
		this.toYScale = toY;

		this.duration = duration;
	}

	/**
	 * f and t are absolute pixel offsets on the y axis; the true flag makes the set share its
	 * interpolator with its children.
	 */
	public Animation createReflectAnimation(float f, float t) {
		// 倒影
		AnimationSet reflectAnimation = new AnimationSet(true);
		reflectAnimation.setFillAfter(true);
		ScaleAnimation relflectScaleAnimation = new ScaleAnimation(
				fromXScale, toXScale, fromYScale, toYScale,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		relflectScaleAnimation.setFillAfter(true);
		relflectScaleAnimation.setInterpolator(new AccelerateInterpolator());
		relflectScaleAnimation.setDuration(duration);
		TranslateAnimation reflectTranslateAnimation =
		new TranslateAnimation( 0, 0, f, t );
		reflectTranslateAnimation.setFillAfter(true);
		reflectTranslateAnimation.setInterpolator(new AccelerateInterpolator());
		reflectTranslateAnimation.setDuration(duration);
		reflectAnimation.addAnimation(relflectScaleAnimation);
		reflectAnimation.addAnimation(reflectTranslateAnimation);
		return reflectAnimation;
	}
	public Animation createRecommendTranslateAnimation( float f, float t ) {
		TranslateAnimation reflectTranslateAnimation =
		new TranslateAnimation( f, t, 0, 0);
		reflectTranslateAnimation.setInterpolator(new AccelerateInterpolator());
		// Without fill-after the view jumps back to its start once the second ends.
		reflectTranslateAnimation.setDuration( 1000 );
		return reflectTranslateAnimation;
	}
}
