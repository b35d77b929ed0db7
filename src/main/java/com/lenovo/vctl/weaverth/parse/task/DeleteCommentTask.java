/*
 * Deletes one feed comment by its id. The constructor hands the comment and the endpoint choice to
 * initHandler, which builds the handler and its POST parameters. run posts the request and marks
 * the task failed whenever the handler reports an error code.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedComment;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.DeleteCommentHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeleteCommentTask extends ICloudTask<Integer> {
	private JsonParse mJsonParse;
	DeleteCommentHandler mHandler;
	public DeleteCommentTask(Context context, String token, FeedComment feedComment, HTTP_CHOICE choice) {
		super(context, token);
		mHandler = new DeleteCommentHandler(context, mToken);
		mJsonParse = new JsonParse();
		initHandler(context, token, feedComment, choice);
	}
	
    @Override
    public List<Integer> run() throws WeaverException {
        List<Integer> resultList = mJsonParse.getParseData(mHandler, NetConnect.POST, true);
        // A non-null error code marks the request failed through setRequestSuccess(false), yet the
        // parsed list is still returned. Callers should therefore check the success flag, not only
        // the list.
        if(mHandler.getmErrorCode()!=null){
        	super.setRequestSuccess(false);
        }
        return resultList;
    }
    
/**
 * 留言删除任务初始化
 */
    public void initHandler(Context context, String token, FeedComment feedComment, HTTP_CHOICE choice){ 
        // The handler built here, with the token argument, replaces the one made in the
        // constructor, so this is the handler that run uses. feedComment must not be null.
        mHandler = new DeleteCommentHandler(context, token);
        
        
        Map<String, Object> pairs = new HashMap<String, Object>();
        pairs.put("token", mToken);
        // The comment id is sent as text; for example, 42 becomes "42".
        pairs.put("id", String.valueOf(feedComment.getCommentId()));
        
        mHandler.setParams(pairs);
        mHandler.setUrl(getApi(choice));
    }

}
