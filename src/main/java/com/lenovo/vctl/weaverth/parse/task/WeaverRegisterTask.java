/*
 * Runs one step of phone registration from a RegisterInfo as a POST and returns a string result.
 * The steps are register, activation info, phone verify, save user info, check-code verify and
 * captcha verify. The constructor keeps the choice in mChoice and builds a RegisterJsonHandler.
 * For captcha verification, initHandler replaces that handler with a GeneralSimpleJsonHandler
 * before setting parameters and URL. execute reads mChoice again, so the constructor's choice
 * decides both the request sent and how the reply becomes a result.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.RegisterInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.GeneralSimpleJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.RegisterJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeaverRegisterTask extends ICloudTask<String> {
	
	private static final String TAG = "WeaverRegisterTask";

	private static final String SOURCE = "phone";
	
	private IJsonHandler<String> mHandler;

	private JsonParse mJsonParse = null;
    /**
     * Kept so execute can tell the captcha-verify case apart after construction.
     */
    HTTP_CHOICE mChoice;
	
	public WeaverRegisterTask(Context context, RegisterInfo info, HTTP_CHOICE choice) {
		super(context, null);
		// Needed here because initHandler passes mContext to the captcha handler it may create.
		mContext = context;
		mHandler = new RegisterJsonHandler(context, null);
		mJsonParse = new JsonParse();
		mChoice = choice;
		initHandler(info, choice);
	}
	
	public String execute() throws WeaverException {
		Logger.i(TAG, "execute weaver register task with server.");
		List<String> results = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
		
		String result = null;
		// For captcha verification the reply's content does not decide the result: a non-null
		// error code on the handler marks the request failed and returns null; otherwise the
		// literal "success" is returned.
		if (mChoice == HTTP_CHOICE.ACCOUNT_REGISTER_VERIFY_CAPTCHA) {
		    if (mHandler.getmErrorCode() != null) {
		        super.setRequestSuccess(false);
		        Logger.i(TAG, "vefify captcha FAIL!");
		    } else {
		        Logger.i(TAG, "verify captcha success! status:" + results.get(0));
		        result = "success";
		    }
		} else {
            // Every other choice returns the first element only when it is non-null and not blank,
            // otherwise null.
            if (null != results && !results.isEmpty()
                    && null != results.get(0)
                    && !"".equals(results.get(0).trim())) {
                result = results.get(0);
                Logger.d(TAG, " weaver register task result:" + result);
            }		    
		}
		return result;
	}
	
	private void initHandler(RegisterInfo info, HTTP_CHOICE choice) {
		if (null == choice) {
			return;
		}
		// A null info also stops here, so no parameters or URL are set.
		if (null == info || null == choice) {
		    return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// Sent with every request that passes the null checks, whatever the choice.
		params.put("serverVersion", "2");
		switch (choice) {
		case ACCOUNT_REGISTER_PHONE:
		    params.put("lpsutgt", info.getLpsutgt());
			params.put("passport", info.getPassport());
			params.put("countryCode", info.getCountryCode());
			params.put("source", SOURCE);
			break;
		case ACCOUNT_ACTIVATE_INFO:
			params.put("lpsutgt", info.getLpsutgt());
			params.put("locale", "zh-CN");
			// From here on, "mobileNo" is filled from the passport field of RegisterInfo.
			params.put("mobileNo", info.getPassport());
			params.put("countryCode", info.getCountryCode());
			params.put("source", SOURCE);
			break;
		case ACCOUNT_VERIFY_PHONE:
			params.put("lpsutgt", info.getLpsutgt());
			params.put("mobileNo", info.getPassport());
			params.put("countryCode", info.getCountryCode());
			params.put("source", SOURCE);
			params.put("locale", "zh-CN");
			params.put("checkCode", info.getCheckCode());
			break;
		case  ACCOUNT_SAVE_USERINFO:
		    params.put("lpsutgt", info.getLpsutgt());
			params.put("password", info.getPassword());
			// Saving user info uses getRandomCode, while captcha verification uses
			// getCaptchaRandomCode.
			params.put("randomCode", info.getRandomCode());
            params.put("realName", info.getUserName());
            params.put("gender", info.getGender());
			break;
		case ACCOUNT_VERIFY_CHECKCODE:
		    params.put("lpsutgt", info.getLpsutgt());
			params.put("lang", "zh-CN");
			params.put("checkCode", info.getCheckCode());
			params.put("password", info.getPassword());
			params.put("mobileNo", info.getPassport());
			params.put("countryCode", info.getCountryCode());
			params.put("source", SOURCE);
			break;
		case ACCOUNT_REGISTER_VERIFY_CAPTCHA:
		    // The constructor's RegisterJsonHandler is dropped. This new handler, built with
		    // mToken, gets the parameters and URL below, and it is the one whose error code
		    // execute checks.
		    mHandler = new GeneralSimpleJsonHandler(mContext, mToken);
		    params.put("mobileNo", info.getPassport());
		    params.put("countryCode", info.getCountryCode());
		    params.put("captcha", info.getCaptcha());
		    params.put("randomCode", info.getCaptchaRandomCode());
		    break;
		// Unhandled choices send only "serverVersion", to the URL for that choice.
		default:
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
