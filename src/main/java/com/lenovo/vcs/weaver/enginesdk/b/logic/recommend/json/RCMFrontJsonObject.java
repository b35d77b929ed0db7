package com.lenovo.vcs.weaver.enginesdk.b.logic.recommend.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * One front recommendation: its id, a picture and a link object with its own id and type.
 */
public class RCMFrontJsonObject extends AbstractJsonObject {

    private long id;
    private String picUrl;
    private RCMLinkJsonObject link;

    public long getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public RCMLinkJsonObject getLink() {
        return link;
    }
}
