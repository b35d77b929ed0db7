package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vcs.familycircle.tv.data.gift.GiftRelItem;

import java.util.List;

public interface GiftFetcherCallback {
	/**
	 * Gift Fetcher callback
	 * @param list the gift list
	 */
	void receiveGiftList(List<GiftRelItem> list);
}
