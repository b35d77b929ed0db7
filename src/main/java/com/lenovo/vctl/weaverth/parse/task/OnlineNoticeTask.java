package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.SipNotification;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.OnlineNoticeJsonHandler;

import java.util.List;

/**
 * The task to provide single cloud sip notification.
 */
public class OnlineNoticeTask extends ICloudTask<SipNotification> {
    private static final String TAG = "OonlineNoticeTask";

    private IJsonHandler<SipNotification> mHandler;

    private JsonParse mJsonParse = new JsonParse();

    /**
     * Class constructor for OnlineNoticeTask.
     *
     * @param content Web socket message.
     */
    public OnlineNoticeTask(String content, Context context) {
        super(context, null);
        mHandler = new OnlineNoticeJsonHandler(content);
        mHandler.setLocalContent(content);
    }

    /**
     * Run task to provide single cloud notice and parse.
     *
     * @return List<SipNotification> or null if fail.
     * @throws com.lenovo.vctl.weaverth.cloud.WeaverException
     */
    @Override
    public List<SipNotification> run() throws WeaverException {
        Logger.i(TAG, "Execute online notice task.");
        // Uses parse mode 4, where the other tasks here use 2. An empty list is returned as is,
        // not turned into null.
        List<SipNotification> notices = mJsonParse.getParseData(mHandler, 4, true);
        if (null != notices) {
            Logger.d(TAG, "Get online success! Size:" + notices.size());
        } else {
            notices = null;
        }

        return notices;
    }
}
