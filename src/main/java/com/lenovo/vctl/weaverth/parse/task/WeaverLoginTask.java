/*
 * Logs a user in over HTTPS with a passport and password, and returns the first AccountInfo parsed
 * from the reply, saving its audio mode on the way. The constructor must run init before
 * initHandler: init creates the WeaverLoginJsonHandler, which holds the UpdateVersion, and a
 * JsonParse with HTTP retry off. initHandler then writes the parameters and URL onto that handler.
 * Only ACCOUNT_WEAVER_LOGIN fills the handler in; with any other choice it gets no parameters or
 * URL.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.config.AudioConfigManager;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.model.LoginInfo;
import com.lenovo.vctl.weaverth.model.UpdateVersion;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.WeaverLoginJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeaverLoginTask extends ICloudTask<AccountInfo> {
	
	private static final String TAG = "WeaverLoginTask";
	private IJsonHandler<AccountInfo> mHandler;
	private JsonParse mJsonParse  = null;
	
	public WeaverLoginTask(Context context, HTTP_CHOICE choice, LoginInfo info, 
			UpdateVersion model) {

		super(context, null);
		// Order matters: initHandler calls mHandler.setParams, so init must create the handler
		// first or that call would hit a null field.
		init(context, model);
		initHandler(choice, info);
	}
	
	private void init(Context context, UpdateVersion model) {
		mHandler = new WeaverLoginJsonHandler(context, null, model);
		mJsonParse = new JsonParse();
		// Retry is turned off only in this task; the other tasks here keep JsonParse's default.
		mJsonParse.setHttpRetry(false);
	}

	public AccountInfo execute() throws WeaverException {
		Logger.i(TAG, "Execute get weaver token task with server.");
		List<AccountInfo> results = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
		
		AccountInfo result = null;
		if (null != results && !results.isEmpty()) {
		    result = results.get(0);
	    	// Whenever the reply parses to at least one account, its audio mode is stored through
	    	// AudioConfigManager before the account is returned.
	    	AudioConfigManager.getInstance(mContext).saveAudioMode(result.getAudioMode());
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
			// "serverVersion" is sent only for a non-null, non-empty API version; an empty string
			// leaves it out.
			if (info.getAPIVersion() != null && !info.getAPIVersion().isEmpty()) {
				params.put("serverVersion", info.getAPIVersion());
			}
			if (null != info && null != info.getCountryCode()) {
			    params.put("countryCode", info.getCountryCode());
			}
			params.put("password", info.getPassword());
			params.put("retInfo", "1");
			// Account type 3 adds the app key, secret and domain; other types send none of them.
			if ( info.getAccountType() == 3) {
				params.put("appKey", info.getAppKey());
				params.put("appSecret", info.getAppSecret());
				params.put("appDomain", info.getAppDomain());
			}
			// The captcha and its random number go together, and only when a captcha is set.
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
		// The login URL is the HTTPS config value, not ICloudTask.getApi(choice) as the per-choice
		// tasks use.
		return mConfigManager.getConfigValueHTTPS();
	}

	@Deprecated	
	@Override
	public List<AccountInfo> run() throws WeaverException {
		return null;
	}

}
