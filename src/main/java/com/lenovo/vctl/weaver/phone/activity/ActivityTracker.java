package com.lenovo.vctl.weaver.phone.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that is most likely on top: the last one resumed, until it pauses. It
 * learns of them once registered as the application's activity lifecycle callbacks.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker sInstance = new ActivityTracker();

    /**
     * Weak, so the static tracker never keeps a finished activity alive. get can return null once
     * the activity is collected.
     */
    private WeakReference<Activity> mTop = new WeakReference<Activity>(null);

    public static ActivityTracker getAT() {
        return sInstance;
    }

    public Activity getPossibleTop() {
        return mTop.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTop = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clear only when the paused activity is the one held, so a late pause of another activity
        // leaves a newer top in place.
        if (mTop.get() == activity) {
            mTop = new WeakReference<Activity>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
