package com.lenovo.vcs.familycircle.tv.upgrade;

import android.content.Context;

/**
 * How an upgrade check runs: the URL asked, whether to ask at all, whether to tell the user that
 * there is no update, and the period before the next check. No builder call forces or
 * auto-starts an update.
 */
public class UpgradeOptions {

    private String mCheckUrl;
    private boolean mCheckUpdate;
    private boolean mCheckPackageName;
    private boolean mShowNoUpdateUI;
    private boolean mForceUpdate;
    private boolean mAutoUpdate;
    private UpgradePeriod mUpdatePeriod;

    public String getCheckUrl() {
        return mCheckUrl;
    }

    public boolean shouldCheckUpdate() {
        return mCheckUpdate;
    }

    public boolean shouldShowNoUpdateUI() {
        return mShowNoUpdateUI;
    }

    public boolean shouldForceUpdate() {
        return mForceUpdate;
    }

    public boolean shouldAutoUpdate() {
        return mAutoUpdate;
    }

    public UpgradePeriod getUpdatePeriod() {
        return mUpdatePeriod;
    }

    public static class Builder {
        /**
         * build returns this same object, so builder calls after build still change the options it
         * gave.
         */
        private final UpgradeOptions mOptions = new UpgradeOptions();

        /**
         * The context is not kept or used.
         */
        public Builder(Context context) {
        }

        /**
         * Left unset, the period is null.
         */
        public Builder updatePeriod(UpgradePeriod period) {
            mOptions.mUpdatePeriod = period;
            return this;
        }

        public Builder checkUrl(String url) {
            mOptions.mCheckUrl = url;
            return this;
        }

        public Builder checkUpdate(boolean checkUpdate) {
            mOptions.mCheckUpdate = checkUpdate;
            return this;
        }

        public Builder checkPackageName(boolean checkPackageName) {
            mOptions.mCheckPackageName = checkPackageName;
            return this;
        }

        public Builder showNoUpdateUI(boolean showNoUpdateUI) {
            mOptions.mShowNoUpdateUI = showNoUpdateUI;
            return this;
        }

        /**
         * Flags not set stay false and the URL stays null.
         */
        public UpgradeOptions build() {
            return mOptions;
        }
    }
}
