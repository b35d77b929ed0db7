package com.lenovo.vcs.familycircle.tv.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

/**
 * The home page's row of tabs; scrolls to a tab in a given time.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	private Scroller mScroller;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	/**
	 * Scroller takes a start and a distance, so the target is turned into offsets from the current
	 * scroll position.
	 */
	public void smoothScrollTo(int x, int y, int duration) {
		mScroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY(), duration);
		// Makes the next frame call computeScroll, which drives the animation.
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Asks for another frame until the Scroller is done.
			postInvalidate();
		} else {
			// Lets HorizontalScrollView's own flings run when this Scroller is idle.
			super.computeScroll();
		}
	}
}
