package com.lenovo.vcs.familycircle.tv.contact;

import android.view.View;

import com.lenovo.vcs.coverflow.view.components.ui.containers.interfaces.ILightFrame;
import com.lenovo.vcs.coverflow.view.components.ui.containers.interfaces.IViewObserver;

/**
 * Frees the bitmaps of a cover that the cover flow has taken off the screen.
 */
public class BitmapViewObserver implements IViewObserver {

    @Override
    public void onViewRemovedFromParent(View view, int position) {
        // Views that are not an ILightFrame are left alone, and position is not used.
        if (view instanceof ILightFrame) {
            ((ILightFrame) view).recycle();
        }
    }
}
