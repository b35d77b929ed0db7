/*
 * Turns D-pad keys on a TV page into two fixed stops: from the top, down glides to an offset read
 * from a dimension resource, and up from anywhere within that offset jumps back to the top. The
 * listener hears each down or up press before the position check, and setCanScroll(false) swallows
 * down presses while up presses then get the plain ScrollView handling.
 */
package com.lenovo.vcs.familycircle.tv.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import com.lenovo.vcs.familycircle.tv.R;

public class LifeScrollView extends ScrollView {
    private boolean mCanScroll = true;
    private int mMove_Y = getResources().getDimensionPixelSize(R.dimen.life_moveY_first);

    public LifeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ScrollViewMoveListen mScrollViewMoveListen;

    public interface ScrollViewMoveListen {
        public void isReachUp();

        public void isMove();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Down away from the top falls through to the normal ScrollView handling, so only the
        // first step is the fixed jump.
        if (keyCode == event.KEYCODE_DPAD_DOWN) {
            if(!mCanScroll){
                Log.d("dj", "scroll view onkeydown return");
                return true;
            }
            if (mScrollViewMoveListen != null) {
                mScrollViewMoveListen.isMove();
            }
            if (getScrollY() == 0) {
                this.smoothScrollTo(0, mMove_Y);
                return true;
            }
        }else if(keyCode == event.KEYCODE_DPAD_UP){
            if(mCanScroll){
                if(!mCanScroll){
                    Log.d("dj", "scroll view onkeydown return");
                    return true;
                }
                if (mScrollViewMoveListen != null) {
                    mScrollViewMoveListen.isReachUp();
                }
                if (getScrollY() <= mMove_Y) {
                    this.fullScroll(View.FOCUS_UP);
                    return true;
                }
            }      
        } 
        return super.onKeyDown(keyCode, event);

    }

    public void setScrollViewMoveListen(ScrollViewMoveListen scrollViewMoveListen) {
        this.mScrollViewMoveListen = scrollViewMoveListen;
    }
    public void setCanScroll(boolean canScroll){
        mCanScroll = canScroll;
    }



}
