package com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * A single praise: its own id, the praised feed's objId, the praising userId and a type.
 */
public class FeedPraiseItemJsonObject extends AbstractJsonObject {

    private long id;
    private long objId;
    private long userId;
    private long createAt;
    private int type;

    public long getId() {
        return id;
    }

    public long getObjId() {
        return objId;
    }

    public long getUserId() {
        return userId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getType() {
        return type;
    }
}
