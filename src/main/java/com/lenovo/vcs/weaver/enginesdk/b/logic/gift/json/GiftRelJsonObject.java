package com.lenovo.vcs.weaver.enginesdk.b.logic.gift.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * One gift relation: its own id, a status and the gift it refers to.
 */
public class GiftRelJsonObject extends AbstractJsonObject {

    private long id;
    private int status;
    private GiftJsonObject gift;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public GiftJsonObject getGift() {
        return gift;
    }
}
