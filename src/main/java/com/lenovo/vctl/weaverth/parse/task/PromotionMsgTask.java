/*
 * Queries promotion messages for a device brand and model. The constructor gives the base task no
 * token and prepares the handler once with the brand, the model and the promotion URL. run posts
 * that handler through JsonParse and returns the parsed list as it comes back.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.PromotionMessage;
import com.lenovo.vctl.weaverth.net.NetConnect;
import com.lenovo.vctl.weaverth.parse.JsonParse;
import com.lenovo.vctl.weaverth.parse.handler.IJsonHandler;
import com.lenovo.vctl.weaverth.parse.handler.PromotionMsgJsonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task to provide promotion notify msg.
 */
public class PromotionMsgTask extends ICloudTask<PromotionMessage> {
    private static final String TAG = "PromotionMsgTask";

    private IJsonHandler<PromotionMessage> mHandler;

    private JsonParse mJsonParse = new JsonParse();

    /**
     * Class constructor for PromotionMsgTask.
     * 
     * @param ctx
     *            Android context
     * @param brand
     *            device brand
     * @param model
     *            device model
     */
    public PromotionMsgTask(Context ctx, String brand, String model) {
        // With a null token, initHandler adds no token parameter; the request holds at most brand
        // and model.
        super(ctx, null);
        mHandler = new PromotionMsgJsonHandler(ctx);
        // The choice is fixed to PROMOTION_MESSAGE for this task, so callers cannot pick another
        // URL.
        initHandler(HTTP_CHOICE.PROMOTION_MESSAGE, brand, model);
    }

    /**
     * Run task to query promotion messages and parse.
     * 
     * @return List<PromotionMessage> or null if fail.
     * @throws com.lenovo.vctl.weaverth.cloud.WeaverException
     */
    @Override
    public List<PromotionMessage> run() throws WeaverException {
        Logger.i(TAG, "Execute promotion msg task.");
        List<PromotionMessage> notices = mJsonParse.getParseData(mHandler,
                NetConnect.POST, true);
        // Unlike some other tasks, an empty list is returned as is; only a null result stays null.
        if (null != notices) {
            Logger.d(TAG, "Get promotion msg Success! Size:" + notices.size());
        } else {
            notices = null;
        }

        return notices;
    }

    /**
     * Initial cloud handler.
     */
    private void initHandler(HTTP_CHOICE choice, String brand,
            String model) {
        Logger.i(TAG, "init handler, brand:" + brand + ",model: " + model);
        if (null != choice) {
            Map<String, Object> param = new HashMap<String, Object>();
            // A null brand or model is left out, so with both null the handler gets an empty
            // params map.
            if (brand != null) {
                param.put("brand", brand);
            }
            if (model != null) {
                param.put("model", model);
            }
            mHandler.setParams(param);
            mHandler.setUrl(super.getApi(choice));
        }
    }
}
