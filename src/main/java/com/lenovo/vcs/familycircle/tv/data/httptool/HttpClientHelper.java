/*
 * Builds and caches one asynchronous and one synchronous loopj HTTP client, each set up the same
 * way: connection limit, timeout, retry policy, a composed user-agent string, extra default
 * headers and, when one is configured, a proxy. Each create method configures its client only on
 * the first call and returns the same instance afterwards, so the context passed later has no
 * effect. Both create methods write the same proxyAddress and proxyPort fields, so these hold
 * whatever the most recent first-time creation found.
 */
package com.lenovo.vcs.familycircle.tv.data.httptool;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.config.AppConfig;
import com.lenovo.vcs.familycircle.tv.data.util.DeviceType;
import com.lenovo.vcs.familycircle.tv.tool.DeviceInfoCollector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import java.util.HashMap;
import java.util.Map;

public class HttpClientHelper {
    public static final String TAG = HttpClientHelper.class.getName();

    /**
     * Chooses where the proxy is read from: JVM system properties on API 14 and later, the
     * platform Proxy class on older releases.
     */
    private static final boolean IS_ICS_OR_LATER =         
    		Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    /**
     * Separator placed between every field of the user-agent string.
     */
    private static final String VALUE_SPLIT = "%5";
    
    private AsyncHttpClient mHttpClient;
    private SyncHttpClient mSyncHttpClient;

	public final static String EXTRA_HTTP_HEADER_MAC_ADDR = "Mac-addr";
	public final static String EXTRA_HTTP_HEADER_CLIENT_TYPE = "Client-Type";
	public final static String EXTRA_HTTP_HEADER_CLIENT_VERSION = "Client-Version";
	public final static String EXTRA_HTTP_HEADER_OEM_TAG = "Oem-tag";
	
	/**
	 * Proxy host and port found by the last first-time client creation; shared by both create
	 * methods and overwritten by each.
	 */
	String proxyAddress;
	int proxyPort;
	 
    public HttpClientHelper() {
    }
    
    /**
     * Lazily creates the asynchronous client; a non-null cached client is returned untouched, so
     * none of the setup below runs twice.
     */
    public AsyncHttpClient createHttpClient(Context context) {
        if (mHttpClient != null) {
            return mHttpClient;
        }
        
        mHttpClient = new AsyncHttpClient();
        
        // Allows at most 20 concurrent connections, with a 20 000 ms timeout.
        mHttpClient.setMaxConnections(20);
        mHttpClient.setTimeout(20*1000);
        
        mHttpClient.setUserAgent(getHttpUserAgent(context, AppConfig.DEVICETYPE));
        // Retries a failed request up to 10 times, waiting 200 ms between attempts.
        mHttpClient.setMaxRetriesAndTimeout(10, 200);
        
        Map<String, String> headers = getExtraHttpHeaders(context, AppConfig.DEVICETYPE);
        
        // Registered as client-wide headers, so they are sent with every request made through this
        // client.
        for(String key : headers.keySet()) {
        	mHttpClient.addHeader(key, headers.get(key));
        }

        if (IS_ICS_OR_LATER) {
        	proxyAddress = System.getProperty("http.proxyHost");
        	String portStr = System.getProperty("http.proxyPort");
        	// A missing port property becomes -1; a non-numeric value would make parseInt throw
        	// NumberFormatException.
        	if (portStr == null)
        		portStr = "-1";
        	proxyPort = Integer.parseInt(portStr);
        }
        else {
        	proxyAddress = Proxy.getHost(context);  
        	proxyPort = Proxy.getPort(context);  
        }
        if (proxyAddress != null && proxyAddress.length() > 0) {
        	Log.d(TAG, "proxy address:" + proxyAddress + " proxyPort:" + proxyPort);
        	mHttpClient.setProxy(proxyAddress, proxyPort);
        }

        return mHttpClient;
    }
    
    /**
     * Synchronous counterpart of createHttpClient, with identical limits, headers and proxy
     * lookup, cached separately in mSyncHttpClient.
     */
    public SyncHttpClient createSyncHttpClient(Context context) {
        if (mSyncHttpClient != null) {
            return mSyncHttpClient;
        }
        
        mSyncHttpClient = new SyncHttpClient();
        
        mSyncHttpClient.setMaxConnections(20);
        mSyncHttpClient.setTimeout(20*1000);
        
        mSyncHttpClient.setUserAgent(getHttpUserAgent(context, AppConfig.DEVICETYPE));
        mSyncHttpClient.setMaxRetriesAndTimeout(10, 200);
        
        Map<String, String> headers = getExtraHttpHeaders(context, AppConfig.DEVICETYPE);
        for(String key : headers.keySet()) {
        	mSyncHttpClient.addHeader(key, headers.get(key));
        }
        
        if (IS_ICS_OR_LATER) {
        	proxyAddress = System.getProperty("http.proxyHost");
        	String portStr = System.getProperty("http.proxyPort");
        	if (portStr == null)
        		portStr = "-1";
        	proxyPort = Integer.parseInt(portStr);
        }
        else {
        	proxyAddress = Proxy.getHost(context);  
        	proxyPort = Proxy.getPort(context);  
        }
        if (proxyAddress != null && proxyAddress.length() > 0) {
        	Log.d(TAG, "proxy address:" + proxyAddress + " proxyPort:" + proxyPort);
        	mSyncHttpClient.setProxy(proxyAddress, proxyPort);
        }
        
        return mSyncHttpClient;
    }
    
    /**
     * Joins eight fields with VALUE_SPLIT: software name, app version, OEM tag, device type,
     * brand, model, device type again and an always-empty imsi, so the string ends with a
     * separator. Null version, brand and model become empty, while a null oemTag is concatenated
     * as "null". Spaces in the model become underscores, e.g. "Smart TV" gives "Smart_TV".
     */
    public String getHttpUserAgent(Context context, DeviceType type) {
    	String userAgent;
    	
		String software = "WeaverLite";
    	String appVersion = DeviceInfoCollector.getAppVersionName(context);
		String oemTag = DeviceInfoCollector.getOemTag(context);
    	String compatible = type.getDeviceType();
    	String brand = Build.BRAND;
    	String model = Build.MODEL;
    	String deviceType = type.getDeviceType();
    	String imsi = "";
		userAgent = 
    			  software + VALUE_SPLIT
		    	+ (appVersion == null ? "" : appVersion) + VALUE_SPLIT
		    	+ oemTag + VALUE_SPLIT
		    	+ compatible + VALUE_SPLIT
		    	+ (brand == null ? "" : brand) + VALUE_SPLIT
		    	+ (model == null ? "" : model).replace(" ", "_") + VALUE_SPLIT
		    	+ deviceType + VALUE_SPLIT
		    	+ imsi;
		return userAgent;
    }
    
    /**
     * Mac-addr is added only when a MAC is found; Client-Type is always "Android", Client-Version
     * is the app version name, and Oem-tag is always empty. The map is a HashMap, so header order
     * is not fixed.
     */
    public Map<String, String> getExtraHttpHeaders(Context context, DeviceType type) {
    	 Map<String, String> headers = new HashMap<String, String>();

    	 String mac = DeviceInfoCollector.getMacAddr(context);
    	 if (mac != null)
    		 headers.put(EXTRA_HTTP_HEADER_MAC_ADDR, mac);
    	 headers.put(EXTRA_HTTP_HEADER_CLIENT_TYPE, "Android");
    	 headers.put(EXTRA_HTTP_HEADER_CLIENT_VERSION, DeviceInfoCollector.getAppVersionName(context));
    	 headers.put(EXTRA_HTTP_HEADER_OEM_TAG, "");

    	 return headers;
    }
}
