/*
 * Serves award requests for the weaver URI with host award: doHandleRequest picks one of three
 * handlers by URI path. Each handler reads its parameters from the request, calls the matching
 * WeaverBaseAPI method and passes the result to the inherited handleResponse. A
 * NetworkErrorException instead sets NETWORK_FAILURE with a null body. The constructor registers
 * the object with the WeaverService singleton, so creating it is what connects it to requests.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.award;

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

public class AwardLogic extends WeaverAbstractLogic {
	private URI mAwardLogicUri;

	public AwardLogic(Context context) {
		super(context);
		// The handler key is built from scheme "weaver" and AwardConstants.LOGIC_HOST with no
		// path, and it must be assigned before the registration below uses it.
		mAwardLogicUri = StringUtility.generateUri("weaver", AwardConstants.LOGIC_HOST, null);
		Log.e(getClass(), "AwardLogic init~");
		WeaverService.getInstance().registerLogicHandler(mAwardLogicUri, this);
	}

	@Override
	public void doHandleRequest(WeaverRequest req) {
		if (req == null) {
			Log.e(this.getClass(), "AwardLogic WeaverRequest is null");
		} else {
			Log.e(this.getClass(), "AwardLogic handle request:"
					+ req.toString());
			// Only the path is compared, exactly and case-sensitively; a path matching none of the
			// three constants runs no handler.
			String path = req.getURI().getPath();

			if (AwardConstants.LogicPath.ADD_AWARD_NUM.equals(path)) {
				awardAddMobileNum(req);
			} else if (AwardConstants.LogicPath.CHECK_JOIN_AWARD.equals(path)) {
				awardCheckJoin(req);
			} else if (AwardConstants.LogicPath.GET_REWARD_STATE.equals(path)) {
				awardGetState(req);
			}
		}
	}
	

	/**
	 * 报名参加活动, 并送出抽奖机会
	 * @param req	
	 * 				- 
	 * 				<p>Required String param: token (调用者的token)
	 * 				<p>Required String param: mobileNo (需要参加抽奖的手机号)
	 * 				<p>Required long param: actionId
	 */
	public void awardAddMobileNum(WeaverRequest req) {
		String token = (String) req.getParameter(AwardConstants.LogicParam.TOKEN);
		String mobileNo = (String) req.getParameter(AwardConstants.LogicParam.MOBILE_NO);
		// The Long is unboxed at once, so actionId must be present and a Long; a missing value
		// throws NullPointerException before any network call.
		long actionId =  (Long)req.getParameter(AwardConstants.LogicParam.ACTION_ID);
		
		try {
			handleResponse(req, WeaverBaseAPI.awardAddMobileNum(token, mobileNo, actionId));
		} catch (NetworkErrorException e) {
			// Only NetworkErrorException becomes a response here; any other exception from the
			// call or from handleResponse goes up to the caller.
			req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}
	
	/**
	 * 检查用户是否报名参加了某活动
	 * @param req
	 * 				- 
	 * 				<p>Required String param: token (调用者的token)
	 * 				<p>Required long param: actionId (queried action id)
	 */
	private final void awardCheckJoin(WeaverRequest req) {
		String token = (String) req.getParameter(AwardConstants.LogicParam.TOKEN);
		// Kept boxed until longValue() below, so a missing actionId fails there, still before the
		// network call.
		Long actionId = (Long) req.getParameter(AwardConstants.LogicParam.ACTION_ID);
		
		try {
			handleResponse(req, WeaverBaseAPI.awardCheckJoin(token, actionId.longValue()));
		} catch (NetworkErrorException e) {
			req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}
	
	
	/**
	 * 用户的领取奖励信息查询
	 * @param req
	 * 				- 
	 * 				<p>Required String param: token (调用者的token)
	 * 				<p>Required String param: channel
	 */
	private final void awardGetState(WeaverRequest req)
	{
		String token = (String) req.getParameter(AwardConstants.LogicParam.TOKEN);
		String channel = (String)req.getParameter(AwardConstants.LogicParam.CHANNEL);
		
		try {
			handleResponse(req, WeaverBaseAPI.awardGetState(token, channel));
		} catch (NetworkErrorException e) {
			req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
		
	}
	
	

}
