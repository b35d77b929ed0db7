/*
 * Asks the server whether a version update is available. Either constructor builds a request body
 * from version, branch, tag, type, mode and user number, plus a fixed diff value of "1". run posts
 * that body through JsonParse and keeps the parsed UpdateInfo list only when its first entry
 * carries update data. The two constructors differ only in the upgrader capability value; the
 * first always passes null for it.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.UpdateInfo;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.UpdateVersionJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Update version task.
 *
 */
public class UpdateVersionTask extends ICloudTask<UpdateInfo> {

    private final static String TAG = "UpdateVersionTask";
    private IJsonHandler<UpdateInfo> mHandler;
    private JsonParse mJsonParse;

    public UpdateVersionTask(Context context, String token,
            String version, String branch, String tag, String type,
            String mode, String userno, HTTP_CHOICE choice) {
        super(context, token);
        // The handler gets a null token; the token passed to the constructor goes only to the base
        // class and is never put into these request parameters.
        mHandler = new UpdateVersionJsonHandler(context, null);
        mJsonParse = new JsonParse();
        initHandler(version, branch, null, tag, type, mode, userno, choice);
    }

    public UpdateVersionTask(Context context, String token,
            String version, String branch, String upgraders, String tag, String type,
            String mode, String userno, HTTP_CHOICE choice) {
        super(context, token);
        mHandler = new UpdateVersionJsonHandler(context, null);
        mJsonParse = new JsonParse();
        initHandler(version, branch, upgraders, tag, type, mode, userno, choice);
    }

    @Override
    public List<UpdateInfo> run() throws WeaverException {
        Logger.i(TAG,
                "Execute update version task with server.");
        List<UpdateInfo> updateInfos = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);
        // A list counts only if its first element exists and has non-null update data; an empty
        // list, a null first entry or a missing update all become null, so callers test a single
        // value.
        if (updateInfos == null || updateInfos.isEmpty()
                || updateInfos.get(0) == null || updateInfos.get(0).getUpdate() == null) {
            updateInfos = null;
        } else {
            Logger.d(TAG, "Get version info success!");
        }

        return updateInfos;
    }

    private void initHandler(String version, String branch, String upgraders, String tag, 
            String type, String mode, String userno, HTTP_CHOICE choice) {
        // With a null choice the handler receives neither parameters nor a URL.
        if (choice != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("version", version);
            params.put("branch", branch);
            // The first constructor passes null here, so its requests carry no upgrader_capability
            // key at all rather than a key with a null value.
            if (upgraders != null) {
                params.put("upgrader_capability", upgraders);
            }
            params.put("tag", tag);
            params.put("type", type);
            params.put("mode", mode);
            params.put("userno", userno);
            params.put("diff", "1");
            
            mHandler.setParams(params);
            mHandler.setUrl(super.getApi(choice));
        }
    }

}
