/*
 * Logs in with a passport and password and returns the first string a WeaverTokenHandler parses
 * from the reply. The request is a POST to the HTTPS config URL. The constructor runs init, which
 * creates the handler (holding the UpdateVersion) and a JsonParse, before initHandler fills in the
 * request. Only ACCOUNT_WEAVER_LOGIN sets parameters and URL. Compared with WeaverLoginTask, it
 * sends no server version, country code or "retInfo", keeps JsonParse's default retry, and stores
 * nothing after the call.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.LoginInfo;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.WeaverTokenHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeaverTokenTask extends ICloudTask<String> {
	
	private static final String TAG = "WeaverTokenTask";
	
	private IJsonHandler<String> mHandler;

	private JsonParse mJsonParse  = null;
	
	public WeaverTokenTask(Context context, HTTP_CHOICE choice, LoginInfo info, 
			UpdateVersion model) {

		super(context, null);
		// init must run first because initHandler writes onto mHandler.
		init(context, model);
		initHandler(choice, info);
	}
	
	private void init(Context context, UpdateVersion model) {
		mHandler = new WeaverTokenHandler(context, null, model);
		mJsonParse = new JsonParse();
	}

	public String execute() throws WeaverException {
		Logger.i(TAG, "Execute get weaver token task with server.");
		List<String> results = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
		
		String result = null;
		// The first element is returned as is, even if null or blank; only a null or empty list
		// gives null.
		if (null != results && !results.isEmpty()) {
		    result = results.get(0);
		}
		return result;
	}
	
	private void initHandler(HTTP_CHOICE choice, LoginInfo info) {
		if (null == choice) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		switch (choice) {
		case ACCOUNT_WEAVER_LOGIN:
			params.put("passport", info.getPassport());
			params.put("password", info.getPassword());
			// Account type 3 adds the app key, secret and domain; other types send none of them.
			if ( info.getAccountType() == 3) {
				params.put("appKey", info.getAppKey());
				params.put("appSecret", info.getAppSecret());
				params.put("appDomain", info.getAppDomain());
			}
			// The captcha and its random number are sent together, only when a captcha is set.
			if (info.getCaptcha() != null) {
				Logger.d(TAG, "Weaver account login checkcode:" + info.getCaptcha());
				params.put("captcha", info.getCaptcha());
				params.put("randomCode", info.getRandomNumForCaptcha());
			}
			mHandler.setParams(params);
			mHandler.setUrl(getApi());
			break;
		default:
			break;
		}
	}
	
	private String getApi() {
		// The login URL is the HTTPS config value rather than a per-choice API.
		return mConfigManager.getConfigValueHTTPS();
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
