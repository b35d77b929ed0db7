/*
 * Sends one phone-account request (activation info, phone verification, user-info save or
 * check-code verification) as a POST and returns the first non-blank string parsed from the reply.
 * The constructor builds a RegisterJsonHandler and a JsonParse. It then calls initHandler, which
 * puts the parameters and URL for the HTTP_CHOICE on that handler. execute hands this prepared
 * handler to JsonParse.getParseData, so it depends on the constructor having run initHandler
 * first.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.RegisterJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyCheckCodeTask extends ICloudTask<String> {
	private static final String TAG = "VerifyCheckCodeTask";

	/**
	 * Sent as "source" by every branch of initHandler except a direct ACCOUNT_SAVE_USERINFO;
	 * ACCOUNT_VERIFY_PHONE sends it before falling through.
	 */
	private static final String SOURCE = "phone";
	
	private IJsonHandler<String> mHandler;

	private JsonParse mJsonParse  = null;

	public VerifyCheckCodeTask(Context context,String lpsutgt, String phoneNum,
		String checkCode,String passWord, HTTP_CHOICE choice) {
		super(context, null);
		mHandler = new RegisterJsonHandler(context, null);
		mJsonParse = new JsonParse();
		initHandler(lpsutgt,phoneNum,checkCode,passWord, choice);
	}
	
	public String execute() throws WeaverException {
		Logger.i(TAG, "Execute verify checkcode task with server.");
		List<String> results = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
		
		String result = null;
		// Only the first element counts. A null list, an empty list, or a first element that is
		// null or only whitespace gives null. For example, a reply parsed to [" "] returns null,
		// while ["ok", "x"] returns "ok".
		if (null != results && !results.isEmpty()
			&& null != results.get(0) 
			&& !"".equals(results.get(0).trim())) {
			result = results.get(0);
			Logger.d(TAG, "Verify checkcode task result:" + result);
		}
		return result;
	}
	
	private void initHandler(String lpsutgt,String phoneNum,String checkcode,
		String password,  HTTP_CHOICE choice) {
		// A null choice returns before setParams and setUrl, so neither is set on the handler.
		if (null == choice) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// Added for every non-null choice, including ones the switch does not handle.
		params.put("lpsutgt", lpsutgt);
		switch (choice) {
		case ACCOUNT_ACTIVATE_INFO:
			params.put("locale", "zh-CN");
			params.put("mobileNo", phoneNum);
			params.put("source", SOURCE);
			break;
		case ACCOUNT_VERIFY_PHONE:
			params.put("mobileNo", phoneNum);
			params.put("source", SOURCE);
			params.put("locale", "zh-CN");
			params.put("checkCode", checkcode);
			// falls through: the password and random code are sent as well
		case  ACCOUNT_SAVE_USERINFO:
			params.put("password", password);
			params.put("randomCode", checkcode);
			break;
		case ACCOUNT_VERIFY_CHECKCODE:
			params.put("lang", "zh-CN");
			params.put("checkCode", checkcode);
			params.put("password", password);
			params.put("mobileNo", phoneNum);
			params.put("source", SOURCE);
			break;
		default:
			// Any other choice sends only "lpsutgt", still to the URL getApi gives for that
			// choice.
			break;
		}
		mHandler.setParams(params);
		mHandler.setUrl(super.getApi(choice));
	}

	/**
	 * Always returns null; the request is sent only from execute.
	 */
	@Deprecated		
	@Override
	public List<String> run() throws WeaverException {
		return null;
	}

}
