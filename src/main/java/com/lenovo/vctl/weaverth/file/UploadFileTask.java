package com.lenovo.vctl.weaverth.file;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.IFileInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.task.ICloudTask;

import java.util.List;

/**
 * Base task for file uploads,
 * subclasses only differ in their upload parameters and interface
 */
public abstract class UploadFileTask extends ICloudTask<String> {
    private static final String TAG = "File-UploadFileTask";

    /**
     * Handling of the implementation of some class
     */
    protected IJsonHandler<String> mHandler;
    /**
     * This class is responsible for data processing
     */
    protected JsonParse mJsonParse = new JsonParse();
    /**
     * The file object will be uploaded
     */
    protected IFileInfo mFileInfo;

    /**
     * Turning off retry means a failed upload request is not sent again by the parser.
     */
    public UploadFileTask(Context mContext, String token) {
        super(mContext, token);
        // Set whether do not retry
        mJsonParse.setHttpRetry(false);
    }

    /* (non-Javadoc)
     * @see com.lenovo.vctl.weaverth.parse.task.ICloudTask#run()
     */
    @Override
    public List<String> run() throws WeaverException {
        List<String> list = null;
        // Missing file info or handler returns null without a request instead of throwing.
        if (mFileInfo == null) {
            Logger.w(TAG, "Need to init file information, when upload file!");
            return list;
        } else if (mHandler == null) {
            Logger.w(TAG, "Need to init json handler, when upload file!");
            return list;
        } else {
            // When the info has the wrong type or is invalid, no request is sent and null is returned.
            if (!initFileInfo()) {
                Logger.w(TAG, "Init file information failed, when upload file!");
                return list;
            }
        }
        Logger.i(TAG, "Execute upload file to server.");
        // Fixed argument values as passed to the parser.
        list = mJsonParse.getParseData(mHandler, NetConnect.POST_FILE, true);
        // An empty result is reported as null, so callers only need to check for null.
        if (list == null || list.isEmpty()) {
            list = null;
        }
        return list;
    }

    /**
     * This method is used to initialize the file properties
     * Including the setting of size, interface, and other parameters
     *
     * @return true if the file information could be initialized, otherwise false
     */
    protected abstract boolean initFileInfo();

    /**
     * This method is used to set a different handling interface
     * @param handler
     *         Processing Interface
     */
    protected void setJsonHandler(IJsonHandler<String> handler) {
        this.mHandler = handler;
    }

    /**
     * This method is used to set the upload object
     * @param fileInfo
     *         File information
     */
    protected void setFileInfo(IFileInfo fileInfo) {
        this.mFileInfo = fileInfo;
    }
}
