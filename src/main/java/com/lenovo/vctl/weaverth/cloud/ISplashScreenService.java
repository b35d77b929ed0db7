/*
 * Fetches splash-screen entries for a given display width and height by running SplashScreenTask
 * once and returning its list.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.SplashScreenCloud;
import com.lenovo.vctl.weaverth.parse.task.SplashScreenTask;

import java.util.List;

public class ISplashScreenService extends ICloudService<SplashScreenCloud> {
    private static final String TAG = "ISplashScreenService";

    public ISplashScreenService(Context ctx) {
        super(ctx);
    }

    /**
     * The context argument, not the inherited mContext, is handed to the task. The list is
     * returned as the task gives it, so it may be null. A WeaverException is rethrown and any
     * other exception is wrapped in one.
     */
    protected List<SplashScreenCloud> getSplashScreenData(Context context, int width, int height)
            throws WeaverException {
        List<SplashScreenCloud> splashScreenCloudList = null;
        boolean hasException = false;

        try {
            Logger.i(TAG, "Get splash screen data from server.");
            SplashScreenTask task = new SplashScreenTask(context, width, height);
            splashScreenCloudList = task.run();
        } catch (WeaverException e) {
            hasException = true;
            Logger.e(TAG, "Get splash screen data from server fail.", e);
            throw e;
        } catch (Exception e) {
            hasException = true;
            Logger.e(TAG, "Get splash screen data from server fail.", e);
            throw new WeaverException(e);
        }

        if (hasException) {
            splashScreenCloudList = null;
        }

        return splashScreenCloudList;
    }
}
