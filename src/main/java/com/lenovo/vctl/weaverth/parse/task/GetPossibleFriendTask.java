/*
 * Fetches possible-friend entries for the account's mobile number. The constructor builds the
 * handler, then initHandler sets the token, a fixed page of 200 entries starting at 0, and the URL
 * for the given choice. run returns whatever JsonParse parses, which may be null or an empty list.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.NewFriendCacheEntity;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.PossibleFriendHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetPossibleFriendTask extends ICloudTask<NewFriendCacheEntity> {

	private IJsonHandler<NewFriendCacheEntity> mHandler;
	private JsonParse mJsonParse;

	public GetPossibleFriendTask(Context context, String token, String AccountMobileNum, HTTP_CHOICE choice) {
		super(context, token);
		this.mHandler = new PossibleFriendHandler(context, token, AccountMobileNum);
		this.mJsonParse = new JsonParse();
		initHandler(choice);
	}

	@Override
	public List<NewFriendCacheEntity> run() throws WeaverException {
		return mJsonParse.getParseData(mHandler, NetConnect.POST, true);
	}
	
	
	public void initHandler(HTTP_CHOICE choice) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The paging values are strings and always ask for the first page: offset "0", size "200".
		params.put("firstNumber", "0");
        params.put("countNumber", "200");
        params.put("token", mToken);
		mHandler.setParams(params);
		mHandler.setUrl(getApi(choice));
	}

}
