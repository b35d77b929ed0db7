/*
 * Carries the gift relation item that a receive request concerns. The item is set in the
 * constructor and can be replaced through the setter, and a subclass handles the boolean outcome
 * in onFinish.
 */
package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vcs.familycircle.tv.data.gift.GiftRelItem;

/**
 * gift received callback
 */
public abstract class GiftReceiveCallback {

    /**
     * the GiftRelItem
     */
    private GiftRelItem mGiftRelItem;

    public GiftRelItem getmGiftRelItem() {
        return mGiftRelItem;
    }

    public void setmGiftRelItem(GiftRelItem giftRelItem) {
        mGiftRelItem = giftRelItem;
    }

    public GiftReceiveCallback(GiftRelItem giftRelItem) {
        mGiftRelItem = giftRelItem;
    }

    /**
     * notify gift received result.
     * 
     * @param result
     *            result
     */
    public abstract void onFinish(boolean result);
}
