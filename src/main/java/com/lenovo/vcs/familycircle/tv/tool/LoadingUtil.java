/*
 * Shows and hides a loading animation on one ImageView. startShowLoading makes the view visible
 * and runs R.anim.loading, and stopShowLoading clears the animation and hides the view. The
 * mIsLoading flag stops repeated start calls from restarting the animation and makes stop do
 * nothing unless loading is under way.
 */
package com.lenovo.vcs.familycircle.tv.tool;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.lenovo.vcs.familycircle.tv.R;

public class LoadingUtil {

    private Context mContext;
    private ImageView mLoadingImage;
    /**
     * True from a successful start until stop. It stays false whenever the image view is null,
     * because start then does nothing.
     */
    private boolean mIsLoading = false;

    public LoadingUtil(Context context, ImageView loadingImage) {
        mContext = context;
        mLoadingImage = loadingImage;
    }

    public void startShowLoading() {
        Log.d("FamilyCircleAddContact", "startShowLoading");
        if (!mIsLoading && mLoadingImage != null) {
            mIsLoading = true;
            mLoadingImage.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.loading);
            // Overrides any interpolator in the animation resource, so it runs at a constant rate.
            anim.setInterpolator(new LinearInterpolator());
            mLoadingImage.startAnimation(anim);
        }
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void stopShowLoading() {
        if (mIsLoading) {
            Log.d("FamilyCircleAddContact", "-----------isLoading = " + mIsLoading);
            if (mLoadingImage != null) {
                Log.d("FamilyCircleAddContact", "-----------stopShowLoading");
                mLoadingImage.clearAnimation();
                // INVISIBLE, not GONE, keeps the view's layout space, so surrounding views do not
                // shift when loading ends.
                mLoadingImage.setVisibility(View.INVISIBLE);
                mIsLoading = false;
            }
        }
    }

}
