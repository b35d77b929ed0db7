/*
 * Fetches the history message list. The constructor builds a Gson handler for HistoryJsonModel and
 * fills its URL and request parameters. run posts the request through JsonParse and unwraps the
 * messages of the first parsed model.
 */
package com.lenovo.vctl.weaverth.parse.handler.gson.demo;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.HistoryInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.gson.GsonHandle;
import com.lenovo.vctl.weaverth.parse.task.ICloudTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史消息同步 · 任务<br>
 * </p>
 *
 */
public class HistoryListTask extends ICloudTask<HistoryInfo> {
	private static final String TAG = "HistoryListTask";
	private GsonHandle<HistoryJsonModel> mHandler;
	private JsonParse mJsonParse;

	public HistoryListTask(Context context, String token, int firstNumber, int countNumber) {
		super(context, token);
        mJsonParse = new JsonParse();
        
        mHandler = GsonHandle.createGsonHandle(HistoryJsonModel.class, context, token);
        initHandler(firstNumber, countNumber);
	}

	@Override
	public List<HistoryInfo> run() throws WeaverException {
		Logger.i(TAG, "Execute query history list task with server.");
		
		List<HistoryJsonModel> result = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
		List<HistoryInfo> historys = null;
		// A null or empty result leaves historys null, so callers get null rather than an empty
		// list when nothing was parsed.
		if(result != null && !result.isEmpty()) {
			Logger.d(TAG, "Query history list success! Size:"+result.size());
			// 返回的列表中只取第一个。
			HistoryJsonModel historyList = result.get(0);
			historys = historyList.getMessages();
		}
		
		return historys;
	}

	private void initHandler(int firstNumber, int countNumber) {
		Map<String, Object> param = new HashMap<String,Object>();
		param.put("token", mToken);
		param.put("firstNumber", "0");
		param.put("countNumber", "500");
		
		// The base class resolves the URL from HISTORY_LIST. URL and params are both set here
		// during construction, so they exist before run is called.
		mHandler.setUrl(super.getApi(HTTP_CHOICE.HISTORY_LIST));
		mHandler.setParams(param);
	}
	
}
