/*
 * Upload handler for shared pictures that exposes the inherited URL and parameters and keeps an
 * opaque file-parameter object for callers. It does no parsing of its own: getDataList hands the
 * reply straight to the base class.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.cloud.WeaverException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class UploadPicShareJsonHandler extends IJsonHandler<String> {
    public static final String INVITE_TYPE_VALUE = "2";
    public static final String PARAM_CURRENT_SIZE = "currentPiece";
    public static final String PARAM_MD5 = "md5";
    public static final String PARAM_OTHER = "params";
    public static final String PARAM_TOTAL_SIZE = "totalPiece";
    public static final String SEND_TYPE_VALUE = "1";
    private static final String TAG = "UploadPicJsonHandler";
    private int mCount;
    private Object mFileParams;

    public UploadPicShareJsonHandler(Context context, String token) {
        super(context, token);
    }


    public String getUrl() {
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }

    public Object getFileParams() {
        return mFileParams;
    }

    public void setFileParams(Object params) {
        mFileParams = params;
    }


    @Override
    public List<String> getDataList(String data)
            throws MalformedJsonException, IOException, WeaverException {
        // No local parsing happens and mResultClouds is not touched here, so the result depends
        // entirely on the base class's current state.
        return super.getDataList(data);
    }
}
