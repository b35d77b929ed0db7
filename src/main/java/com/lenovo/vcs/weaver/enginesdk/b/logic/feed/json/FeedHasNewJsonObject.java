package com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * Holds a single id and nothing else, with no setter.
 */
public class FeedHasNewJsonObject extends AbstractJsonObject {

    private long id;

    public long getId() {
        return id;
    }
}
