/*
 * Posts either a token to activate or a SIM id and serial number for one-step login, and returns
 * the first non-null string parsed from the reply. Each constructor runs init, which creates a
 * WeaverTokenHandler and a JsonParse. It then calls initHandler with a fixed HTTP_CHOICE, and that
 * choice sets how many string arguments are read.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.WeaverTokenHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeaverTokenActiveTask extends ICloudTask<String> {
	
	private static final String TAG = "WeaverTokenActiveTask";
	
	private IJsonHandler<String> mHandler;

	private JsonParse mJsonParse  = null;

	/**
	 * Uses ACCOUNT_ACTIVE_TOKEN with the token as the only argument.
	 */
	public WeaverTokenActiveTask(Context context, String token) {
		super(context, null);
		init(context);
		initHandler(HTTP_CHOICE.ACCOUNT_ACTIVE_TOKEN, token);
	}
	
	/**
	 * Uses ACCOUNT_ONE_LOGIN, passing simId and serialNo in that order.
	 */
	public WeaverTokenActiveTask(Context context, String simId, String serialNo) {
        super(context, null);
        init(context);
        initHandler(HTTP_CHOICE.ACCOUNT_ONE_LOGIN, simId, serialNo);
    }
	
	private void init(Context context) {
		mHandler = new WeaverTokenHandler(context, null, null);
		mJsonParse = new JsonParse();
	}

	public String execute() throws WeaverException {
		Logger.i(TAG, "Execute active weaver token task with server.");
		List<String> results = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
		
		String result = null;
		// Only null is rejected, so a blank string is still returned: a reply parsed to [""] gives
		// "".
		if (null != results && !results.isEmpty()
			&& null != results.get(0)) {
			result = results.get(0);
		}
		return result;
	}
	
	/**
	 * Arguments are positional: ACCOUNT_ACTIVE_TOKEN reads args[0] as the token, and
	 * ACCOUNT_ONE_LOGIN reads args[0] as simId and args[1] as serialNo, so it needs two values.
	 */
	private void initHandler(HTTP_CHOICE choice, String... args) {
		if (null == choice) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		switch (choice) {
		case ACCOUNT_ACTIVE_TOKEN:
			params.put("token", args[0]);
			break;
		case ACCOUNT_ONE_LOGIN:
			params.put("simId", args[0]);
			params.put("serialNo", args[1]);
			break;
		default:
			// Unlike the other tasks here, an unhandled choice returns without setting parameters
			// or URL.
			return;
		}
		mHandler.setParams(params);
		mHandler.setUrl(super.getApi(choice));
	}

	@Deprecated		
	@Override
	public List<String> run() throws WeaverException {
		return null;
	}

}
