package com.lenovo.vcs.weaver.enginesdk.b.logic.recommend.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

/**
 * Wraps the front recommendations; the list field has no default.
 */
public class RCMFrontListJsonObject extends AbstractJsonObject {

    private List<RCMFrontJsonObject> list;

    public List<RCMFrontJsonObject> getList() {
        return list;
    }
}
