/*
 * Base class for the server tasks. Each task keeps the context, the token and the shared
 * ConfigManager, and subclasses call getApi to look up the URL for a request type. run returns a
 * list of parsed results. requestSuccess starts as true and is cleared through setRequestSuccess.
 */
package com.lenovo.vctl.weaverth.parse.task;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Log;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.config.ConfigManager;

import java.util.List;

/**
 * 服务器端任务处理通用类
 */
public abstract class ICloudTask<T> {

	private static final String TAG = "ICloudTask";
	protected Context mContext;
	protected String mToken;
	protected ConfigManager mConfigManager;

	public ICloudTask(Context context, String token) {
		mContext = context;
		mToken = token;
		mConfigManager = ConfigManager.getInstance(context);
	}

	public abstract List<T> run() throws WeaverException;


	protected String getApi(HTTP_CHOICE choice) {
		if(mConfigManager == null || choice == null){
			return null;
		}
		// The result is also stored in url, so getUrl afterwards returns the last address looked
		// up.
		url = mConfigManager.getConfigValueAPI(choice);
		return url;
	}
	
	/**
	 * Static variant for code that has no task instance. Bad input is logged and null is returned
	 * instead of an exception being thrown.
	 */
	public static String getApi(Context ctx, HTTP_CHOICE choice){
		String ret = null;
		if(ctx == null || choice == null || ConfigManager.getInstance(ctx) == null){
			Log.w(TAG, "getApi error, ctx:" + ctx + ",choice:" + choice);
		}else{
			ret = ConfigManager.getInstance(ctx).getConfigValueAPI(choice);
		}
		return ret;
	}

	
    protected int capacity=2;
	protected float loadFactor=0.75f;
    private boolean requestSuccess = true;
	
    private String url = "";
    

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }



    
	
    public String getUrl() {
        return url;
    }
    
	public String getTestUrl(String testurl) {
		url = mConfigManager.getDomain() + testurl;
		return url;
	}
}
