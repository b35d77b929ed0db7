package com.lenovo.vcs.weaver.enginesdk.b.logic.message.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * Holds only the URL of the uploaded picture.
 */
public class UploadPictureJsonObject extends AbstractJsonObject {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
