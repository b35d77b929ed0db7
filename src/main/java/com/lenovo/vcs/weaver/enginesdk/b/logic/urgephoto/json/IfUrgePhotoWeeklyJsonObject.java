package com.lenovo.vcs.weaver.enginesdk.b.logic.urgephoto.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

public class IfUrgePhotoWeeklyJsonObject extends AbstractJsonObject {

    private int status;
    private UrgeJsonObject urge;

    public int getStatus() {
        return status;
    }

    public UrgeJsonObject getUrge() {
        return urge;
    }
}
