/*
 * Extends ViewPager for remote-control input. Back is swallowed, and Enter or right on the last
 * page calls the registered FirstCallBack instead of paging. Elsewhere those two keys go to
 * ViewPager's own handling, and every other key returns false unhandled.
 */
package com.lenovo.vcs.familycircle.tv.firststory;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class FirstViewPager extends ViewPager {
	private FirstCallBack callback;
	
	public FirstViewPager(Context context) {
		super(context);
	}
	
	public FirstViewPager(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public void setCallback(FirstCallBack cb) {
		callback = cb;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		
		int position = getCurrentItem();
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			consume = true;
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// The last page is found from the attached child count, so this matches only while
			// every page is attached.
			if(position == (getChildCount() - 1) && callback != null) {
				callback.doFinish();
			} else {
				consume = super.onKeyDown(keyCode, event);				
			}
		}

		return consume;
	}

	public interface FirstCallBack {
		void doFinish();
	}
}
