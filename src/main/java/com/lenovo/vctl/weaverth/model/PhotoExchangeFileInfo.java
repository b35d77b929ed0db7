/*
 * Upload record for a picture that keeps a second local path next to the one passed to the parent
 * constructor.
 */
package com.lenovo.vctl.weaverth.model;

public class PhotoExchangeFileInfo extends PicFileInfo {
    private static final String TAG = "PicFileInfo";
    private String mLocalUrlMask;

    public PhotoExchangeFileInfo(String localUrlOri, String localUrlMask, long totalSize,
                              String contactId) {
        super(localUrlOri, totalSize, contactId);
        this.mLocalUrlMask = localUrlMask;
        // Sets type 3, the same value as PicFileInfo.FILE_TYPE_DIALOG, which the parent
        // constructor has already assigned.
        this.setType(3);
    }

    public String getLocalUrlMask() {
        return mLocalUrlMask;
    }

    public void setLocalUrlMask(String localUrlMask) {
        this.mLocalUrlMask = localUrlMask;
    }
}
