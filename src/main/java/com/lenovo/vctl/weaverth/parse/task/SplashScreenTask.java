/*
 * Fetches splash screen data for a given screen size with one POST. The base task gets a null
 * token. The constructor sets the handler's params and the SPLASH_SCREEN URL, so run() is ready
 * right after construction. run() returns the parsed SplashScreenCloud list and logs its size when
 * it is not null. Unlike the other tasks, it leaves an empty list as an empty list.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.SplashScreenCloud;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.SplashScreenJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashScreenTask extends ICloudTask<SplashScreenCloud> {
    private static final String TAG = "SplashScreenTask";

    private JsonParse mJsonParse = new JsonParse();
    /**
     * The field is typed as the IJsonHandler interface, and the constructor fills it with a
     * SplashScreenJsonHandler.
     */
    private IJsonHandler<SplashScreenCloud> mHandler;

    /**
     * Construct method.
     * @param ctx context
     * @param width width
     * @param height height
     */
    public SplashScreenTask(Context ctx, int width, int height) {
        super(ctx, null);
        mHandler = new SplashScreenJsonHandler(ctx);
        initHandler(HTTP_CHOICE.SPLASH_SCREEN, width, height);
    }

    /**
     * get splash screen cloud data.
     */
    @Override
    public List<SplashScreenCloud> run() throws WeaverException {
        Logger.i(TAG, "Execute splash screen task");
        List<SplashScreenCloud> data = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);
        // The else branch only assigns null to a value that is already null, so the result is
        // passed back unchanged.
        if (data != null) {
            Logger.d(TAG, "Get splash screen data Success! Size:"
                    + data.size());
        } else {
            data = null;
        }
        return data;
    }

    private void initHandler(HTTP_CHOICE choice, int width, int height) {
        Logger.i(TAG, "init handler, width:" + width + ",height: " + height);
        // With a null choice the handler gets neither params nor a URL.
        if (choice != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            // All values in this map are strings, including the sizes.
            params.put("platform", "2");
            // Non-positive sizes are omitted: width 720 with height 0 sends platform and width
            // "720" only.
            if (width > 0) {
                params.put("width", String.valueOf(width));
            }
            if (height > 0) {
                params.put("height", String.valueOf(height));
            }
            mHandler.setParams(params);
            mHandler.setUrl(super.getApi(choice));
        }
    }
}
