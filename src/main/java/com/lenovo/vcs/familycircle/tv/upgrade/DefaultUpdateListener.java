package com.lenovo.vcs.familycircle.tv.upgrade;

import android.util.Log;

/**
 * The listener of a check that is given none: it shows nothing and takes an offered update.
 */
public class DefaultUpdateListener extends AbstractUpgradeListener {

    public static final String TAG = DefaultUpdateListener.class.getName();

    @Override
    public void onShowNoUpdateUI() {
        Log.d(TAG, "no update");
    }

    /**
     * Needs setHandler first.
     */
    @Override
    public void onShowUpdateUI(UpgradeInfo upgradeInfo) {
        Log.d(TAG, "update to " + upgradeInfo.version);
        // Accepts the offer at once, with no question to the user.
        mHandler.obtainMessage(UpgradeManager.MSG_INFORM_UPDATE, upgradeInfo).sendToTarget();
    }

    @Override
    public void onShowUpdateProgressUI(UpgradeInfo upgradeInfo, int progress) {
        Log.d(TAG, "download progress:" + progress);
    }
}
