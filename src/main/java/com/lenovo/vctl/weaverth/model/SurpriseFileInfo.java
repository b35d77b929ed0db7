/*
 * Describes a surprise file stored as ".zip" under "/weaver/surprise/", built on the IFileInfo
 * base, which receives both constants. One constructor is for a file known by server id and URL,
 * and names it from the URL when one is given. The other is for a file tied to a contact, and
 * names it by local path or server id. The server id lives in the inherited mFileId, which
 * getServerId and setServerId read and write, and callers fill and read the breakpoint list.
 */
package com.lenovo.vctl.weaverth.model;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Util;

import java.util.List;

public class SurpriseFileInfo extends IFileInfo {

    public static final String FILE_TYPE = ".zip";
    public static final String FILE_PATH = "/weaver/surprise/";

    private String mContactId;
    private String mMessage;
    private int mType;
    private List<FileProgressInfo> mBreakpointList = null;

    private static final String TAG = "SurpriseFileInfo";

    /**
     * The local file name is Util.enCodeMd5 of serverUrl; when the URL is null or empty the server
     * id is used instead. size is stored as the inherited total size, and the URL is kept in
     * mServerUrl.
     */
    public SurpriseFileInfo(String serverId, String serverUrl, long size) {
        super(FILE_TYPE, FILE_PATH);

        mServerUrl = serverUrl;
        if (serverUrl == null || serverUrl.isEmpty()) {
            mFileName = serverId;
        } else {
            mFileName = Util.enCodeMd5(serverUrl, null);
        }
        mFileId = serverId;
        mTotalSize = size;
    }

    /**
     * localPath takes precedence over serverId as the file name. When both are null, the name
     * stays as the base class set it. Unlike the other constructor, no URL or size is stored.
     */
    public SurpriseFileInfo(String serverId, String localPath, String contactId) {
        super(FILE_TYPE, FILE_PATH);

        if (localPath != null) {
            mFileName = localPath;
        } else if (serverId != null) {
            mFileName = serverId;
        }

        mFileId = serverId;
        mContactId = contactId;
    }

    public int getType() {
        return mType;
    }

    /**
     * Returns the value just stored, so a caller can set and use the message in one expression.
     */
    public String setMessage(String message) {
        mMessage = message;
        return mMessage;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setContctId(String contactId) {
        mContactId = contactId;
    }

    public void setServerId(String serverId) {
        mFileId = serverId;
    }

    public String getServerId() {
        return mFileId;
    }

    public String getContactId() {
        return mContactId;
    }

    public String getMessage() {
        return mMessage;
    }

    public List<FileProgressInfo> getBreakpointList() {
        return mBreakpointList;
    }

    public void setBreakpointList(List<FileProgressInfo> breakpointList) {
        mBreakpointList = breakpointList;
    }

    private String generateName(Context context) {
        long now = System.currentTimeMillis();
        String terminal = Util.getIMEI(context);
        if (terminal != null) {
            return terminal + now;
        } else {
            return now + "";
        }
    }
}
