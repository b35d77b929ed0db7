package com.lenovo.vcs.weaver.enginesdk.b.logic.urgephoto.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

public class UrgeJsonObject extends AbstractJsonObject {

    private long createAt;

    public long getCreateAt() {
        return createAt;
    }
}
