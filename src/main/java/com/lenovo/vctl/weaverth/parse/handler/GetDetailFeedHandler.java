/*
 * Parses a feed-detail reply: each top-level "share" object becomes a FeedItem appended to
 * mResultClouds, and "error_code" is recorded in an inherited field. Inside a share, flat keys go
 * to FeedItem setters, and a nested "info" object supplies the content and the link, video and
 * picture URLs. The poster's id is compared with the user id given at construction to mark feeds
 * sent by that user. One counter, threaded through isDead at every level, bounds the parse. A
 * positive getLoopStatus returns null; otherwise the result comes from IJsonHandler.getDataList.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;
import android.text.TextUtils;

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

public class GetDetailFeedHandler extends IJsonHandler<FeedItem> {

    private final static String TAG = "GetDetailFeedHandler";

    private int mCount;
    /**
     * Compared with each share's "userId"; when null, no feed is marked as sent by me.
     */
    private String mUserId;

    public GetDetailFeedHandler(Context context, String token, String userId) {
        super(context, token);
        this.mUserId = userId;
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
    public List<FeedItem> getDataList(String jsonInfo) throws WeaverException,
            MalformedJsonException, IOException {
        List<FeedItem> list = null;
        // Null or empty input is logged and yields null without parsing.
        if (null != jsonInfo && !jsonInfo.equals("")) {
            mCount = 0;
            JsonReader reader = null;
            // The counter and result list are fields reset on each call, so a second call discards
            // the first call's items.
            mResultClouds = new ArrayList<FeedItem>();

            try {
                reader = new JsonReader(new StringReader(jsonInfo));
                reader.beginObject();
                while (reader.hasNext()) {
                    // isDead takes and returns the counter; zero or less stops this loop, and the
                    // inner loops draw on the same count.
                    if ((mCount = super.isDead(mCount)) <= 0) {
                        break;
                    }
                    String name = reader.nextName();
                    if (null != name) {
                        if ("error_code".equals(name)) {
                            // The error code is stored without clearing mResultClouds or logging,
                            // so any share in the same reply is still kept.
                            mErrorCode = reader.nextString();
                            continue;
                        } else if ("share".equals(name)) {
                            // Each "share" key yields a new FeedItem, so a reply repeating the key
                            // produces several items.
                            FeedItem contactFeed = new FeedItem();
                            reader.beginObject();
                            // Held aside until the share object ends, so the alias overrides
                            // realName regardless of key order.
                            String aliasName = null;
                            while (reader.hasNext()) {
                                if ((mCount = super.isDead(mCount)) <= 0) {
                                    break;
                                }
                                name = reader.nextName();
                                if (null != name) {
                                    if ("id".equals(name)) {
                                        contactFeed.setId(reader.nextLong());
                                        continue;
                                    } else if ("objectId".equals(name)) {
                                        contactFeed.setObjectId(reader.nextLong());
                                        continue;
                                    } else if ("userId".equals(name)) {
                                        long id = reader.nextLong();
                                        // Long.valueOf gives a Long that unboxes for the == test,
                                        // so the comparison is numeric: mUserId "15" and userId 15
                                        // set sendByMe to 1. A non-numeric mUserId throws
                                        // NumberFormatException, and a mismatch leaves sendByMe
                                        // unset here.
                                        if (mUserId != null
                                                && Long.valueOf(mUserId) == id) {
                                            contactFeed.setSendByMe(1);
                                        }
                                        contactFeed.setUserId(id);
                                        continue;
                                    } else if ("createAt".equals(name)) {
                                        // createAt is read as a JSON number here, unlike the
                                        // string form the comment handler parses.
                                        contactFeed.setCreateAt(reader.nextLong());
                                        continue;
                                    } else if ("picUrl".equals(name)) {
                                        contactFeed.setPortraitUrl(reader.nextString());
                                        continue;
                                    } else if ("type".equals(name)) {
                                        contactFeed.setType(reader.nextInt());
                                        continue;
                                    } else if ("realName".equals(name)) {
                                        contactFeed.setRealName(reader.nextString());
                                        continue;
                                    } else if ("aliasName".equals(name)) {
                                        aliasName = reader.nextString();
                                        continue;
                                    } else if ("mobileNo".equals(name)) {
                                        contactFeed.setMobileNo(reader.nextString());
                                        continue;
                                    } else if ("gender".equals(name)) {
                                        contactFeed.setGender(reader.nextInt());
                                        continue;
                                    } else if ("length".equals(name)) {
                                        contactFeed.setTiemLength(reader.nextInt());
                                        continue;
                                    } else if ("fsize".equals(name)) {
                                        contactFeed.setVideoSize(reader.nextLong());
                                        continue;
                                    } else if ("ratio".equals(name)) {
                                        contactFeed.setRatio(reader.nextString());
                                        continue;
                                    } else if ("age".equals(name)) {
                                        contactFeed.setAge(reader.nextInt());
                                        continue;
                                    } else if ("tid".equals(name)) {
                                        contactFeed.setTid(reader.nextString());
                                        continue;
                                    } else if ("sign".equals(name)) {
                                        contactFeed.setSign(reader.nextString());
                                        continue;
                                    } else if ("category".equals(name)){
                                        int category = reader.nextInt();
                                        contactFeed.setCategory(category);
                                        continue;
                                    } else if ("info".equals(name)){
                                        // The nested info object is read key by key; unknown keys
                                        // are skipped, and its end is consumed before the share
                                        // loop continues.
                                        reader.beginObject();
                                        while (reader.hasNext()) {
                                            if ((mCount = super.isDead(mCount)) <= 0) {
                                                break;
                                            }
                                            name = reader.nextName();
                                            if (null != name) {
                                                if ("content".equals(name)) {
                                                    contactFeed.setContent(reader.nextString());
                                                    continue;
                                                } else if ("linkUrl".equals(name)) {
                                                    contactFeed.setLinkUrl(reader.nextString());
                                                    continue;
                                                } else if ("videoUrl".equals(name)) {
                                                    contactFeed.setVideoUrl(reader.nextString());
                                                    continue;
                                                } else if ("picUrl".equals(name)) {
                                                    reader.beginArray();
                                                    // A fresh list is made for each "picUrl" array, so a
                                                    // repeated key replaces the earlier list; an empty
                                                    // array still sets an empty list.
                                                    List<String> picUrl = new ArrayList<String>();
                                                    while (reader.hasNext()) {
                                                        // If isDead stops this loop, the URLs collected so
                                                        // far are still set on the feed.
                                                        if ((mCount = super.isDead(mCount)) <= 0) {
                                                            break;
                                                        }
                                                        picUrl.add(reader.nextString());
                                                    }
                                                    contactFeed.setPicUrl(picUrl);
                                                    reader.endArray();
                                                    continue;
                                                }
                                                reader.skipValue();
                                                continue;
                                            }
                                        }
                                        reader.endObject();
                                        continue;
                                    }
                                    // Unknown share keys are skipped with their whole values.
                                    reader.skipValue();
                                    continue;
                                }

                            }
                            // A non-empty alias replaces any realName read from the share.
                            if(!TextUtils.isEmpty(aliasName)){
                                contactFeed.setRealName(aliasName);
                            }
                            // Added even if isDead stopped the key loop early, so the item may be
                            // only partly filled.
                            mResultClouds.add(contactFeed);
                            reader.endObject();
                            continue;
                        }
                        // Unknown top-level keys are skipped whole.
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
            if (getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                return list;
            } else {
                // With no loop flagged, the returned list comes from the superclass rather than
                // from mResultClouds directly.
                list = super.getDataList(jsonInfo);
            }
        } else {
            Logger.e(TAG, "Get GSON GetDetailFeed error!");
        }
        return list;
    }
}
