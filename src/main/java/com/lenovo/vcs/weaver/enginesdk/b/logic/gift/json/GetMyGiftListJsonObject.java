package com.lenovo.vcs.weaver.enginesdk.b.logic.gift.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

/**
 * Wraps a list of gift relations; the list has no default.
 */
public class GetMyGiftListJsonObject extends AbstractJsonObject {

    private List<GiftRelJsonObject> list;

    public List<GiftRelJsonObject> getList() {
        return list;
    }
}
