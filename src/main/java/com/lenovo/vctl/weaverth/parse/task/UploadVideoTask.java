/*
 * Holds a VideoFileInfo and a video upload handler built from the base class's context and token.
 * In the code shown, the constructor's initHandler call does nothing and run returns null. The
 * piece, MD5 and JSON helpers return fixed values (1, "1", null) without reading their arguments.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.VideoFileInfo;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UploadVideoJsonHandler;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UploadVideoTask extends ICloudTask<String> {

    private final static String TAG = "UploadImageTask";
    private static final long PIECE_SIZE = 1024 * 1024; // 文件分片大小，1MB
    private VideoFileInfo mUploadFileInfo;
    private IJsonHandler<String> mHandler = new UploadVideoJsonHandler(mContext,
            mToken);

    private JsonParse mJsonParse = new JsonParse();
    private long mFileSize = 0;

    public UploadVideoTask(Context context, VideoFileInfo fileInfo,
            HTTP_CHOICE type) {
        // The base class receives a null token, so the mToken that the mHandler field initializer
        // reads comes from that null argument.
        super(context, null);
        this.mUploadFileInfo = fileInfo;
        initHandler(type);
    }

    @Override
    public List<String> run() throws WeaverException {
        return null;
    }

    private void initFileInfo() {
    }

    private long setFilePieceNum(File file) {
    	return 1;
    }

    private String getMD5(File file) {
    	return "1";
    }

    private String getJsonString(String md5, String mime, String fileId) {
    	return null;
    }

    private void initHandler(HTTP_CHOICE type) {
    }

    private void initVideoParams(Map<String, Object> params) {
    }

    private void initMessageParams(Map<String, Object> params) {
    }

}
