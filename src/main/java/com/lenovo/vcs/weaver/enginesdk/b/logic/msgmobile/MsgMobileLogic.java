/*
 * Serves set and get requests for a stored mobile number: the constructor registers the instance
 * with WeaverService under a URI for the "msgmobile" host, and doHandleRequest picks a handler by
 * the request path. Each handler reads its parameters, makes the matching WeaverBaseAPI call and
 * passes the result to handleResponse, or sets NETWORK_FAILURE with no data when the call throws
 * NetworkErrorException.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.msgmobile;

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

public class MsgMobileLogic extends WeaverAbstractLogic {

	/**
	 * Built once per instance from "weaver" and LOGIC_HOST; it is the key under which this handler
	 * is registered in the constructor.
	 */
	private URI mMsgMobileLogicUri = StringUtility.generateUri("weaver", MsgMobileConstants.LOGIC_HOST, null);

	public MsgMobileLogic(Context context) {
		super(context);
		Log.e(getClass(), "MsgMobileLogic init~");
		WeaverService.getInstance().registerLogicHandler(mMsgMobileLogicUri, this);
	}

	@Override
	public void doHandleRequest(WeaverRequest request) {
		if (request == null) {
			Log.e(getClass(), "UrgePhotoLogic WeaverRequest is null");
			return;
		}
		Log.e(getClass(), "UrgePhotoLogic handle request:" + request.toString());

		// Paths are compared exactly, so "/SetTvMobile" matches but "/settvmobile" does not; any
		// other path returns without this method setting a response.
		String logicPath = request.getURI().getPath();
		if (MsgMobileConstants.LogicPath.SET_MSG_MOBILE.equals(logicPath)) {
			setMsgMobile(request);
		
		} else if (MsgMobileConstants.LogicPath.GET_MSG_MOBILE.equals(logicPath)) {
			getMsgMobile(request);
		} 

	}
	
	public void setMsgMobile(WeaverRequest request) {
		String token = (String) request.getParameter(MsgMobileConstants.LogicParam.TOKEN);
		String mobileNo = (String) request.getParameter(MsgMobileConstants.LogicParam.MOBILE_NO);
		try {
			handleResponse(request, WeaverBaseAPI.setMsgMobile(token, mobileNo));
		} catch (NetworkErrorException e) {
			request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}
	
	public void getMsgMobile(WeaverRequest request) {
		String token = (String) request.getParameter(MsgMobileConstants.LogicParam.TOKEN);
		try {
			handleResponse(request, WeaverBaseAPI.getMsgMobile(token));
		} catch (NetworkErrorException e) {
			request.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}
}
