package com.lenovo.vcs.weaver.enginesdk.b.logic.recommend.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * linkType is a bare int whose values are not named in this class.
 */
public class RCMLinkJsonObject extends AbstractJsonObject {

    private long id;
    private int linkType;

    public long getId() {
        return id;
    }

    public int getLinkType() {
        return linkType;
    }
}
