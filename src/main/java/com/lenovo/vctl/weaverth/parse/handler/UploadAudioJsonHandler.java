/*
 * Parses the server reply to an audio upload into a single ChatInfo. getDataList streams the
 * top-level object and records error_code and error_info in the inherited error fields. It fills
 * audioUrl (as content), tid and createAt into one ChatInfo. That ChatInfo enters mResultClouds
 * only when mErrorCode is null. super.getDataList builds the returned list unless getLoopStatus
 * reports a loop problem. The file parameters are only held for callers through getFileParams and
 * setFileParams.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ChatInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadAudioJsonHandler extends IJsonHandler<ChatInfo> {
    private static final String TAG = "UploadAudioJsonHandler";
    private int mCount;
    /**
     * Opaque object kept for callers; only read back through getFileParams within this class.
     */
    private Object mFileParams;

    public UploadAudioJsonHandler(Context context, String token) {
        super(context, token);
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }

    public Object getFileParams(){
        return mFileParams;
    }

    public void setFileParams(Object params){
        mFileParams =params;
    }


    @Override
    public List<ChatInfo> getDataList(String data)
            throws MalformedJsonException, IOException, WeaverException {
        Logger.d(TAG, "Upload audio to server done!");
        List<ChatInfo> list = null;
        if (data != null && !data.equals("")) {
            // Counter reset per call; each loop pass replaces it with super.isDead's result and
            // the loop stops once that is not positive.
            mCount = 0;
            JsonReader reader = null;
            mResultClouds = new ArrayList<ChatInfo>();
            // One ChatInfo collects all fields of the reply, so a repeated key overwrites the
            // earlier value.
            ChatInfo chatInfo = new ChatInfo();
            try {
                String value = null;
                reader = new JsonReader(new StringReader(data));
                reader.beginObject();
                while (reader.hasNext() && ((mCount = super.isDead(mCount)) > 0)) {
                    String key = reader.nextName();

                    if (key != null) {
                        if ("error_code".equals(key)) {
                            value = reader.nextString();
                            mErrorCode = value;
                            Logger.e(TAG, "Upload audio Error code: " + mErrorCode);
                        } else if ("error_info".equals(key)) {
                            value = reader.nextString();
                            mErrorInfo = value;
                            Logger.e(TAG, "Upload audio Error info: " + mErrorInfo);
                        } else if ("audioUrl".equals(key)) {
                            value = reader.nextString();
                            chatInfo.setContent(value);
                            Logger.d(TAG, "upload audio audioUrl : " + value);
                        } else if ("tid".equals(key)) {
                            // nextString also returns a JSON number in its text form, so a numeric
                            // tid is accepted.
                            value = reader.nextString();
                            chatInfo.setTid(value);
                            Logger.d(TAG, "upload audio tid : " + value);
                        } else if ("createAt".equals(key)) {
                            // An unparsable createAt falls back to the current time instead of
                            // failing the parse. For example, "createAt":"abc" makes
                            // Long.parseLong throw, and t becomes System.currentTimeMillis();
                            // "createAt":"1700" gives 1700.
                            long t = 0;
                            try{
                               t = Long.parseLong(reader.nextString());
                            }catch (Exception e){
                                Logger.w(TAG, "parse createAt error", e);
                                t = System.currentTimeMillis();
                            }
                            chatInfo.setCreateAt(t);
                            Logger.d(TAG, "upload audio createAt : " + t);
                        }else {
                            reader.skipValue();
                        }
                    }
                }

                reader.endObject();
            } finally {
                if (null != reader) {
                    reader.close();
                }
            }

            // Only a reply with no error_code yields a ChatInfo; otherwise the result list stays
            // empty.
            if(null==mErrorCode){
                mResultClouds.add(chatInfo);
            }

            // With a loop problem reported, list stays null.
            if (!super.getLoopStatus()) {
                list = super.getDataList(data);
            }
        } else {
            Logger.w(TAG, "Upload audio error!");
        }
        return list;
    }
}
