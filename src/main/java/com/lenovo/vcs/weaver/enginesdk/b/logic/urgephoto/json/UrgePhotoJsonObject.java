package com.lenovo.vcs.weaver.enginesdk.b.logic.urgephoto.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

public class UrgePhotoJsonObject extends AbstractJsonObject {

    private int status;

    public int getStatus() {
        return status;
    }
}
