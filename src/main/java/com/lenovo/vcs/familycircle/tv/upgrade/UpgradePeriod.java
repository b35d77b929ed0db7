package com.lenovo.vcs.familycircle.tv.upgrade;

/**
 * The time to wait, in days, before the next check after an update or a skipped one.
 */
public class UpgradePeriod {

    private final int mDays;

    public UpgradePeriod(int days) {
        mDays = days;
    }

    public long getPeriodMillis() {
        // The 24L makes the product long; 7 days gives 604,800,000 ms, and an int would overflow
        // past about 24 days.
        return mDays * 24L * 60 * 60 * 1000;
    }
}
