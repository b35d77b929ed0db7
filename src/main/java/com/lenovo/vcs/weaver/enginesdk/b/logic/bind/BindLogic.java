/*
 * Serves bind requests for the weaver URI with host bind: doHandleRequest matches the URI path
 * against BindConstants.LogicPath and calls one of three handlers. Each handler reads the token
 * and any other parameters, calls the matching WeaverBaseAPI method and passes its result to the
 * inherited handleResponse. A NetworkErrorException sets NETWORK_FAILURE with a null body instead.
 * The constructor registers the object with the WeaverService singleton.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.bind;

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

/**
 * 绑定业务
 *
 */
public class BindLogic extends WeaverAbstractLogic{
	private URI mBindLogicUri;
	
	public BindLogic(Context context) {
		super(context);
		mBindLogicUri = StringUtility.generateUri("weaver", BindConstants.LOGIC_HOST, null);
		Log.e(this.getClass(), "BindLogic init~");
		// Registration comes after mBindLogicUri is assigned, because that field is the key passed
		// here.
		WeaverService.getInstance().registerLogicHandler(mBindLogicUri, this);
	}

	@Override
	public void doHandleRequest(WeaverRequest req) {
		if(req == null){
			Log.e(this.getClass(), "BindLogic WeaverRequest is null");
		}
		else{
			Log.e(this.getClass(), "BindLogic handle request:"+req.toString());
			// Comparison is exact and case-sensitive, so a path of "/getBeBind" matches nothing
			// and no handler runs.
			String path = req.getURI().getPath();
			
			if(BindConstants.LogicPath.IS_BIND.equals(path))
			{
				isBind(req);
			}
			else if(BindConstants.LogicPath.GET_BIND_DATA.equals(path)){
				getBindData(req);
			}
			else if(BindConstants.LogicPath.SEND_BIND_MSG.equals(path)){
				sendBindMsg(req);
			}
		}
		
	}
	/**
	 * 判断是否已绑定
	 * @param req
	 */
	public void isBind(WeaverRequest req){
		String userToken = (String) req.getParameter(BindConstants.LogicParam.TOKEN);
		try {
			handleResponse(req, WeaverBaseAPI.isBindPhone(userToken));
		} catch (NetworkErrorException e) {
			req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}
	/**
	 * 获取绑定请求参数
	 * @param req
	 */
	public void getBindData(WeaverRequest req){
		String userToken = (String) req.getParameter(BindConstants.LogicParam.TOKEN);
		try {
			handleResponse(req, WeaverBaseAPI.getBindPhoneData(userToken));
		} catch (NetworkErrorException e) {
			req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}
	/**
	 * 发送手机绑定信息
	 * @param req
	 */
	public void sendBindMsg(WeaverRequest req){
		String userToken = (String) req.getParameter(BindConstants.LogicParam.TOKEN);
		String friendId = (String) req.getParameter(BindConstants.LogicParam.FRIENDID);
		// type is unboxed from an Integer on read, so it must be present; a missing value throws
		// NullPointerException before the message is sent.
		int type = (Integer) req.getParameter(BindConstants.LogicParam.TYPE);
		String content = (String) req.getParameter(BindConstants.LogicParam.CONTENT);
		try {
			handleResponse(req, WeaverBaseAPI.sendBindMsg(userToken, friendId, type, content));
			
		} catch (NetworkErrorException e) {
			req.setResponse(WeaverConstants.RequestReturnCode.NETWORK_FAILURE, null);
		}
	}
}
