/*
 * Fetches promotion messages for a device brand and model by running PromotionMsgTask and
 * returning its list. WeaverException is rethrown unchanged; any other exception is logged and
 * wrapped in one.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.PromotionMessage;
import com.lenovo.vctl.weaverth.parse.task.PromotionMsgTask;

import java.util.List;

public class IPromotionMessageService extends ICloudService<PromotionMessage> {

	private static final String TAG = "IPromotionMessageService";
	
	public IPromotionMessageService(Context context) {
		super(context);
	}

	/**
	 * Uses the cx argument, not the inherited context, and passes brand and model on without null
	 * checks.
	 */
	protected List<PromotionMessage> getMessage(Context cx,String brand,String model) throws WeaverException {
		List<PromotionMessage> list = null;
		try {
			Logger.i(TAG, "Get promotion msg from server.");
			list = new PromotionMsgTask(cx,brand,model).run();
		} catch (WeaverException e) {
			Logger.e(TAG, "Get promotion msg from server failed ! ERROR:" + e.getMessage());
			throw e;
        } catch (Exception e) {
          	Logger.e(TAG, "Get promotion msg from server failed! ERROR:" + e.getMessage(), e);
          	throw new WeaverException(e);
        }

		return list;
	}

}
