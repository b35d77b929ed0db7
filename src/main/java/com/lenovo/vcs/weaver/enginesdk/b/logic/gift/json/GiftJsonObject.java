package com.lenovo.vcs.weaver.enginesdk.b.logic.gift.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * Holds only the gift's picture URL.
 */
public class GiftJsonObject extends AbstractJsonObject {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
