package com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * beBinded is held as an int, not a boolean.
 */
public class FeedCheckBindedJsonObject extends AbstractJsonObject {

    private int beBinded;

    public int getBeBinded() {
        return beBinded;
    }
}
