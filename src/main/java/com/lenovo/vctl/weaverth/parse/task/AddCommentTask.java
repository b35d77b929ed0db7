/*
 * Posts a comment on a feed object. initHandler copies the FeedComment fields and the object
 * author's ID into string request parameters, and run sends them through JsonParse.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedComment;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.AddCommentHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCommentTask extends ICloudTask<String[]> {

	AddCommentHandler mHandler;
	private JsonParse mJsonParse;

	public AddCommentTask(Context context, String token , FeedComment feedComment, HTTP_CHOICE type, long userId) {
		super(context, token);
		mHandler = new AddCommentHandler(context , super.mToken);
		mJsonParse = new JsonParse();
		initHandler(context , token , feedComment , type, userId);
	}

	@Override
	public List<String[]> run() throws WeaverException {
		List<String[]> sendResult = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
		String errCode = mHandler.getmErrorCode();
		// A server error code marks the task failed, but the parsed result is still returned to
		// the caller.
		if(errCode != null) {
			super.setRequestSuccess(false);
		}
		return sendResult;
	}
	
	public void initHandler(Context context, String token,
			FeedComment feedComment, HTTP_CHOICE type, long userId) {
		mHandler = new AddCommentHandler(context , token);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("token", mToken);
		// Numeric IDs and the type are converted to strings, and feedComment must be non-null.
		param.put("objId", String.valueOf(feedComment.getObjectId()));
		param.put("type", String.valueOf(feedComment.getType()));
		param.put("objectAuthorId", String.valueOf(userId));
		// A value of -1 means the comment replies to no particular user, so toUser is sent only
		// for a real target ID.
		if (feedComment.getToUserid() != -1L) {
			param.put("toUser", String.valueOf(feedComment.getToUserid()));
		}
		param.put("content", feedComment.getContent());
		mHandler.setParams(param);
		mHandler.setUrl(getApi(type));
	}

}
