package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vcs.familycircle.tv.data.recommendation.RCMDetail;
import com.lenovo.vcs.familycircle.tv.data.recommendation.Recommendation;

import java.util.List;

public abstract class RCMDetailFetcherCallback {
	private Recommendation mRCMItem;
	
	public Recommendation getmRCMItem() {
		return mRCMItem;
	}

	public void setmRCMItem(Recommendation rCMItem) {
		this.mRCMItem = rCMItem;
	}

	/**
	 * Keeps the recommendation the details are for, since receiveRCMDetails gets only the detail
	 * list.
	 */
	public RCMDetailFetcherCallback(Recommendation rcmItem) {
		this.mRCMItem = rcmItem;
	}
	
	/**
	 * When get the detail, we need to callback the detail set.
	 * @param rcmDetailList
	 */
	public abstract void receiveRCMDetails(List<RCMDetail> rcmDetailList);
}
