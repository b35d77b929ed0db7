/*
 * Uploads a finished video file in one multipart post. The constructor turns a VideoFileInfo into
 * form fields: name, length, size, optional map location, first-frame suffix, friend, message,
 * type and ratio. It hands the same info to the handler as file data and switches off HTTP retry
 * on the parser. run posts once and returns the server's string list, or null when it is empty.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.VideoFileInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UploadVideoJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Upload complete video file to server
 *
 */
public class UploadVideoOverallTask extends ICloudTask<String> {

    private final static String TAG = "UploadVideoOverallTask";
    private IJsonHandler<String> mHandler = new UploadVideoJsonHandler(mContext,
            mToken);
    private JsonParse mJsonParse = new JsonParse();

    public UploadVideoOverallTask(Context context, VideoFileInfo
            fileInfo, String usedToken) {
        super(context, usedToken);
        // Retry is switched off on this task's own parser before any request is made.
        mJsonParse.setHttpRetry(false);
        initHandler(fileInfo);
    }

    @Override
    public List<String> run() throws WeaverException {
        Logger.i("VideoMessage" , TAG,
                "Execute upload complete video to server.");
        List<String> onlineList = mJsonParse.getParseData(mHandler,
                NetConnect.POST_FILE, true);
        if (onlineList == null || onlineList.isEmpty()) {
            onlineList = null;
        }
        return onlineList;
    }

    private void initHandler(VideoFileInfo fileInfo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", mToken);
        params.put("videoName", fileInfo.getFileName());
        // Numbers become strings by appending "", so a time of 15 is sent as "15" and a size of
        // 2048 as "2048".
        params.put("vlength", fileInfo.getTime()+"");
        params.put("fsize", fileInfo.getTotalSize()+"");

        // Latitude and longitude are sent only together with a non-empty map description; without
        // one, no location keys appear even if coordinates are set.
        if (fileInfo.getMapDesc() != null
                && !fileInfo.getMapDesc().isEmpty()) {
            params.put("latitude", String.valueOf(fileInfo.getLatitude()));
            params.put("longitude", String.valueOf(fileInfo.getLongitude()));
            params.put("mapDesc", fileInfo.getMapDesc());
        }

        // A null suffix, from a null or empty first-frame path, means the suff key is left out
        // entirely.
        String suff = getSuff(fileInfo.getFirstFrameLocalUrl());
        if (suff != null) {
            params.put("suff", suff);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so neither friendId nor message is
        // ever sent blank.
        if (!TextUtils.isEmpty(fileInfo.getContactId())) {
            params.put("friendId", fileInfo.getContactId());
        }
        if (!TextUtils.isEmpty(fileInfo.getMessage())) {
            params.put("message", fileInfo.getMessage());
        }
        params.put("type", String.valueOf(fileInfo.getType()));
        params.put("ratio", fileInfo.getRatio());

        ((UploadVideoJsonHandler) mHandler).setFileParams(fileInfo);
        mHandler.setParams(params);
        mHandler.setUrl(super.getApi(HTTP_CHOICE.FILE_UPLOAD_VIDEO));
    }

    /**
     * Takes the last path segment and splits it on dots. "/a/frame.png" gives "png". "frame" or
     * "a.b.png" (not exactly two parts) gives "jpg". A null or empty path, or "/" (which splits to
     * zero parts), gives null.
     */
    private String getSuff(String path) {
        String suffix = null;
        if (path != null && !path.isEmpty()) {
            String[] pathParts = path.split("/");
            if (pathParts != null && pathParts.length > 0) {
                String[] nameParts = pathParts[pathParts.length - 1]
                        .split("\\.");
                if (nameParts != null && nameParts.length == 2) {
                    suffix = nameParts[1];
                } else {
                    suffix = "jpg";
                }
            }
        }
        return suffix;
    }

}
