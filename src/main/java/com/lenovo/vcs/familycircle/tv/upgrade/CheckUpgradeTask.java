/*
 * Sends one upgrade-check POST, carrying a fixed branch and the app's version name, to the given
 * URL. The attached UpgradeInfoHandler stores the parsed result back here through setUpgradeInfo.
 * run picks a synchronous or an asynchronous client by mIsAsync, so setIsAsync must be called
 * before run to take effect. Each request handle is kept so that stop can cancel them all.
 */
package com.lenovo.vcs.familycircle.tv.upgrade;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.abstractclass.AsyncRunTask;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class CheckUpgradeTask implements AsyncRunTask {

	public static final String TAG = CheckUpgradeTask.class.getName();

	private Context mContext;
	private String mUrl;
	private UpgradeInfo mUpgradeInfo;
	/**
	 * Defaults to false, so run uses the synchronous client unless told otherwise.
	 */
	private boolean mIsAsync = false;
	/**
	 * Grows by one on each run that has a URL and is not cleared here, so stop cancels every
	 * handle collected so far.
	 */
	private List<RequestHandle> mRequestList;


	public CheckUpgradeTask(Context context, String createUpgradeUrl) {
		mContext = context;
		mUpgradeInfo = null;
		mUrl = createUpgradeUrl;

		mRequestList = new ArrayList<RequestHandle>();

	}

	public void setUpgradeInfo(UpgradeInfo info) {
		mUpgradeInfo = info;
	}

	public UpgradeInfo getUpgradeInfo() {
		return mUpgradeInfo;
	}

	public void setIsAsync(boolean isAsync) {
		mIsAsync = isAsync;
	}

	public boolean isAsync() {

		return mIsAsync;
	}

	@Override
	public void run() {
		UpgradeInfoHandler imMessageHandler = null;

		// A null URL makes run do nothing and leaves mUpgradeInfo untouched.
		if (mUrl != null) {
			Log.d(TAG, "weaver update url:" + mUrl);

			RequestParams params = new RequestParams();
			params.add("branch", "17");
			params.add("version",
					DeviceInfoCollector.getAppVersionName(mContext));
			Log.d(TAG, "branch:17 version:"
					+ DeviceInfoCollector.getAppVersionName(mContext));

			if (!mIsAsync) {
				SyncHttpClient client;
				client = new HttpClientHelper().createSyncHttpClient(mContext);

				imMessageHandler = new UpgradeInfoHandler(mContext, this);
				mRequestList.add(client.post(mContext, mUrl, params,
						imMessageHandler));
			} else {
				AsyncHttpClient client;
				client = new HttpClientHelper().createHttpClient(mContext);

				imMessageHandler = new UpgradeInfoHandler(mContext, this);
				mRequestList.add(client.post(mContext, mUrl, params,
						imMessageHandler));
			}
		}
	}

	@Override
	public void stop() {

		for (RequestHandle req : mRequestList) {

			req.cancel(true);
		}
	}

	@Override
	public void runMore() {
		
	}
}
