/*
 * Sends a voice message to the server as a multipart file post. The constructor fills an audio
 * handler with the token, friend number, length, an optional origin token and an optional tid,
 * then attaches the raw bytes. run posts the request and returns the parsed ChatInfo list, or null
 * when nothing came back.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ChatInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UploadAudioJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Upload audio message to server
 *
 */
public class UploadAudioTask extends ICloudTask<ChatInfo> {

    private final static String TAG = "UploadAudioTask";
    /**
     * Field initializers run after super(context, token) returns, so mContext and mToken here hold
     * whatever the base constructor stored.
     */
    private IJsonHandler<ChatInfo> mHandler = new UploadAudioJsonHandler(mContext,
            mToken);
    private JsonParse mJsonParse = new JsonParse();

    public UploadAudioTask(Context context, String token, String tokenOrigin,
            String friendMobile, byte[] data, int length, String uuid, 
            HTTP_CHOICE choice) {
        super(context, token);
        initHandler(tokenOrigin, friendMobile, data, length, uuid, choice);
    }

    @Override
    public List<ChatInfo> run() throws WeaverException {
        Logger.i(TAG,
                "Execute upload audio to server task with server.");
        List<ChatInfo> infoList = mJsonParse.getParseData(mHandler,
                NetConnect.POST_FILE, true);
        // An empty result is turned into null, so callers check one failure value instead of two.
        if (infoList == null || infoList.isEmpty()) {
            infoList = null;
        }
        return infoList;
    }

    private void initHandler(String tokenOrigin, String friendMobile,
            byte[] data, int length, String uuid, HTTP_CHOICE choice) {
        if (choice != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("token", mToken);

            // Only FILE_UPLOAD_AUDIO configures the handler; any other choice, like a null one,
            // leaves it with no parameters, file data or URL.
            switch (choice) {
                case FILE_UPLOAD_AUDIO:
                    // tokenOrigin is added only when non-null and tid only for a non-empty uuid,
                    // while friendMobile is put even if it is null.
                    if (tokenOrigin != null) {
                        params.put("tokenOrigin", tokenOrigin);
                    }
                    params.put("friendMobile", friendMobile);
                    params.put("length", String.valueOf(length));
                    if (uuid != null && !uuid.isEmpty()) {
                        params.put("tid", uuid);
                    }
                    // setFileParams exists only on the concrete handler type, so the
                    // interface-typed field is cast on the next line to attach the bytes.
                    mHandler.setParams(params);
                    ((UploadAudioJsonHandler) mHandler).setFileParams(data);
                    mHandler.setUrl(super.getApi(choice));
                    break;
                default:
                    break;
            }
        }
    }
}
