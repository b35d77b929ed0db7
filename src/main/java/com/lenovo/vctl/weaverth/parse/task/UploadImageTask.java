/*
 * Uploads an image as a multipart file post and yields one string from the server. The short
 * constructor targets the user's own logo and sends only the token. The long constructor targets a
 * video's first frame and adds friend, video id, type and suffix. Callers use execute, which
 * returns the first parsed string or null; run always returns null. setFileParams can swap the
 * byte data for a local file path before execute.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UploadImageJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Upload image task.
 *
 */
public class UploadImageTask extends ICloudTask<String> {

    private final static String TAG = "UploadImageTask";
    private IJsonHandler<String> mHandler;
    private JsonParse mJsonParse;

    public UploadImageTask(Context context, String token,
            byte[] image) {
        super(context, token);
        mHandler = new UploadImageJsonHandler(context, token);
        mJsonParse = new JsonParse();
        initHandler(image, HTTP_CHOICE.FILE_UPLOAD_MYLOGO, null, null, null, null);
    }

    public UploadImageTask(Context context, String token,
            byte[] image, String contactId, String videoId,
            String type, String imgType) {
        super(context, token);
        mHandler = new UploadImageJsonHandler(context, token);
        mJsonParse = new JsonParse();
        initHandler(image, HTTP_CHOICE.FILE_UPLOAD_FIRSTFRAME,
                contactId, videoId, type, imgType);
    }

    @Deprecated
    @Override
    public List<String> run() throws WeaverException {
        return null;
    }

    // execute() : return String
    public String execute() throws WeaverException {

        Logger.i(TAG, "Execute upload image to server task with server.");

        List<String> accoutList = mJsonParse.getParseData(mHandler,
                NetConnect.POST_FILE, true);

        // The parsed list is reduced to its first element; a null or empty list gives null.
        return (accoutList != null && !accoutList.isEmpty()) ? accoutList.get(0) : null;
    }

    private void initHandler(byte[] image, HTTP_CHOICE choice,
            String contactId, String videoId, String type, String suff) {
        if (choice != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", this.mToken);
            // Unknown choices return before the handler is touched, so it stays without
            // parameters, file data or URL. The logo case falls through to the shared setup with
            // only the token.
            switch (choice) {
                case FILE_UPLOAD_FIRSTFRAME:
                    params.put("friendId", contactId);
                    params.put("tid", videoId);
                    params.put("type", type);
                    params.put("suff", suff);
                    break;
                case FILE_UPLOAD_MYLOGO:
                    break;
                default:
                    return;
            }
            this.mHandler.setParams(params);
            ((UploadImageJsonHandler) this.mHandler)
                    .setFileParams(image);
            this.mHandler.setUrl(getApi(choice));
        }
    }

    /**
     * Replaces the file source with a local path on the concrete handler; to affect the upload it
     * has to be called before execute.
     */
    public void setFileParams(String localUrl) {
        ((UploadImageJsonHandler) this.mHandler).setFileParams(localUrl);
    }
}
