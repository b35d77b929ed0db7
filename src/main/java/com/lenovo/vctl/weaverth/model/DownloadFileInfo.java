/*
 * Describes one file to download, checking its required inputs at construction and falling back to
 * a name built from the URL when no file name is given.
 */
package com.lenovo.vctl.weaverth.model;

import android.text.TextUtils;

import com.lenovo.vctl.weaverth.base.util.Util;

public class DownloadFileInfo extends IFileInfo {

    private String fileSuffix;

    /**
     * Throws IllegalArgumentException if folderPath, fileId, url or fileSuffix is null or empty,
     * or if totalFileSize is zero or negative. fileName alone may be null or empty.
     */
    public DownloadFileInfo(String fileSuffix, String folderPath, String fileName, String fileId, String url,
                               long totalFileSize, String md5) throws IllegalArgumentException {
        // Java requires the super call first, so the base class receives the suffix and folder
        // before any check runs.
        super(fileSuffix, folderPath);
        if (TextUtils.isEmpty(folderPath) || TextUtils.isEmpty(fileId) || TextUtils.isEmpty(url)
                || TextUtils.isEmpty(fileSuffix)
                || totalFileSize <= 0) {
            throw new IllegalArgumentException("params illegal");
        }
        this.fileSuffix = fileSuffix;
        mServerUrl = url;
        if (null != fileName && !fileName.isEmpty()) {
            mFileName = fileName;
        } else {
            // Used when fileName is null or empty; the name then comes from Util.enCodeMd5 applied
            // to the URL.
            mFileName = Util.enCodeMd5(url, null);
        }
        mFileId = fileId;
        mTotalSize = totalFileSize;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

}
