/*
 * Downloads the API list from one or more config servers and gives each reply to an APIHandler
 * that writes it into the shared APICache. One instance is kept in a static field; the
 * two-argument getInstance must run first, since the no-argument form only returns that instance.
 * syncAPIConfig sends asynchronous requests, preparing and running a Looper on a thread that has
 * none, and a runnable posted five seconds later clears the running flag and quits that Looper.
 * pullAPIConfig sends blocking requests instead, and getAPI and getAPISync trigger one of the two
 * on a lookup miss.
 */
package com.lenovo.vcs.familycircle.tv.data.serverapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.config.AppConfig;
import com.lenovo.vcs.familycircle.tv.data.httptool.HttpClientHelper;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class APIConfigManager {
    public static final String TAG = APIConfigManager.class.getName();


    /**
     * One config server: the base address stored as the domain entry, and the request URL built
     * from it.
     */
    private class APIConfigURL {
        String domain;
        String url;
    }

    private Context mContext;
    private APICache mAPICache;
    // 查询API
    private AsyncHttpClient mHttpClient;
    // HTTP请求队列
    private List<RequestHandle> mRequestList;
    // 线程使用标记
    private boolean mIsRunning = false;
    private static APIConfigManager mAPIConfigManager = null;
    private Handler mStopHandler;
    private Runnable mStopRunnable;

    // 本类在当前线程中创建的looper
    // 如果线程已有looper, 则为null
    private Looper mLooper;

    private APIConfigManager(Context context, AsyncHttpClient httpclient) {
        mIsRunning = false;
        mContext = context;
        mHttpClient = httpclient;
        mRequestList = new ArrayList<RequestHandle>();

        mAPICache = new APICache(mContext);
        mLooper = null;
    }

    /**
     * The first call's context and client are kept; later calls return the same instance whatever
     * they pass.
     */
    public static APIConfigManager getInstance(Context context, AsyncHttpClient httpclient) {
        if (mAPIConfigManager == null) {
            mAPIConfigManager = new APIConfigManager(context, httpclient);
        }
        return mAPIConfigManager;
    }

    public static APIConfigManager getInstance() {
        APIConfigManager apiConfigManager;
        if (mAPIConfigManager == null) {
            Log.e(TAG, "APIConfigManager is not inited");
            apiConfigManager = null;
        } else {
            apiConfigManager = mAPIConfigManager;
        }
        return apiConfigManager;
    }

    public void syncAPIConfig() {
        if (mIsRunning) {
            Log.i(TAG, "APIConfigManager is running.");
        } else {
            mIsRunning = true;


            // 检查是否需要全量同步
            if (!mAPICache.checkReSync(10 * 60 * 1000)) {
                Log.i(TAG, "no need to resync");
                mIsRunning = false;
            } else {     // 准备looper
                Log.d(TAG, "start to download api config");

                // A Looper created here lets Looper.loop below block this thread until the stop
                // runnable quits it; a thread that already has one returns right after posting.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                    mLooper = Looper.myLooper();
                }
                Log.d(TAG, "loop prepared");

                // The same query goes to every server, but each handler gets its own server's
                // domain, so the stored base address matches whichever server answered.
                RequestParams params = new RequestParams();
                params.add("increment", "1");
                params.add("v", "-1");
                for (APIConfigURL url : getAPIConfigUrl()) {
                    APIHandler apiHandler = new APIHandler(mAPICache, url.domain);
                    Log.i(TAG, "api url:" + url.url + " sync mode:" + apiHandler.getUseSynchronousMode());
                    mRequestList.add(mHttpClient.get(mContext, url.url, params, apiHandler));
                }

                // 5秒后重置运行标记
                mStopHandler = new Handler();
                // After 5000 ms the flag clears whether or not a reply came, so a later
                // syncAPIConfig call can retry.
                mStopRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mIsRunning = false;
                        if (mLooper != null) {
                            mLooper.quit();
                            mLooper = null;
                        }
                    }

                };
                mStopHandler.postDelayed(mStopRunnable, (long) 5 * 1000);
                // 启动消息循环
                if (mLooper != null) {
                    Looper.loop();
                }
            }
        }
    }

    /**
     * Returns false when the cache is fresh and true once requests were sent; SyncHttpClient runs
     * each request and its handler on this thread, so the cache is updated by the time the loop
     * ends.
     */
    public boolean pullAPIConfig() {
        boolean ret = false;
        if (!mAPICache.checkReSync(10 * 60 * 1000)) {
            ret = false;
        } else {
            SyncHttpClient synchttpclient = new HttpClientHelper().createSyncHttpClient(mContext);

            Log.d(TAG, "loop prepared");

            RequestParams params = new RequestParams();
            params.add("increment", "1");
            params.add("v", "-1");
            for (APIConfigURL url : getAPIConfigUrl()) {
                APIHandler apiHandler = new APIHandler(mAPICache, url.domain);
                Log.i(TAG, "api url:" + url.url + " sync mode:" + apiHandler.getUseSynchronousMode());
                mRequestList.add(synchttpclient.get(mContext, url.url, params, apiHandler));
            }
            ret = true;
        }
        return ret;
    }

    public void cancelAllRequest() {
        // Every handle ever added is kept in mRequestList and cancelled here, including finished
        // ones.
        for (RequestHandle requestHandle : mRequestList) {
            requestHandle.cancel(true);
        }
    }

    /**
     * One entry is built per port, each the domain with :port appended, so ports p1 and p2 give
     * D:p1 and D:p2.
     */
    public List<APIConfigURL> getAPIConfigUrl() {
        List<APIConfigURL> apiServerList = new ArrayList<APIConfigURL>();
        String domain = "http://api.alpha.example";
        // 服务器环境固定为2
        switch (2) {
            case 0:
                domain = "http://api.test.alpha.example";
                break;
            case 1:
                domain = "http://api.alpha.example";
                break;
            case 2:
                domain = "http://api.beta.example";
                break;
            case 3:
                domain = "http://api.dev.beta.example";
                break;
            default:
                break;
        }

        // The same setting as WeaverBaseAPI's names the host, "host" or "host:port".
        String host = System.getProperty(WeaverBaseAPI.HOST_PROPERTY);
        String[] ports = AppConfig.API_CONFIG_PORT;
        // A set host property replaces the domain; if it already names a port, the single null
        // entry yields one URL with nothing appended.
        if (host != null) {
            domain = "http://" + host;
            ports = host.contains(":") ? new String[] {null} : ports;
        }
        for (int index = 0; index < ports.length; ++index) {
            APIConfigURL apiCofig = new APIConfigURL();
            apiCofig.domain = ports[index] == null ? domain : domain + ":" + ports[index];
            apiCofig.url = apiCofig.domain + "/1.0/config/getConfig.json";

            apiServerList.add(apiCofig);
        }
        return apiServerList;
    }

    /**
     * A miss returns null while a download starts, so the caller must ask again; on a thread with
     * no Looper this call blocks about five seconds inside syncAPIConfig.
     */
    public String getAPI(String apiName) {
        String api = mAPICache.getAPI(apiName);
        if (api == null) {
            syncAPIConfig();
        }
        return api;
    }

    /**
     * A miss downloads synchronously and then looks the key up once more, so this call can block
     * on network I/O.
     */
    public String getAPISync(String apiName) {
        String api = mAPICache.getAPI(apiName);
        if (api == null) {
            pullAPIConfig();
            api = mAPICache.getAPI(apiName);
        }
        return api;
    }

    /**
     * Quitting the Looper this class created makes a blocked Looper.loop in syncAPIConfig return.
     */
    public void stop() {
        cancelAllRequest();
        if (mStopHandler != null && mStopRunnable != null) {
            mStopHandler.removeCallbacks(mStopRunnable);
        }
        mIsRunning = false;
        if (mLooper != null) {
            mLooper.quit();
            mLooper = null;
        }
    }
}
