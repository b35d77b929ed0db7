/*
 * Parses a comment reply into one map from object id to that object's FeedComment list, and wraps
 * the map as the single element of mResultClouds. The top-level loop records "error_code" and
 * reads the "usercomments" array. Each entry of that array gives an object id and a "commentList"
 * array, whose objects become FeedComment instances. One counter, threaded through isDead at all
 * four nesting levels, bounds the parse. After the reader closes, a positive getLoopStatus returns
 * null; otherwise the result comes from IJsonHandler.getDataList.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedComment;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCommentListHandler extends IJsonHandler<HashMap<Long, ArrayList<FeedComment>>> {

    private final static String TAG = "GetCommentListHandler";

    private int mCount;

    public GetCommentListHandler(Context context, String token) {
        super(context, token);

    }
    @Override
    public String getUrl() {
        return this.mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return this.mParams;
    }


    @Override
    public List<HashMap<Long, ArrayList<FeedComment>>> getDataList(String jsonInfo) throws WeaverException,
            MalformedJsonException, IOException {
        List<HashMap<Long, ArrayList<FeedComment>>> list = null;
        // Null or empty input is logged and yields null without parsing.
        if (null != jsonInfo && !jsonInfo.equals("")) {
            mCount = 0;
            JsonReader reader = null;
            // All entries share this one map, so an object id that appears twice keeps only the
            // list from its later entry.
            HashMap<Long, ArrayList<FeedComment>> commentMap = new HashMap<Long, ArrayList<FeedComment>>();
            // Replaced on every call, so results from a previous call on this instance are
            // discarded.
            mResultClouds = new ArrayList<HashMap<Long, ArrayList<FeedComment>>>();

            try {
                reader = new JsonReader(new StringReader(jsonInfo));
                reader.beginObject();
                while (reader.hasNext()) {
                    // isDead takes and returns the counter; zero or less stops the loop, and every
                    // inner level draws on the same count.
                    if ((mCount = super.isDead(mCount)) <= 0) {
                        break;
                    }
                    String name = reader.nextName();
                    if (null != name) {
                        if ("error_code".equals(name)) {
                            mErrorCode = reader.nextString();
                            // Comments that follow this key are still read into the map, but the
                            // map is never attached to a null list.
                            mResultClouds = null;
                            Logger.e(TAG, "Error code: " + mErrorCode);
                            continue;
                        } else if ("usercomments".equals(name)) {
                            // commentList is reset for each entry, so an entry without
                            // "commentList" is stored with an empty list.
                            ArrayList<FeedComment> commentList = null;
                            reader.beginArray();
                            while (reader.hasNext()) {
                                if ((mCount = super.isDead(mCount)) <= 0) {
                                    break;
                                }
                                reader.beginObject();
                                // Defaults to -1 for each entry, so entries lacking "objectId" all
                                // land under key -1 and overwrite one another.
                                Long objectId = -1l;
                                commentList = new ArrayList<FeedComment>();
                                while (reader.hasNext()) {
                                    if ((mCount = super.isDead(mCount)) <= 0) {
                                        break;
                                    }
                                    name = reader.nextName();
                                    if (null != name) {
                                        if ("objectId".equals(name)) {
                                            objectId = reader.nextLong();
                                            continue;
                                        }else if("commentList".equals(name)){
                                            // A repeated "commentList" key in one entry replaces
                                            // the earlier list, keeping only the last.
                                            commentList = new ArrayList<FeedComment>();
                                            reader.beginArray();
                                            while (reader.hasNext()) {
                                                if ((mCount = super.isDead(mCount)) <= 0) {
                                                    break;
                                                }
                                                FeedComment feedComent = new FeedComment();
                                                // The id is copied when the comment is created, so
                                                // it is correct only if "objectId" precedes
                                                // "commentList" in the entry; otherwise each comment
                                                // keeps -1.
                                                feedComent.setObjectId(objectId);
                                                // Alias names are held aside until the comment's
                                                // object ends, so they win over real names whatever
                                                // the key order.
                                                String aliasName = null;
                                                String toAliasName = null;
                                                reader.beginObject();
                                                while (reader.hasNext()) {
                                                    if ((mCount = super.isDead(mCount)) <= 0) {
                                                        break;
                                                    }
                                                    name = reader.nextName();
                                                    if (null != name) {
                                                        if ("id".equals(name)) {
                                                            // Comment id and user id are read as JSON numbers,
                                                            // while toUser and createAt below arrive as strings.
                                                            feedComent.setCommentId(reader.nextLong());
                                                            continue;
                                                        }else if("tid".equals(name)){
                                                            feedComent.setTid(reader.nextString());
                                                            continue;
                                                        }else if("userId".equals(name)){
                                                            feedComent.setUserid(reader.nextLong());
                                                            continue;
                                                        }else if("realName".equals(name)){
                                                            feedComent.setRealName(reader.nextString());
                                                            continue;
                                                        }else if("toRealName".equals(name)){
                                                            feedComent.setToUserRealName(reader.nextString());
                                                            continue;
                                                        }else if("aliasName".equals(name)){
                                                            aliasName = reader.nextString();
                                                            continue;
                                                        }else if("toAliasName".equals(name)){
                                                            toAliasName = reader.nextString();
                                                            continue;
                                                        }else if("toUser".equals(name)){
                                                            // Empty text leaves the target user unset, and
                                                            // non-numeric text throws NumberFormatException out
                                                            // of the method.
                                                            String touserid = reader.nextString();
                                                            if(!TextUtils.isEmpty(touserid)){
                                                                feedComent.setToUserid(Long.valueOf(touserid));
                                                            }
                                                            continue;
                                                        }else if("content".equals(name)){
                                                            feedComent.setContent(reader.nextString());
                                                            continue;
                                                        }else if("createAt".equals(name)){
                                                            // The string is parsed to a long, e.g. "1700" gives
                                                            // 1700; empty or non-numeric text throws.
                                                            String creteAt = reader.nextString();
                                                            feedComent.setCreateAt(Long.valueOf(creteAt));
                                                            continue;
                                                        }
                                                        reader.skipValue();
                                                    }

                                                }
                                                // A non-empty alias replaces the real name, and
                                                // likewise the target's alias replaces the target's
                                                // real name.
                                                if(!TextUtils.isEmpty(aliasName)){
                                                    feedComent.setRealName(aliasName);
                                                }
                                                if(!TextUtils.isEmpty(toAliasName)){
                                                    feedComent.setToUserRealName(toAliasName);
                                                }
                                                // Added even if isDead stopped the field loop early.
                                                commentList.add(feedComent);
                                                reader.endObject();
                                            }
                                            reader.endArray();
                                            continue;
                                        }
                                        // Keys other than objectId and commentList are skipped
                                        // with their values.
                                        reader.skipValue();
                                        continue;
                                    }

                                }
                                // Stored only after all keys of the entry are read, so the last
                                // objectId value seen becomes the map key.
                                commentMap.put(objectId,commentList);
                                reader.endObject();
                            }
                            reader.endArray();
                            continue;
                        }
                        reader.skipValue();
                        continue;
                    }

                }
                reader.endObject();
            } finally {
                if (null != reader) {
                    reader.close();
                }
            }
            // A flagged loop returns null and leaves the map unattached.
            if (getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                return list;
            } else {
                // the result list is cleared when the server reports an error code
                if (mResultClouds != null) {
                    // The parsed map becomes the single element of mResultClouds.
                    mResultClouds.add(commentMap);
                }
                // The returned list comes from the superclass rather than from mResultClouds
                // directly.
                list = super.getDataList(jsonInfo);
            }
        } else {
            Logger.e(TAG, "Get GSON DeleteFeed  error!");
        }
        return list;
    }
}
