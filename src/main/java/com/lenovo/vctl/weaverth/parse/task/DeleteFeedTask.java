/*
 * Deletes one feed item by its id. The constructor passes the id to the DeleteFeedHandler and also
 * to initHandler, which sends it as the "id" parameter to the endpoint chosen by choice. run
 * returns the parsed list as it is, without turning an empty list into null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.DeleteFeedHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeleteFeedTask extends ICloudTask<Integer> {
	private IJsonHandler<Integer> mHandler;
	private JsonParse mJsonParse;

    /**
     * 初始化参数
     */
	public DeleteFeedTask(Context context, String token, long feedId, HTTP_CHOICE choice) {
		super(context, token);
		mHandler = new DeleteFeedHandler(context, token, feedId);
		mJsonParse = new JsonParse();
		this.initHandler(choice, feedId);
	}

	@Override
	public List<Integer> run() throws WeaverException {
		return mJsonParse.getParseData(mHandler, NetConnect.POST, true);
	}
	
    /**
     * The method is public, so calling it again overwrites the parameters and URL on the same
     * handler; an id of 1001 is sent as "1001".
     */
    public void initHandler(HTTP_CHOICE choice, long id){ 
        Map<String, Object> pairs = new HashMap<String, Object>();
        pairs.put("token", mToken);
        pairs.put("id", String.valueOf(id));
        
        mHandler.setParams(pairs);
        mHandler.setUrl(getApi(choice));
    }

}
