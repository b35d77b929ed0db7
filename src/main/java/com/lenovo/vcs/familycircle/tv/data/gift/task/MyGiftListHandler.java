/*
 * Parses the gift-list reply into GiftRelItem objects, each holding a GiftItem, and saves them
 * into the GiftCache passed to the constructor. Only a JSON object reply is handled: it must have
 * a list field that is a list, and each map entry in it becomes one item. The collected items go
 * to saveGiftList in a single call at the end. Array or string replies and all failure callbacks
 * only log and leave the cache untouched.
 */
package com.lenovo.vcs.familycircle.tv.data.gift.task;

import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.gift.GiftCache;
import com.lenovo.vcs.familycircle.tv.data.gift.GiftItem;
import com.lenovo.vcs.familycircle.tv.data.gift.GiftRelItem;
import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGiftListHandler extends JsonHttpResponseHandler {
	/**
	 * Must be non-null whenever a reply yields items, because saveGiftList is called on it without
	 * a check.
	 */
	private GiftCache mCache = null;
	
	public MyGiftListHandler(GiftCache cache) {
		mCache = cache;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		Log.e("CacheGift", "failed, unexcepted json format: request json map but json array");		
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.d("CacheGift", "handle gift list now");
		// Collected locally and written to the cache only after the loop, so an early return
		// anywhere in parsing discards every item gathered so far.
		List<GiftRelItem> giftList = new ArrayList<GiftRelItem>();
		if (response != null) {
			try {
				Map<String, Object> tmpMap = JsonHelper.toMap(response);
				
				// A reply without list is treated as a server error: error_code and error_info are
				// logged when present, and nothing is saved.
				if (!tmpMap.containsKey("list")) {
					Log.e("CacheGift", "error happened");
					if (tmpMap.containsKey("error_code")) {
						Log.e("CacheGift", "error code:" + tmpMap.get("error_code"));
					}
					if (tmpMap.containsKey("error_info")) {
						Log.e("CacheGift", "error info:" + tmpMap.get("error_info"));
					}
					return;					
				}
		
				Object gifts = tmpMap.get("list");
				// If list holds something other than a list, parsing stops with nothing saved.
				if (gifts instanceof List<?>) {
					List<Map<String, Object>> list = null;
					// The element type of the unchecked cast is never relied on; each element is
					// tested with instanceof before use.
					list = (List<Map<String, Object>>)tmpMap.get("list");
					for (Object obj : list) {
						if (obj instanceof Map<?, ?>) {
							@SuppressWarnings("rawtypes")
          Map<String, Object> giftRelObj = (Map)obj;
							GiftRelItem giftRelItem = new GiftRelItem();
							// id is mandatory. A single entry without it aborts the whole reply:
							// with three entries where the second lacks id, none are saved, not
							// even the first.
							if (giftRelObj.containsKey("id")) {
								giftRelItem.setId(JsonHelper.getIntegerFromMap(giftRelObj, "id"));
							} else {
								Log.e("CacheGift", "no gift relation id");
								return;
							}
							// The remaining relation fields are optional, and a missing key leaves
							// the GiftRelItem default. The logs around setStatus show the status
							// before and after it is read.
							if (giftRelObj.containsKey("status")) {
							  Log.d("CacheGift", "giftRelItem status before:" + giftRelItem.getStatus() + " name:" + giftRelItem.getTitle());
								giftRelItem.setStatus(JsonHelper.getIntegerFromMap(giftRelObj, "status"));
								Log.d("CacheGift", "giftRelItem status after:" + giftRelItem.getStatus() + " name:" + giftRelItem.getTitle());
							}
							if (giftRelObj.containsKey("category")) {
								giftRelItem.setCategory(JsonHelper.getIntegerFromMap(giftRelObj, "category"));
							}
							if (giftRelObj.containsKey("fromUser")) {
								giftRelItem.setFromUser(JsonHelper.getLongFromMap(giftRelObj, "fromUser"));
							}
							if (giftRelObj.containsKey("createAt")) {
								giftRelItem.setCreateAt(JsonHelper.getLongFromMap(giftRelObj, "createAt"));
							}
							if (giftRelObj.containsKey("title")) {
								giftRelItem.setTitle((String)giftRelObj.get("title"));
							}
							// The nested gift object is mandatory and must be a map with an id. A
							// missing gift, a non-map gift or a gift without id each end parsing
							// with nothing saved.
							if (giftRelObj.containsKey("gift")) {
								Object gift = giftRelObj.get("gift");
								if (gift instanceof Map<?, ?>) {
									@SuppressWarnings({ "rawtypes" })
									Map<String, Object> giftObj = (Map)gift;
									GiftItem giftItem = new GiftItem();
									// The GiftItem is attached before its fields are filled, so
									// the relation item already refers to the object being
									// populated.
									giftRelItem.setGiftItem(giftItem);
									if (giftObj.containsKey("id")) {
										giftItem.setId(JsonHelper.getIntegerFromMap(giftObj, "id"));
										// Fields of the gift other than id are optional; each is
										// set only when its key is present.
										if (giftObj.containsKey("title")) {
											giftItem.setTitle((String)giftObj.get("title"));
										}										
										if (giftObj.containsKey("type")) {
											giftItem.setType(JsonHelper.getIntegerFromMap(giftObj, "type"));
										}										
										if (giftObj.containsKey("category")) {
											giftItem.setCategory(JsonHelper.getIntegerFromMap(giftObj, "category"));
										}										
										if (giftObj.containsKey("content")) {
											giftItem.setContent((String)giftObj.get("content"));
										}										
										if (giftObj.containsKey("picUrl")) {
											giftItem.setPicUrl((String)giftObj.get("picUrl"));	
										}										
										if (giftObj.containsKey("videoUrl")) {
											giftItem.setVideoUrl((String)giftObj.get("videoUrl"));
										}										
										if (giftObj.containsKey("status")) {
											giftItem.setStatus(JsonHelper.getIntegerFromMap(giftObj, "status"));
										}
										if (giftObj.containsKey("createAt")) {
											giftItem.setCreateAt(JsonHelper.getLongFromMap(giftObj, "createAt"));
										}
									  Log.d("CacheGift", "giftRelItem status after 2:" + giftRelItem.getStatus() + " name:" + giftRelItem.getTitle());
									} else {
										Log.e("CacheGift", "not contain gift id");
										return;
									}
								} else {
									Log.e("CacheGift", "gift structure not map");
									return;
								}
							} else {
								Log.e("CacheGift", "no gift object");
								return;
							}
							// Reached only when the entry has passed every mandatory check.
							giftList.add(giftRelItem);
						} else {
							Log.e("CacheGift", "error format, gift not a map");
							// Unlike the mandatory-field cases, a list element that is not a map
							// is skipped, and the remaining elements are still processed.
							continue;
						}
					}
				} else {
					Log.e("CacheGift", "error format, gifts not a list");
					return;
				}
			} catch (JSONException e) {
				// After a JSONException, the items gathered before it are still saved by the check
				// below.
				Log.e("CacheGift", "fail to parse rcm list", e);
			}
				
			// An empty result, including a list made only of non-map elements, never reaches the
			// cache.
			if (giftList.size() > 0) {
				Log.d("CacheGift", "gift list size:" + giftList.size());
				mCache.saveGiftList(giftList);
			}
		}
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Log.e("CacheGift", "failed, unexcepted json format: request json struct but string");		
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		Log.e("CacheGift", "fail to get session history, statusCode:" + statusCode, throwable);
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.e("CacheGift", "fail to get session history, statusCode:" + statusCode, throwable);
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Log.e("CacheGift", "fail to get session history, statusCode:" + statusCode + " responseString:" + responseString, throwable);
	}
}
