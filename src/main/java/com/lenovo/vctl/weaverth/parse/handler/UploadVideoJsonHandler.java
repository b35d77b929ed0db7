/*
 * Parses the reply to a video upload into a fixed five-slot list of strings. getDataList reads the
 * whole reply with org.json and stores error_code and error_info in the inherited fields. It fills
 * the slots by position, then wraps the array as mResultClouds. super.getDataList builds the
 * returned list. File parameters are only held for callers through getFileParams and
 * setFileParams.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoJsonHandler extends IJsonHandler<String> {
    private static final String TAG = "UploadVideoJsonHandler";
    private int mCount;
    private Object mFileParams;
    public static final String PARAM_MD5 = "md5";
    public static final String PARAM_CURRENT_SIZE = "currentPiece";
    public static final String PARAM_TOTAL_SIZE = "totalPiece";
    public static final String PARAM_OTHER = "params";



    public static final String SEND_TYPE_VALUE = "1";
    public static final String INVITE_TYPE_VALUE = "2";

    public UploadVideoJsonHandler(Context context, String token) {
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
        Logger.d("VideoMessage", TAG, "Upload video to server done!");
        List<String> resultList = null;
        if (data != null && !data.isEmpty()) {
            mCount = 0;
            mResultClouds = new ArrayList<String>();

            /**
             * result order:
             * uid
             videoUrl
             createAt
             accountId
             pic
             */
            String[] list = {null, null, null, null, null};

            JSONObject jsonData = null;
            try {
                jsonData = new JSONObject(data);
                // parse error_code + error_info
                mErrorCode = jsonData.optString("error_code", null);
                mErrorInfo = jsonData.optString("error_info", null);


                // optString without a fallback yields "" for any missing key, so a successful
                // parse gives empty strings rather than nulls in absent slots.
                list[0] = jsonData.optString("uid");
                list[1] = jsonData.optString("videoUrl");
                list[2] = jsonData.optString("createAt");
                list[3] = jsonData.optString("accountId");
                list[4] = jsonData.optString("pic");

            } catch (JSONException e) {
                Logger.e(TAG, e.toString());
            }

            // A fixed-size view over the array: always five entries, and adding to it throws.
            mResultClouds = Arrays.asList(list);


            resultList = super.getDataList(data);


        } else {
            Logger.w("VideoMessage", TAG, "Get sip info error!" + data);
        }
        return resultList;
    }
}
