/*
 * Loads the detail of one feed item, identified by id and category. The constructor creates the
 * feed-detail handler for the given user. It then fills the token, id and category params and sets
 * the URL configured for the choice. run posts the request through JsonParse and returns the
 * parsed items.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedItem;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.GetDetailFeedHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetDetailFeedTask extends ICloudTask<FeedItem>  {

	private IJsonHandler<FeedItem> mHandler;
	private JsonParse mJsonParse;
	private HTTP_CHOICE mChoice;
	
	public GetDetailFeedTask(Context context, String token, HTTP_CHOICE choice, long id, int category, String userid) {
		super(context, token);
		this.mHandler = new GetDetailFeedHandler(context, token, userid);
		this.mJsonParse = new JsonParse();
		this.mChoice = choice;
		initHandler(choice, id, category);
		
	}

	@Override
	public List<FeedItem> run() throws WeaverException {
		List<FeedItem> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
		// A non-null error code from the handler marks the task as failed through the base flag.
		// The parsed list, which may be null, is still returned.
		if (mHandler.getmErrorCode() != null) {
			super.setRequestSuccess(false);
		}
		return resultList;
	}
	
	public void initHandler(HTTP_CHOICE choice, long id, int category) {
		Map<String, Object> params = new HashMap<String, Object>();
		// token
		params.put("token", mToken);
		// id and category are sent as decimal strings; for example, id 42 becomes "42" and
		// category 3 becomes "3".
		params.put("id", String.valueOf(id));
		params.put("category", String.valueOf(category));
		mHandler.setParams(params);
		mHandler.setUrl(getApi(choice));
	}

}
