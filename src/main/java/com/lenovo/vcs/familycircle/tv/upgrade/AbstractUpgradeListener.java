package com.lenovo.vcs.familycircle.tv.upgrade;

import android.content.Context;
import android.os.Handler;

/**
 * What the upgrade check reports to: no update, an update to offer, the download's progress
 * (percent, -1 on failure), errors. The user's answer to an offer goes back to UpgradeManager
 * through the handler it sets.
 */
public abstract class AbstractUpgradeListener extends TaskListener<Integer, UpgradeInfo> {

    protected Context mContext;
    protected Handler mHandler;
    protected UpgradeOptions mOptions;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setHandler(Handler handler) {
        // The handler carries the user's answer to an offer back to UpgradeManager.
        mHandler = handler;
    }

    public void setUpdateOptions(UpgradeOptions options) {
        mOptions = options;
    }

    /**
     * Called when the check finds nothing newer.
     */
    public abstract void onShowNoUpdateUI();

    /**
     * Called with the offered update; the listener answers through mHandler.
     */
    public abstract void onShowUpdateUI(UpgradeInfo upgradeInfo);

    /**
     * progress is a percent, or -1 when the download failed.
     */
    public abstract void onShowUpdateProgressUI(UpgradeInfo upgradeInfo, int progress);
}
