package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vcs.familycircle.tv.data.recommendation.Recommendation;

import java.util.List;

/**
 * recommendation callback
 */
public interface RCMFetcherCallback {

	/**
	 * When get the list, we need to callback the list set.
	 * @param rcmList
	 */
	public void receiveRCMList(List<Recommendation> rcmList);
}
