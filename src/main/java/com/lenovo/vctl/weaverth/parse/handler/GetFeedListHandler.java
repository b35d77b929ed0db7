/*
 * Parses a feed-list JSON response into FeedItem objects by streaming through it with JsonReader.
 * Top-level error_code and error_info fill the inherited error fields. A beBinded value is saved
 * to shared preferences and stamped on every item read after it. Each object in the usershare
 * array becomes one FeedItem. After that array, the ids of the last category 3 and category 2
 * items are saved to one of two preference files, chosen by mType. Every loop passes the shared
 * mCount through super.isDead and goes on only while the result is positive; once mResultClouds is
 * filled, the return value comes from super.getDataList.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetFeedListHandler extends IJsonHandler<FeedItem> {
    private static final String TAG = "GetFeedListHandler";
    /**
     * Compared with each item's userId string to mark items sent by this user; when null, no item
     * is marked.
     */
    private String mUserId;
    /**
     * Counter threaded through every parsing loop via super.isDead; reset to zero at the start of
     * each parse.
     */
    private int mCount;
    /**
     * Picks the preferences file for the last feed ids: 1 writes feed_preference, 0 writes
     * profile_feed_preference.
     */
    private int mType;//0,profile,1base
    /**
     * Used only for the isbinedsp preferences; the feed-id preferences are reached through
     * getContext() instead.
     */
    private Context mContext;

    public GetFeedListHandler(Context ctx, String token, String userID, int type) {
        super(ctx, token);
        this.mUserId = userID;
        this.mType = type;
        this.mContext = ctx;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }

    @Override
    public List<FeedItem> getDataList(String strJson) throws WeaverException, MalformedJsonException, IOException {
        // Null or empty input returns null before any reader is created or any state is reset.
        if (strJson == null || strJson.equals("")) {
            Logger.e(TAG, "Get getFeedList error!");
            return null;
        }
        mCount = 0;
        JsonReader reader = null;
        // A new list on each call keeps items from an earlier parse out of this result.
        mResultClouds = new ArrayList<FeedItem>();

        try {
            reader = new JsonReader(new StringReader(strJson));
            reader.beginObject();
            // Stays -1 unless the beBinded key comes before usershare in the object, so items
            // parsed ahead of it carry -1.
            int beBinded=-1;
            // The loop ends either when the object has no more fields or when isDead returns zero
            // or less.
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                String name = reader.nextName();
                if (name == null) {
                    continue;
                }
                // error_code and error_info match case-insensitively, while every other key here
                // must match exactly.
                if (name.equalsIgnoreCase("error_code")) {//1.error_code
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error code: " + mErrorCode);
                } else if (name.equalsIgnoreCase("error_info")) {//2.error_info
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                } else if("beBinded".equals(name) ){
                	String isBinded=reader.nextString();
                	Log.d("dj", "be binded is: "+isBinded);
                	// A value that is not a base-10 integer makes parseInt throw
                	// NumberFormatException, which leaves the method through the finally block.
                	beBinded=Integer.parseInt(isBinded);
                	SharedPreferences sp=mContext.getSharedPreferences("isbinedsp",Context.MODE_PRIVATE);
                	SharedPreferences.Editor editor=sp.edit();
                	editor.putInt("isBinded", beBinded);
                	// commit writes synchronously, so the flag is stored before any items are
                	// parsed.
                	editor.commit();
                }else if ("usershare".equals(name)) {// 3.result
                    reader.beginArray();// [
                    // -1 means no item of that category has been seen; only ids that replace it
                    // are saved after the array.
                    long lastUserFeedId = -1;
                    long lastOfficialFeedId = -1;
                    while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                        reader.beginObject();// {
                        FeedItem resultCloud = new FeedItem();
                        // Uses the beBinded value known when this item starts; a later beBinded
                        // key does not change items already built.
                        resultCloud.setIsBinded(beBinded);
                        // Holds aliasName until the whole item is read, so the alias wins over
                        // realName whatever order the two keys arrive in.
                        String chengName=null;
                        while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {// 3.2.result struct
                            name = reader.nextName();
                            if (name == null) {
                                continue;
                            }
                            if ("id".equals(name)) {
                                String id = reader.nextString();
                                // An empty id leaves the item's id unset; a non-numeric one makes
                                // Long.valueOf throw.
                                if (!TextUtils.isEmpty(id))
                                	resultCloud.setId(Long.valueOf(id));// id
                            } else if ("objectId".equals(name)) {
                                resultCloud.setObjectId(reader.nextLong());// objectId(server)
                            } else if ("userId".equals(name)) {
                                String userId =reader.nextString();
                                if (mUserId != null && mUserId.equals(userId))
                                    resultCloud.setSendByMe(1);
                                // Unlike the other numeric fields, userId has no empty check, so
                                // an empty string throws NumberFormatException here.
                                resultCloud.setUserId(Long.valueOf(userId));// userId
                            } else if ("createAt".equals(name)) {
                                resultCloud.setCreateAt(reader.nextLong());// createAt
                            } else if ("picUrl".equals(name)) {
                                // The top-level picUrl of an item is a single portrait string; the
                                // picUrl inside info is an array and goes to a different setter.
                                resultCloud.setPortraitUrl(reader.nextString());// portrait
                            } else if ("type".equals(name)) {
                                String type = reader.nextString();
                                if (!TextUtils.isEmpty(type))
                                    resultCloud.setType(Integer.valueOf(type));// type
                            } else if ("realName".equals(name)) {
                                resultCloud.setRealName(reader.nextString());// realName
                            }else if("aliasName".equals(name))
                            {
                            	String alias=reader.nextString();
                            if(alias!=null)
                            	chengName=alias;
                            } else if ("mobileNo".equals(name)) {
                                resultCloud.setMobileNo(reader.nextString());// mobileNo
                            } else if ("gender".equals(name)) {
                                String gender = reader.nextString();
                                if (!TextUtils.isEmpty(gender))
                                    resultCloud.setGender(Integer.valueOf(gender));// gender
                            } else if ("length".equals(name)) {
                                String length = reader.nextString();
                                if (!TextUtils.isEmpty(length))
                                    resultCloud.setTiemLength(Integer.valueOf(length));// length
                            } else if ("fsize".equals(name)) {
                                String size = reader.nextString();
                                if (!TextUtils.isEmpty(size)) {
                                    resultCloud.setVideoSize(Integer.valueOf(size));
                                    resultCloud.setVideoSize(Long.valueOf(size));// fsize
                                }
                            } else if ("ratio".equals(name)) {
                                resultCloud.setRatio(reader.nextString());// ratio
                            } else if ("latitude".equals(name)) {
                                String latitude = reader.nextString();
                                if (!TextUtils.isEmpty(latitude))
                                    resultCloud.setLatitude(Double.valueOf(latitude));// latitude
                            } else if ("longitude".equals(name)) {
                                String longitude = reader.nextString();
                                if (!TextUtils.isEmpty(longitude))
                                    resultCloud.setLongitude(Double.valueOf(longitude));// longitude
                            } else if ("mapDesc".equals(name)) {
                                resultCloud.setMapDesc(reader.nextString());// mapDesc
                            } else if ("age".equals(name)) {
                                String age = reader.nextString();
                                if (!TextUtils.isEmpty(age))
                                    resultCloud.setAge(Integer.valueOf(age));// age
                            } else if ("tid".equals(name)) {
                                resultCloud.setTid(reader.nextString());// tid
                            } else if ("sign".equals(name)) {
                                resultCloud.setSign(reader.nextString());// sign
                            } else if ("category".equals(name)) {
                                // getId() reads whatever id has been set so far, so the saved id
                                // is right only when id comes before category in the item. For
                                // example, items {id 10, cat 3}, {id 11, cat 2}, {id 12, cat 3}
                                // leave official 12 and user 11.
                                int category = reader.nextInt();
                                resultCloud.setCategory(category);
                                if (category == 3) {
                                    lastOfficialFeedId = resultCloud.getId();
                                }else if(category == 2){
                                    lastUserFeedId = resultCloud.getId();
                                }
                            } else if ("info".equals(name)) {// info
                                // info is a nested object with its own key loop; its unknown keys
                                // are skipped so the reader stays in step for the next item field.
                                reader.beginObject();
                                while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                                    name = reader.nextName();
                                    if (name == null) {
                                        continue;
                                    }
                                    if ("content".equals(name)) {
                                        resultCloud.setContent(reader.nextString());// content
                                    } else if ("linkUrl".equals(name)) {
                                        String content = reader.nextString();
                                        resultCloud.setLinkUrl(content);// linkUrl
                                    } else if ("videoUrl".equals(name)) {
                                        String content = reader.nextString();
                                        resultCloud.setVideoUrl(content);// videoUrl
                                    } else if ("picUrl".equals(name)) {
                                        List<String> picUrlList = new ArrayList<String>();
                                        reader.beginArray();// [
                                        while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                                            // Each array element is read as a string and kept in
                                            // array order.
                                            name = reader.nextString();
                                            picUrlList.add(name);
                                        }
                                        resultCloud.setPicUrl(picUrlList);// picUrl
                                        reader.endArray();
                                    } else {
                                        reader.skipValue();
                                    }
                                }
                                reader.endObject();
                            } else {
                                // skipValue consumes the whole value, nested objects and arrays
                                // included, so the next nextName lands on a key.
                                reader.skipValue();
                            }
                        }// end of item's while
                        // A non-empty alias replaces realName; an empty or missing alias keeps
                        // realName.
                        if(!TextUtils.isEmpty(chengName)) resultCloud.setRealName(chengName);
                        // The item is added only after all of its fields are read; endObject then
                        // closes that item before the next one starts.
                        mResultClouds.add(resultCloud);
                        reader.endObject();
                    }
                    reader.endArray();

                    // The preference writes happen once per usershare array, after every item in
                    // it has been parsed.
                    SharedPreferences feedSP = null;
                    if(mType == 1)
                    {
                        feedSP = getContext().getSharedPreferences("feed_preference", Context.MODE_PRIVATE);
                    }else if(mType ==0)
                    {
                        feedSP = getContext().getSharedPreferences("profile_feed_preference", Context.MODE_PRIVATE);
                    }
                    SharedPreferences.Editor editor = feedSP.edit();
                    //save last feed ids
                    if(lastOfficialFeedId != -1){
                        editor.putLong("last_offical_id",lastOfficialFeedId);
                    }
                    if(lastUserFeedId!=-1){
                        editor.putLong("last_user_id",lastUserFeedId);
                    }
                    // apply saves in the background, unlike the commit used for the beBinded flag.
                    editor.apply();

                } else if ("status".equals(name)) {// 4.status
                    reader.skipValue();
                } else {
                    reader.skipValue();
                }// end of value
            }// end of result

            reader.endObject();
        } finally {
            // The reader is closed even when parsing throws, and the exception still propagates to
            // the caller.
            if (reader != null) {
                reader.close();
            }
        }

        // The raw JSON goes to super.getDataList only after parsing has filled mResultClouds.
        return super.getDataList(strJson);
    }
}
