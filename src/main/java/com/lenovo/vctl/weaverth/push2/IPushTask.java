/*
 * Base for push-message tasks: a subclass parses mPushMessage in doRun and may fill the shared
 * version object. run then passes both results to handler.postHandle when a handler is set, and
 * logs any runtime exception instead of propagating it.
 */
package com.lenovo.vctl.weaverth.push2;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

public abstract class IPushTask<T> implements Runnable {

    protected static final String TAG = "IPushTask";
    protected UpdateVersion version;
    protected String mPushMessage;

    IPushTaskHandler handler;

    public IPushTask(String pushMessage) {
        mPushMessage = pushMessage;
    }

    protected abstract T doRun();

    protected UpdateVersion getNewVersion() {
        return version;
    }

    @Override
    public void run() {
        try {
            T t = doRun();
            UpdateVersion v = getNewVersion();
            if (handler != null) {
                handler.postHandle(t, v);
            }
        } catch (RuntimeException e) {
            Logger.e(TAG, "Exception when run task.", e);
        }
    }

}
