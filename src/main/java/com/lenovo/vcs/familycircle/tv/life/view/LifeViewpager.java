package com.lenovo.vcs.familycircle.tv.life.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * ViewPager of the life screen that does not page, by key or touch, while setCanScroll(false)
 * holds (the page's scroll view has moved away from its top).
 */
public class LifeViewpager extends ViewPager {
	private boolean mCanScroll = true;

	public LifeViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean getCanScroll() {
		return mCanScroll;
	}

	public void setCanScroll(boolean canScroll) {
		mCanScroll = canScroll;
	}

	@Override
	public boolean executeKeyEvent(KeyEvent event) {
		// With && the ViewPager's own handling is never reached while blocked, and false passes
		// the key on.
		return mCanScroll && super.executeKeyEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Not intercepting leaves the touch to the page's children, such as its scroll view.
		return mCanScroll && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mCanScroll && super.onTouchEvent(event);
	}
}
