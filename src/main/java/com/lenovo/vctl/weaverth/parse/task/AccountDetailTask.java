/*
 * Queries one account's details from the server, either the signed-in user's own or a contact's,
 * found by phone number or user ID. The constructor builds the request through initHandler.
 * execute posts it via JsonParse and returns the first parsed entry, or null when the reply holds
 * none. run only satisfies ICloudTask and always returns null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountDetailInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.AccountDetailJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号查询详情任务 <br>
 *
 */
public class AccountDetailTask extends ICloudTask<AccountDetailInfo> {

	private static final String TAG = "AccountDetailTask";

    private IJsonHandler<AccountDetailInfo> mHandler;
    private JsonParse mJsonParse;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param token
	 *            用户身份验证信息
	 * @param type
	 *            查询用户的类型( 根据此类型决定调用服务器接口 ：{@link HTTP_CHOICE})
	 * @param updateAt
	 *            最后更新时间(可为null)
	 * @param phoneNum
	 *            想要查询的用户的手机号
	 * @param userId
	 *            想要查询的用户的ID
	 */
    public AccountDetailTask(Context context, String token, HTTP_CHOICE type, String updateAt, String phoneNum, String userId){
        super(context, token);
        
        mHandler = new AccountDetailJsonHandler(super.mContext, super.mToken);
        mJsonParse = new JsonParse();
 
        initHandler(type, updateAt, phoneNum, userId);
    }

    /**
     * 任务执行入口
     * @return 账号信息
     * @throws WeaverException
     */
    public AccountDetailInfo execute() throws WeaverException {
    	Logger.i(TAG, "Execute query account detail information task with server.");
        List<AccountDetailInfo> accountList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        AccountDetailInfo account = null;
        if(accountList != null && !accountList.isEmpty() && accountList.get(0) != null) {
        	account = accountList.get(0);
        	Logger.d(TAG, "Query account detail task result:"+account.getUserId());
        }
        
        return account;
    }

	@Override
	@Deprecated
	public List<AccountDetailInfo> run() throws WeaverException {
		return null;
	}
	
	private void initHandler(HTTP_CHOICE type, String updateAt, String phoneNum, String userId) {
        // A null type, or any type other than the two below, leaves the handler with no params or
        // URL, since the method returns before they are set.
        if(type != null) {
        	Map<String,Object> param = new HashMap<String, Object>();
        	
        	switch (type) {
			case ACCOUNT_DETAIL_INFO:
				param.put("type", "0");
        		if(updateAt != null) {
            		param.put("updateAt", updateAt);
            	} 
				break;
			case CONTACT_ACCOUNT_DETAIL:
				// A phone number takes precedence. When both phoneNum and userId are given, the
				// query is type "2" by phone and userId is not sent. Only a null phoneNum falls
				// back to type "1" with userId, which may itself be null.
				if(phoneNum != null) {
					param.put("type", "2");
					param.put("queryParam", phoneNum);
					param.put("showDevices", "1");
				} else {
					param.put("type", "1");
					param.put("queryParam", userId);
					param.put("showDevices", "1");
				}
				break;
			default:
				return;
			}
        	
        	// The token is added after the switch, so it is present only for the handled types.
        	param.put("token", mToken);
        	mHandler.setParams(param);
        	mHandler.setUrl(super.getApi(type));
        }
	}
}
