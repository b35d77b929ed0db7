/*
 * Requests a feed list from a URL the caller supplies, not from a configured API. The constructor
 * builds a feed-list handler for the user and fills the params through initHandler with no paging
 * cursor and no count, so up to Integer.MAX_VALUE items are asked for. initHandler is public and
 * can be called again to replace the params. run returns the parsed list and flags failure when
 * there is an error code, while exec returns the whole Response from JsonParse.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedItem;
import com.lenovo.vctl.weaverth.model.Response;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.GetFeedListHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetFeedListTask extends ICloudTask<FeedItem> {
    public static final int DEFAULT_MAX_COUNT = Integer.MAX_VALUE;
    private IJsonHandler<FeedItem> mHandler;
    private JsonParse mJsonParse;
    public static final int TYPE_FROM_PROFILE = 0;
    public static final int TYPE_FROM_FEED = 1;

	public GetFeedListTask(Context context, String token, String userId,String url) {
		super(context, token);
		this.mHandler = new GetFeedListHandler(context, token,userId, 0);
		this.mJsonParse = new JsonParse();
		// A null uid is passed here, so this constructor never sets the uid param, even though the
		// caller type is profile.
		initHandler(url,null, -1, null, null,TYPE_FROM_PROFILE);
	}

	@Override
	public List<FeedItem> run() throws WeaverException {
		List<FeedItem> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
		if (mHandler.getmErrorCode() != null) {
			super.setRequestSuccess(false);
		}
		return resultList;
	}
	
	public Response<List<FeedItem>> exec(){
		return mJsonParse.getParseResp(mHandler, NetConnect.POST, true);
	}

	public void initHandler(String url, String usrid, int count,
			List<String> lastIds, List<String> categorys, int callerType) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", mToken);
		params.put("all", String.valueOf(1));
		if (lastIds != null && !lastIds.isEmpty()) {
			params.put("lastId", lastIds);
			params.put("lastCategory", categorys);
			Log.d("FeedDebug", "lastIds = " + lastIds +" categorys = " + categorys);
		}
		// A zero or negative count means no limit; for example, -1 becomes Integer.MAX_VALUE.
		if (count <= 0) {
			params.put("countNumber", Integer.MAX_VALUE);
		} else {
			params.put("countNumber", count);
		}
		if (callerType == TYPE_FROM_PROFILE && usrid != null && !usrid.isEmpty()) {
			
			params.put("uid", usrid);
		}
		params.put("showBinding", "1");
		mHandler.setParams(params);
		mHandler.setUrl(url);
	}

}
