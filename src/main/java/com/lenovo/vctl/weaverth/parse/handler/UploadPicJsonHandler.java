/*
 * Parses the reply to a picture upload into a fixed five-slot list of strings. getDataList reads
 * the whole reply with org.json and stores error_code and error_info in the inherited fields. It
 * fills slot 0 with serverid, or tid when serverid is empty, then picurl, createAt, accountId and
 * status. That array becomes mResultClouds, and super.getDataList builds the returned list.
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

public class UploadPicJsonHandler extends IJsonHandler<String> {
    public static final String INVITE_TYPE_VALUE = "2";
    public static final String PARAM_CURRENT_SIZE = "currentPiece";
    public static final String PARAM_MD5 = "md5";
    public static final String PARAM_OTHER = "params";
    public static final String PARAM_TOTAL_SIZE = "totalPiece";
    public static final String SEND_TYPE_VALUE = "1";
    private static final String TAG = "UploadPicJsonHandler";
    private int mCount;
    private Object mFileParams;

    public UploadPicJsonHandler(Context context, String token) {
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
        Logger.d("PicMessage", TAG, "Upload pic to server done!");
        List<String> resultList = null;
        if (data != null && !data.isEmpty()) {
            mCount = 0;
            mResultClouds = new ArrayList<String>();

            // Slots hold id, picurl, createAt, accountId and status in that order; callers index
            // into them by position.
            String[] list = {null, null, null, null, null};

            JSONObject jsonData = null;
            try {
                jsonData = new JSONObject(data);
                // parse error_code + error_info
                mErrorCode = jsonData.optString("error_code", null);
                mErrorInfo = jsonData.optString("error_info", null);

                // optString without a fallback returns "" for a missing key. serverid wins over
                // tid whenever it is non-empty. For example, tid "7" with serverid "" keeps "7",
                // while serverid "9" replaces it with "9".
                list[0] = jsonData.optString("tid");
                String servierid = jsonData.optString("serverid");
                if(null!=servierid && !servierid.isEmpty()){
                    list[0] = servierid;
                }
                list[1] = jsonData.optString("picurl");
                list[2] = jsonData.optString("createAt");
                list[3] = jsonData.optString("accountId");
                list[4] = jsonData.optString("status");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Arrays.asList gives a fixed-size view of the array, so mResultClouds always has five
            // entries and cannot be added to afterwards.
            mResultClouds = Arrays.asList(list);

            resultList = super.getDataList(data);


        } else {
            Logger.w("PicMessage", TAG, "Get sip info error!");
        }
        return resultList;
    }
}
