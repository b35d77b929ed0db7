/*
 * Serves content recommendation requests for the "cms" host: the constructor registers the
 * instance with WeaverService, and doHandleRequest dispatches on the URI path to one of four
 * handlers. Each handler reads typed parameters, calls the matching WeaverBaseAPI method and hands
 * the result to handleResponse. A NetworkErrorException from any call is turned into a
 * NETWORK_FAILURE response with no data.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.recommend;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverConstants;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.WeaverAbstractLogic;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.StringUtility;

import java.net.URI;

public class RecommendLogic extends WeaverAbstractLogic {

	/**
	 * Key under which this handler is registered; built per instance from "weaver" and the "cms"
	 * host.
	 */
	private URI mRecommendLogicUri = StringUtility.generateUri("weaver", RecommendConstants.LOGIC_HOST, null);

	public RecommendLogic(Context context) {
		super(context);
		Log.e(getClass(), "RecommendLogic init~");
		WeaverService.getInstance().registerLogicHandler(mRecommendLogicUri, this);
	}

	@Override
	public void doHandleRequest(WeaverRequest request) {
		if (request == null) {
			Log.e(getClass(), "RecommendLogic WeaverRequest is null");
			return;
		}
		Log.e(getClass(), "RecommendLogic handle request:" + request.toString());

		// Exact string match on the path; a path matching none of the four branches returns
		// without setting a response.
		String logicPath = request.getURI().getPath();
		if (RecommendConstants.LogicPath.RCM_FRONT.equals(logicPath)) {
			getRecommendFrontList(request);
		} else if (RecommendConstants.LogicPath.RCM_TYPELIST.equals(logicPath)) {
			getRecommendTypeList(request);
		} else if (RecommendConstants.LogicPath.RCM_CHECK_NEW.equals(logicPath)) {
			recommendCheckNew(request);
		} else if (RecommendConstants.LogicPath.RCM_CONTENTS.equals(logicPath)){
			getRecommendContentList(request);
		} 
	}

	public void getRecommendFrontList(WeaverRequest request) {
		String token = (String) request.getParameter(RecommendConstants.LogicParam.TOKEN);
		// The count must be stored as an Integer: unboxing throws NullPointerException when it is
		// absent, and a stored Long throws ClassCastException. Both are thrown before the try
		// block, so neither is mapped to NETWORK_FAILURE.
		int countNumber = (Integer) request.getParameter(RecommendConstants.LogicParam.COUNT_NUMBER);
		try {
			handleResponse(request, WeaverBaseAPI.recommendGetFrontList(token, countNumber));
		} catch (NetworkErrorException e) {
			request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}

	private final void recommendCheckNew(WeaverRequest request) {
		String token = (String) request.getParameter(RecommendConstants.LogicParam.TOKEN);
		try {
			// Needs only the token; no count or paging values are read.
			handleResponse(request, WeaverBaseAPI.recommendCheckNew(token));
		} catch (NetworkErrorException e) {
			request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}

	private final void getRecommendTypeList(WeaverRequest request) {
		String token = (String) request.getParameter(RecommendConstants.LogicParam.TOKEN);
		// Reads the same count key as the front list, with the same Integer unboxing rule.
		int countNumber = (Integer) request.getParameter(RecommendConstants.LogicParam.COUNT_NUMBER);
		try {
			handleResponse(request, WeaverBaseAPI.recommendGetTypeList(token, countNumber));
		} catch (NetworkErrorException e) {
			request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}
	

	private final void getRecommendContentList(WeaverRequest request) {
		String token = (String) request.getParameter(RecommendConstants.LogicParam.TOKEN);
		int category = (Integer) request.getParameter(RecommendConstants.LogicParam.CATEGORY);
		// lastId must be stored as a Long, and category and count as Integers; an Integer stored
		// under lastId fails the cast rather than widening to long.
		long lastId = (Long) request.getParameter(RecommendConstants.LogicParam.LAST_RCM_ID);
		int countNumber = (Integer) request.getParameter(RecommendConstants.LogicParam.COUNT_NUMBER);
		try {
			handleResponse(request, WeaverBaseAPI.recommendGetContentList(token, category,lastId,countNumber));
		} catch (NetworkErrorException e) {
			request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}

}
