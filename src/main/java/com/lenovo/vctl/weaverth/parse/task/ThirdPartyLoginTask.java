/*
 * Handles third-party login and binding a mobile number to the account. login() posts a
 * third-party token and parses an AccountInfo response. checkBinding(), getBindingCheckCode(),
 * doBinding() and unBinding() each post to their own endpoint and parse a Boolean response. Each
 * call builds a fresh handler, params map and JsonParse, so calls share only the context, mToken
 * and the base task's API lookup. run() returns null and is not used for these requests.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.model.Response;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.ThirdPartyLoginJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.WeaverLoginJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdPartyLoginTask extends ICloudTask<AccountInfo> {	
	public ThirdPartyLoginTask(Context context, String token) {
		super(context, token);
	}

	public Response<AccountInfo> login(String thirdPartyToken, int accountSrc,String openid) {
		// The handler is created with a null token and a new UpdateVersion object. The third-party
		// token travels only in the params.
		IJsonHandler<AccountInfo> handler = new WeaverLoginJsonHandler(mContext, null, new UpdateVersion());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", thirdPartyToken);
		// accountSrc is mapped to tokenOrigin: 5 sends 3, 6 sends 4, and 7 sends 12 together with
		// openid. Any other value sends only the token, and openid is then ignored.
		if (accountSrc == 5) {
			params.put("tokenOrigin", 3);
		}else if (accountSrc == 6) {
			params.put("tokenOrigin", 4);
		}else if (accountSrc == 7) {
			params.put("tokenOrigin", 12);
			params.put("openid", openid);
		}
		handler.setParams(params);
		handler.setUrl(getApi(HTTP_CHOICE.THIRD_PARTY_LOGIN));
		JsonParse parse = new JsonParse();
		return parse.getSingleParseResp(handler, NetConnect.POST, true);
	}

	public Response<Boolean> checkBinding(String countryCode, String mobileNo) {
		// This handler is built with a null token, and no token is put in the params.
		IJsonHandler<Boolean> handler = new ThirdPartyLoginJsonHandler(mContext,null);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("countryCode", countryCode);
		params.put("mobileNo", mobileNo);
		// thirdApp is sent as the string "1" by each of the four binding calls.
		params.put("thirdApp", "1");
		handler.setParams(params);
		handler.setUrl(getApi(HTTP_CHOICE.CHECK_BINDING_MOBILE));
		JsonParse parse = new JsonParse();
		return parse.getSingleParseResp(handler, NetConnect.POST, true);
	}

	public Response<Boolean> getBindingCheckCode(String countryCode, String mobileNo) {
		// Both the handler and the params use mToken from construction.
		IJsonHandler<Boolean> handler = new ThirdPartyLoginJsonHandler(mContext,mToken);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", mToken);
		params.put("countryCode", countryCode);
		params.put("mobileNo", mobileNo);
		params.put("thirdApp", "1");
		handler.setParams(params);
		handler.setUrl(getApi(HTTP_CHOICE.ACCOUNT_SEND_CHECKCODE));
		JsonParse parse = new JsonParse();
		return parse.getSingleParseResp(handler, NetConnect.POST, true);
	}

	public Response<Boolean> doBinding(String countryCode, String mobileNo, String checkCode) {
		IJsonHandler<Boolean> handler = new ThirdPartyLoginJsonHandler(mContext,mToken);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", mToken);
		params.put("countryCode", countryCode);
		params.put("mobileNo", mobileNo);
		// The mobile fields from getBindingCheckCode are sent again here, together with the
		// checkCode.
		params.put("checkCode", checkCode);
		params.put("thirdApp", "1");
		handler.setParams(params);
		handler.setUrl(getApi(HTTP_CHOICE.DO_BINDING_MOBILE));
		JsonParse parse = new JsonParse();
		return parse.getSingleParseResp(handler, NetConnect.POST, true);
	}
	/**
	 * The request sends only the task's mToken, and the token argument is not put in the params.
	 */
	public Response<Boolean> unBinding(String token) {
		IJsonHandler<Boolean> handler = new ThirdPartyLoginJsonHandler(mContext,mToken);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", mToken);
		handler.setParams(params);
		handler.setUrl(getApi(HTTP_CHOICE.MOBILE_PHONE_UNBIND));
		JsonParse parse = new JsonParse();
		return parse.getSingleParseResp(handler, NetConnect.POST, true);
	}
	/**
	 * Returns null; login and binding go through the named methods.
	 */
	@Override
	public List<AccountInfo> run() throws WeaverException {
		return null;
	}
	
	
}
