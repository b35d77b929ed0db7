/*
 * Publishes a feed post of a given type to the server. The constructor stores the FeedItem before
 * calling initHandler, which reads text, location, media and link fields from it to build the POST
 * params. run sends the prepared handler through JsonParse and returns the parsed list unchanged.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedItem;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.PublishFeedHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task to publish a new feed item.
 */
public class PublishFeedTask extends ICloudTask<FeedItem> {

    private IJsonHandler<FeedItem> mHandler;

    private JsonParse mJsonParse;

    private FeedItem mFeedItem;

    public PublishFeedTask(Context context, String token, FeedItem feedItem,
            HTTP_CHOICE choice, int type) {
        super(context, token);
        mHandler = new PublishFeedHandler(context, token, feedItem);
        mJsonParse = new JsonParse();
        // Must be assigned before initHandler, which reads mFeedItem. Reversing the order would
        // throw NullPointerException.
        mFeedItem = feedItem;
        initHandler(choice, feedItem.getContent(), type);
    }
    /**
     * Replaces the stored item only. The params were already built in the constructor, so the new
     * item reaches the request only if initHandler is called again.
     */
    public void setVideoFileInfl(FeedItem feedItem) {
        mFeedItem = feedItem;
    }

    @Override
    public List<FeedItem> run() throws WeaverException {
        return mJsonParse.getParseData(mHandler, NetConnect.POST,
                true);
    }

    public void initHandler(HTTP_CHOICE choice, String content, int type) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("content", content);
        param.put("token", mToken);
        // The type is sent as a string, so 3 becomes "3".
        param.put("type", String.valueOf(type));
        // Location is sent only when the map description is non-null and non-empty; latitude and
        // longitude then go with it.
        if (mFeedItem.getMapDesc() != null && !mFeedItem.getMapDesc().isEmpty()) {
            param.put("latitude", mFeedItem.getLatitude());
            param.put("longitude", mFeedItem.getLongitude());
            param.put("mapDesc", mFeedItem.getMapDesc());
        }

        // Type 3 adds video fields, 2 a picture and 4 a link. Any other value sends only content,
        // token, type and any location.
        if (type == 3) { //video
            param.put("vlength", mFeedItem.getTiemLength());
            param.put("fsize", mFeedItem.getVideoSize());
            if (mFeedItem.getPicUrl() != null && !mFeedItem.getPicUrl().isEmpty()) {
                // Only the first picture URL is sent, even when the list holds several.
                param.put("picUrl", mFeedItem.getPicUrl().get(0));
            }
            param.put("videoUrl", mFeedItem.getVideoUrl());
            param.put("ratio", mFeedItem.getRatio());
        } else if (type == 2) { //picture
            if (mFeedItem.getPicUrl() != null && !mFeedItem.getPicUrl().isEmpty()) {
                param.put("picUrl", mFeedItem.getPicUrl().get(0));
            }
            param.put("ratio", mFeedItem.getRatio());
        } else if (type == 4) { //Link
            param.put("linkUrl", mFeedItem.getLinkUrl());
            if (mFeedItem.getPicUrl() != null && !mFeedItem.getPicUrl().isEmpty()) {
                param.put("picUrl", mFeedItem.getPicUrl().get(0));
            }
        }

        mHandler.setParams(param);
        mHandler.setUrl(super.getApi(choice));
    }
}
