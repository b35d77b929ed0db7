/*
 * Fetches the logged-in account's information, with one request shape serving two login methods.
 * initHandler decides by HTTP_CHOICE whether the credential string is sent as a Lenovo token or as
 * a device serial number. run posts it through JsonParse and returns null when the reply yields no
 * accounts.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.AccountJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录账号查询任务<br>
 *
 */
public class AccountTask extends ICloudTask<AccountInfo> {

	public static final String TAG = "AccountTask";

	private IJsonHandler<AccountInfo> mHandler;
	private JsonParse mJsonParse;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param token
	 *            登录信息（Lenovo登录时为Token，与服务器交互令牌；默认账号登录时为设备SN序列号）
	 *            <br>
	 *            注意：账号登录方式不同，使用对应的接口 <br>
	 *            仅用登录信息类型来区分不同的登录接口访问
	 * @param type
	 */
	public AccountTask(Context context, String token, HTTP_CHOICE type) {
		super(context, token);

		mHandler = new AccountJsonHandler(mContext, mToken);
		mJsonParse = new JsonParse();

		initHandler(type);
	}

	@Override
	public List<AccountInfo> run() throws WeaverException {
		Logger.i(TAG, "Execute get login account information task with server.");

		List<AccountInfo> accountList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
		
		if(accountList != null && !accountList.isEmpty()) {
			// Only the first entry is logged, though the whole list is returned.
			Logger.d(TAG, "Get account information successfully!"+accountList.get(0).toString());
		} else {
			Logger.w(TAG, "Get account information is null from server!");
			accountList = null;
		}

		return accountList;
	}

	private void initHandler(HTTP_CHOICE type) {// Lenovo登录：联想登录时才有。默认账号登录：默认账号登录时才有
		if (type != null) {
			Map<String, Object> param = new HashMap<String, Object>();
			// The credential held in mToken goes under "token" for Lenovo login and under
			// "deviceSN" for default-account login. Any other type returns before params or URL
			// are set.
			switch (type) {
			case ACCOUNT_LENOVO_LOGIN: // Lenovo登录接口
				param.put("token", mToken);
				break;

			case ACCOUNT_DEFAULT_LOGIN: // 默认账号登录接口
				param.put("deviceSN", mToken);
				break;

			default:
				return;
			}

			mHandler.setParams(param);
			mHandler.setUrl(super.getApi(type));
		}
	}

}
