/*
 * Parses one page of the session-history response and starts fetching chats for the sessions it
 * contains. The JSON object is turned into a map, and each entry of its "historys" list becomes a
 * SessionHistoryItem filled by reflection, matching map keys to the item's declared field names.
 * When at least one item was parsed, a GetChatListTask over this handler's list is created and run
 * once. Array or plain-string replies and every failure callback are only logged.
 */
package com.lenovo.vcs.familycircle.tv.data.message.task;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.lenovo.vcs.familycircle.tv.data.message.MessageListCache;
import com.lenovo.vcs.familycircle.tv.data.message.SessionHistoryItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionHistoryHandler extends JsonHttpResponseHandler {
	public static final String TAG = SessionHistoryHandler.class.getName();
	/**
	 * Holds the items from this handler's response only. The list is handed to GetChatListTask,
	 * which reads it in batches.
	 */
	private List<SessionHistoryItem> mSessionHistoryList;
	private AsyncRunTask mTask;
	private MessageListCache mMessageListCache;
	private Context mContext;

	public SessionHistoryHandler(Context context, AsyncRunTask task, MessageListCache messageListCache) {
		mSessionHistoryList = new ArrayList<SessionHistoryItem>();
		mTask = task;
		mMessageListCache = messageListCache;
		mContext = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.d(TAG, "handle session history now");
		try {
			if (null == response) {
				return;
			}
			Map<String, Object> tmpMap = JsonHelper.toMap(response);
			if (tmpMap.containsKey("historys")) {
				Object object = tmpMap.get("historys");
				// A "historys" value that is not a list ends handling without starting any chat
				// requests.
				if (!(object instanceof List)) {
					Log.e(TAG, "error format, historys not a list");
					return;
				}
				List historyList = (List) tmpMap.get("historys");
				for (Object obj : historyList) {
					// Malformed entries are skipped so the rest of the page still loads.
					if (!(obj instanceof Map)) {
						Log.e(TAG, "error format, history not a map");
						continue;
					}
					Map<String, Object> history = (Map<String, Object>) obj;
					SessionHistoryItem item = new SessionHistoryItem();
					Class<?> cls = item.getClass();
					// getDeclaredFields returns only the fields declared in SessionHistoryItem
					// itself. Keys without a matching field are ignored, and fields without a
					// matching key keep their defaults.
					Field[] fieldList = cls.getDeclaredFields();
					for (Field field : fieldList) {
						String key = field.getName();
						try {
							if (history.containsKey(key)) {
								// The raw JSON value is assigned as is. A type mismatch raises
								// IllegalArgumentException, which is logged and leaves that one
								// field at its default while the other fields are still filled.
								field.set(item, history.get(key));
							}

						} catch (IllegalArgumentException e) {
							Log.e(TAG, "SessionHistoryItem field type error");
						}
					}
					mSessionHistoryList.add(item);
				}
			} else {
				// A reply without "historys" is treated as a server error: any code and info are
				// logged and no chat task starts.
				Log.e(TAG, "error happened");
				if (tmpMap.containsKey("error_code")) {
					Log.e(TAG, "error code:" + tmpMap.get("error_code"));
				}
				if (tmpMap.containsKey("error_info")) {
					Log.e(TAG, "error info:" + tmpMap.get("error_info"));
				}
				return;
			}
		} catch (JSONException e) {
			Log.e(TAG, "fail to parse session history", e);
		} catch (IllegalAccessException e) {
			Log.e(TAG, "SessionHistoryItem class reflection error", e);
		}
		Log.d(TAG, "history list total:" + mSessionHistoryList.size());
		// Only run is called here, which requests the first batch of up to twenty sessions. Later
		// batches need runMore on that task, which the task passes to each ChatHandler it creates.
		if (mSessionHistoryList.size() > 0) {
			GetChatListTask task = new GetChatListTask(mContext, mSessionHistoryList, mMessageListCache);
			task.run();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		Log.e(TAG, "failed, unexcepted json format: request json map but json array");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Log.e(TAG, "failed, unexcepted json format: request json struct but string");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.e(TAG, "fail to get session history, statusCode:" + statusCode, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Log.e(TAG, "fail to get session history, statusCode:" + statusCode + " responseString:" + responseString,
				throwable);
	}
}
