/*
 * Fetches one page of the TVs bound to the user, as ContactCloud objects. The constructor creates
 * a GetBindingTVListHandler and at once sets the paging parameters and the URL for the given
 * choice. run posts the request and turns an empty reply into null.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.GetBindingTVListHandler;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 获取已绑定电视列表
 */
public class GetBindingTVListTask extends ICloudTask<ContactCloud> {

	private static final String TAG = "BindingTVTask";

	private IJsonHandler<ContactCloud> mHandler;

	private JsonParse mJsonParse;

	public GetBindingTVListTask(Context context, String token,
			HTTP_CHOICE choice, int firstNumber, int countNumber) {
		super(context, token);
		mHandler = new GetBindingTVListHandler(context, this.mToken);
		mJsonParse = new JsonParse();
		initHandler(choice, firstNumber, countNumber);
	}

	@Override
	public List<ContactCloud> run() throws WeaverException {
		Logger.i(TAG, "Execute add contact task with server.");
		List<ContactCloud> resultList = mJsonParse.getParseData(mHandler,
				NetConnect.POST, true);
		// An empty list becomes null, so a null return means that no bound TVs were parsed.
		if (resultList == null || resultList.isEmpty()) {
			resultList = null;
		}
		return resultList;

	}

	private void initHandler(HTTP_CHOICE choice, int firstNumber,
			int countNumber) {
		// A null choice leaves the handler with no URL and no parameters, so run posts a request
		// that was never configured.
		if (choice != null) {
			Map<String, Object> pairs = new HashMap<String, Object>();
			// The offset and count are stored as Integer objects, not as strings as in
			// ContactsAllTask. For example, firstNumber 0 with countNumber 20 asks for 20 entries
			// starting at offset 0.
			pairs.put("firstNumber", firstNumber);
			pairs.put("countNumber", countNumber);
			pairs.put("token", mToken);
			mHandler.setParams(pairs);
			mHandler.setUrl(super.getApi(choice));
		}
	}
}
