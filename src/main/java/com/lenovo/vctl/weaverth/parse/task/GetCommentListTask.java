/*
 * Fetches comment lists for several feed objects in one request. Each parsed item is a map from a
 * Long key to that object's comments. The constructor creates the JsonParse and calls initHandler,
 * which builds the handler and its parameters. The request URL is taken from the caller rather
 * than from getApi. run posts the request and marks the task failed when the handler reports an
 * error code.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedComment;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.GetCommentListHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取留言列表
 */
public class GetCommentListTask extends ICloudTask<HashMap<Long,ArrayList<FeedComment>>> {
	
	private JsonParse mJsonParse;
	
	GetCommentListHandler mHandler;
	
	public GetCommentListTask(Context context, String token, List<String> objIds, 
			List<String> category, int countNumber, int firstNumber, String url){
		super(context, token);
		this.mJsonParse = new JsonParse();
		initHandler(context, token, objIds, category, countNumber, firstNumber, url);
	}
	
	/**
	 * 运行
	 */
	@Override
	public List<HashMap<Long,ArrayList<FeedComment>>> run() throws WeaverException  {
	    List<HashMap<Long,ArrayList<FeedComment>>> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
	    // The list is returned even when an error code is set, and an empty list is not turned
	    // into null.
	    if(mHandler.getmErrorCode()!=null){
	    	super.setRequestSuccess(false);
	    }
	    return resultList;
	}

	/**
	 * 创建网络请求
	 * @param objIds 需要拉取在哪些动态列表
	 * @param category 留言列表type
	 * @param countNumber 要拉取的条数
	 * @param firstNumber 偏移位置
	 * @param url 请求地址
	 */
	public void initHandler(Context context, String token, List<String> objIds, List<String> category, 
			int countNumber, int firstNumber, String url) {
		// The handler is created here rather than in the constructor, so mHandler stays null until
		// initHandler runs. Calling it again swaps in a fresh handler.
		mHandler = new GetCommentListHandler(context, token);
        Map<String, Object> pairs = new HashMap<String, Object>();
        pairs.put("token", mToken);
        // The objIds and category lists go into the map as List objects, not as strings; the
        // handler decides how they are encoded.
        pairs.put("objIds", objIds);
        pairs.put("types", category);
        
        pairs.put("countNumber", countNumber);
        pairs.put("firstNumber", firstNumber);
        mHandler.setParams(pairs);
        // The caller's url is used exactly as given, whereas the other tasks build their URL
        // through getApi.
        mHandler.setUrl(url);
	}
	
}
