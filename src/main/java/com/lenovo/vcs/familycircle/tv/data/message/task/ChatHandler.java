/*
 * Parses a chat history response into MessageItems, stores them in the message cache and starts
 * downloads for media not yet on the device. Only the JSON-object success callback does this work;
 * the array, string and failure callbacks just log, so the owning task is not continued on those
 * paths. Each chat entry is filtered by type, and system messages are unwrapped from their JSON
 * content into image or text items. Every kept item is labelled with the session's friend. After
 * caching, missing media goes to GetVideoListTask and then the owning AsyncRunTask is told to run
 * more.
 */
package com.lenovo.vcs.familycircle.tv.data.message.task;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;
import com.lenovo.vcs.familycircle.tv.data.message.MessageListCache;
import com.lenovo.vcs.familycircle.tv.data.message.MessageType;
import com.lenovo.vcs.familycircle.tv.data.message.MessageUtil;
import com.lenovo.vcs.familycircle.tv.data.message.SessionHistoryItem;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChatHandler extends JsonHttpResponseHandler {
	public static final String TAG = ChatHandler.class.getName();

	private AsyncRunTask mTask;
	private SessionHistoryItem mSessionHistoryItem;
	private MessageListCache mMessageListCache;
	private Context mContext;
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONArray response) {
		Log.e(TAG, "failed, unexcepted json format: request json map but json array");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Log.e(TAG, "failed, unexcepted json format: request json struct but string");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		Log.e(TAG, "fail to get chat info, statusCode:" + statusCode, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		Log.e(TAG, "fail to get chat info, statusCode:" + statusCode, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Log.e(TAG, "fail to get chat info, statusCode:" + statusCode + " responseString:" + responseString, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		Log.d(TAG, "handle session history now");
		List<MessageItem> messageList = new ArrayList<MessageItem>();
		if (response != null) {
			try {
				Map<String, Object> map = JsonHelper.toMap(response);
				// A response without "chats" is treated as an error: its code and info are logged,
				// and the method returns before caching or calling runMore.
				if (!map.containsKey("chats")) {
					Log.e(TAG, "error happened");
					if (map.containsKey("error_code")) {
						Log.e(TAG, "error code:" + map.get("error_code"));
					}
					if (map.containsKey("error_info")) {
						Log.e(TAG, "error info:" + map.get("error_info"));
					}
					return;
				} else {
					Object chatsObject = map.get("chats");
					if (!(chatsObject instanceof List)) {
						Log.e(TAG, "error format, chats not list");
						return;
					}
					// Top-level user id, used for any chat entry that lacks its own userId.
					long userId = JsonHelper.getLongFromMap (map, "userId");
					List<?> chatList = (List<?>)chatsObject;
					for (Object object : chatList) {
						// Malformed entries are skipped one at a time; the rest of the list is
						// still processed.
						if (!(object instanceof Map)) {
							Log.e(TAG, "error format, chat not map");
							continue;
						}
						Map<?, ?> byteMap = (Map<?, ?>)object;
						@SuppressWarnings("unchecked")
						Map<String, Object> chatMap = (Map<String, Object>)byteMap;
						MessageItem item = new MessageItem();
						if (chatMap.containsKey("type")) {
							item.type = JsonHelper.getIntegerFromMap(chatMap, "type");
							Log.d(TAG, "message type	:" +  item.type);
							// Types rejected by MessageUtil and friend-type entries are dropped;
							// an entry with no type key keeps MessageItem's default type.
							if(!MessageUtil.checkMessageType(item.type)){
								Log.d(TAG, "message type:" + item.type + " not need");
								continue;
							}
							if(item.type == MessageType.FRIEND.getMessageTypeValue()){
								continue;
							}
						}
						if (chatMap.containsKey("id")) {
							item.id = JsonHelper.getLongFromMap(chatMap, "id");
						}
						if (chatMap.containsKey("userId")) {
							item.userId = JsonHelper.getLongFromMap(chatMap, "userId");
						} else {
							item.userId = userId;
						}
						if (chatMap.containsKey("fromMobile")) {
							item.fromMobile = (String)chatMap.get("fromMobile");
						}
						if (chatMap.containsKey("fromUser")) {
							item.fromUser = JsonHelper.getLongFromMap(chatMap, "fromUser");
						}
						if (chatMap.containsKey("toMobile")) {
							item.toMobile = (String)chatMap.get("toMobile");
						}
						if (chatMap.containsKey("toUser")) {
							item.toUser = JsonHelper.getLongFromMap(chatMap, "toUser");
						}
						if (chatMap.containsKey("content")) {
							String contentString = (String)chatMap.get("content");
							Log.d(TAG, "content:" + contentString);
							// System messages carry JSON in their content. Only text starting with
							// { or [ is parsed; an array, a parse failure or plain text drops the
							// entry.
							if (item.type == MessageType.SYSTEMMSG.getMessageTypeValue()) {
								contentString = contentString.trim();
								Object contentObject = null;
								if(contentString.startsWith("{") || contentString.startsWith("["))
									try {
										contentObject = new JSONTokener(contentString).nextValue();
									} catch (JSONException e) {
										Log.d(TAG, "error to parse json");
									}
								if(contentObject!= null && contentObject instanceof JSONObject){
									Log.d(TAG, "content is map");
									JSONObject contentJSONObject = (JSONObject)contentObject;
									Map<String, Object> contentMap = JsonHelper.toMap(contentJSONObject);
									// A non-empty pic turns the item into an image whose content
									// is the picture URL. For example,
									// {"pic":"a.jpg","content":"x"} gives an IMAGE item with
									// content "a.jpg", and the inner content is ignored.
									if (contentMap.containsKey("pic")) {
										item.pic = (String)contentMap.get("pic");
										if (!TextUtils.isEmpty(item.pic)) {
											Log.d(TAG, "picture message");
											item.type = MessageType.IMAGE.getMessageTypeValue();
											item.content = item.pic;
										}
									}
									// Applies only while the item is still a system message, so
									// {"content":"hello"} becomes a TEXT item "hello".
									if (contentMap.containsKey("content")) {
										if(item.type == MessageType.SYSTEMMSG.getMessageTypeValue()){
											item.type = MessageType.TEXT.getMessageTypeValue();
											item.content = (String)contentMap.get("content");
										}
									}
								} else {
									continue;
								}
							} else {
								// Non-system content is kept as sent; only TEXT items have their
								// HTML stripped to plain text.
								item.content = contentString;
								if(item.type == MessageType.TEXT.getMessageTypeValue())
									item.content = Html.fromHtml(item.content).toString();
							}
						}
						if (chatMap.containsKey("createAt")) {
							item.createAt = JsonHelper.getLongFromMap(chatMap, "createAt");
						}
						if (chatMap.containsKey("length")) {
							item.length = JsonHelper.getIntegerFromMap(chatMap, "length");
						}
						if (chatMap.containsKey("isRead")) {
							item.isRead = JsonHelper.getIntegerFromMap(chatMap, "isRead");
						}
						if (chatMap.containsKey("isPlay")) {
							item.isPlay = JsonHelper.getIntegerFromMap(chatMap, "isPlay");
						}
						if (chatMap.containsKey("tid")) {
							item.tid = (String)chatMap.get("tid");
						}
						if (chatMap.containsKey("ratio")) {
							item.ratio = (String)chatMap.get("ratio");
						}
						// A top-level pic overwrites any item.pic set from system content above
						// but leaves item.content unchanged.
						if (chatMap.containsKey("pic")) {
							item.pic = (String)chatMap.get("pic");
						}
						if (chatMap.containsKey("fsize")) {
							item.fsize = JsonHelper.getLongFromMap(chatMap, "fsize");
						}
						// A system message whose JSON had neither pic nor content is still
						// SYSTEMMSG here and is dropped.
						if (item.type == MessageType.SYSTEMMSG.getMessageTypeValue()){
							Log.e(TAG, "unknow message type");
							continue;
						}
						Log.d(TAG, "friend pic:" + mSessionHistoryItem.friendPic + " userId:" + item.userId);
						// Picture and name come from the session, not the entry, so every message
						// in the response gets the same friend's details, including messages the
						// user sent.
						item.fromUserPic = mSessionHistoryItem.friendPic;
						item.fromUserName = mSessionHistoryItem.friendName;
						messageList.add(item);
					}
				}
			} catch (JSONException e) {
				// Entries parsed before the exception remain in messageList and are still cached
				// below.
				Log.e(TAG, "fail to parse session history", e);
			} 
		}
		Log.d(TAG, "chat item list size:" + messageList.size());
		List<MessageItem> unDownloadList = new ArrayList<MessageItem>();
		for (MessageItem messageItem : messageList) {
			if (messageItem == null) {
				continue;
			}
			// media message types (2 and 3) that still need their file
			if ((messageItem.isDownloaded == 0) && ((messageItem.type == 2) || (messageItem.type == 3))) {
				Log.d(TAG, "item:" + messageItem.id + " url:" + messageItem.content + " not downloaded");
				// A file already on the device for this URL marks the item downloaded, so it is
				// not queued for fetching.
				String localUrl = GetVideoListTask.getMediaLocalPath(mContext, messageItem.content);
				if (!TextUtils.isEmpty(localUrl)) {
					Log.d(TAG, "no need to download, localPath:" + localUrl);
					messageItem.isDownloaded = 1;
					messageItem.localPath = localUrl;
				} else {
					unDownloadList.add(messageItem);
				}
			}
		}
		// Items are cached before any download starts, so the download task can update the cached
		// entries.
		mMessageListCache.addMessageList(messageList);
		
		//begin to run download task		
		if (unDownloadList.size() > 0) {
			// run() is called directly here, before the owning task's runMore.
			GetVideoListTask downloadTask = new GetVideoListTask(mMessageListCache.getContext(), unDownloadList, mMessageListCache);
			downloadTask.run();
		}
		// Lets the owning task continue only after these messages are cached.
		mTask.runMore();
	}
	
	/**
	 * The session item and the cache are dereferenced in onSuccess without checks, so both must be
	 * non-null.
	 */
	public ChatHandler(AsyncRunTask task, SessionHistoryItem sessionHistoryItem, MessageListCache cache, Context context) {
		mTask = task;
		mSessionHistoryItem = sessionHistoryItem;
		mMessageListCache = cache;
		mContext = context;
	}
}
