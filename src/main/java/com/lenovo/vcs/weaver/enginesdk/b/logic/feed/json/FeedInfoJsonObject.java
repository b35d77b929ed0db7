package com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * The body of a share. FeedDataItem keeps content and picUrl; linkUrl and videoUrl are not stored
 * there.
 */
public class FeedInfoJsonObject extends AbstractJsonObject {

    private String content;
    private String linkUrl;
    private String videoUrl;
    private String[] picUrl;

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String[] getPicUrl() {
        return picUrl;
    }
}
