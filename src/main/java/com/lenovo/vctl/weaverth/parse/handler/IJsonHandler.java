/*
 * Base for handlers that parse one JSON HTTP response into a list of T and carry that request's
 * URL, parameters, response headers and timeouts. While streaming the response, subclasses fill
 * mResultClouds, mErrorCode and mErrorInfo, cap their loops with isDead, and check getLoopStatus
 * afterwards. They then call this class's getDataList, which turns any recorded error code into a
 * WeaverException and otherwise returns the list. Error codes that mean an invalid token or a
 * forced relogin also send broadcasts, throttled by timestamps shared by all handler instances.
 * Static helpers build the extra HTTP headers and the user-agent string from device and app
 * details.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Log;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.base.util.Util;
import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IJsonHandler<T> {

    public static final int DEVICE_TYPE = 1;

    public static final String EXTRA_HTTP_HEADER_IMSI = "imsi";
    public static final String EXTRA_HTTP_HEADER_IMEI = "imei";
    public static final String EXTRA_HTTP_HEADER_MAC_ADDR = "Mac-addr";
    public static final String EXTRA_HTTP_HEADER_CLIENT_TYPE = "Client-Type";
    public static final String EXTRA_HTTP_HEADER_CLIENT_VERSION = "Client-Version";
    public static final String EXTRA_HTTP_HEADER_OEM_TAG = "Oem-tag";

    private static final String TAG = "IJsonHandler";

    /**
     * Separator placed between the fields of the user-agent string.
     */
    private static final String VALUE_SPLIT = "%5";

    /**
     * These timestamps are static, so the throttle covers every handler in the process. Because
     * they start at 0, the first failure always broadcasts.
     */
    private static long tokenFailLastTime = 0;
    private static long autoReloginLastTime = 0;
    /**
     * Throttle window in milliseconds (3000).
     */
    private static long minTimeRange = 3 * 1000;

    public static final String SUCCESS_STATUS = "200";

    /**
     * Cap on the combined loop iterations of one parse, counted across all nesting levels.
     */
    public static final int MAX_COUNT = 30000;

    public static final String PARAM_CONTACT_ID = "friendId";

    public static final String PARAM_ORIGIN = "origin";

    // 记录错误代码
    protected String mErrorCode = null;
    // 记录错误信息
    protected String mErrorInfo = null;

    protected Context getContext() {
        return mContext;
    }

    /**
     * Filled by a subclass during a parse and returned by getDataList when no error code is
     * recorded.
     */
    protected List<T> mResultClouds = null;
    private Context mContext;
    /**
     * Set by isDead once the cap is exceeded and read through getLoopStatus.
     */
    private boolean isDead = false;
    protected Map<String, Object> mParams;
    protected String mUrl;
    protected String mToken;
    private Map<String, List<String>> mReponseHeaders;
    protected int totalcount;
    private HTTP_CHOICE mChoice;

    private UpdateVersion mUpdateVersion;

    /**
     * Both timeouts stay 0 until setTimeout is called.
     */
    private int mConnectTimeout = 0;
    private int mReadTimeout = 0;
    
    private String localContent = null;

    public IJsonHandler() {

    }

    public IJsonHandler(Context context, String token) {
        mContext = context;
        mToken = token;
    }

    /**
     * Meant to be called after parsing. exceptionHandler either throws or returns false, so a
     * normal return always yields mResultClouds, which is null if no parse assigned it.
     */
    public List<T> getDataList(String reponse) throws MalformedJsonException, IOException,
            WeaverException {
        boolean flag = exceptionHandler();
        return (flag ? null : mResultClouds);
    }

    public abstract String getUrl();

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setResponseHeaders() {

    }

    public void setParams(Map params) {
        this.mParams = params;
    }

    public abstract Map<String, Object> getParams();

    // Returns the next loop count, or -1 once the count is negative or exceeds MAX_COUNT
    protected int isDead(int count) {
        // Worked cases: a count of 0 returns 1; a count of 30000 becomes 30001, which exceeds the
        // cap, so the flag is set and -1 is returned; a count of -1 returns -1 without touching
        // the flag.
        if (count < 0) {
            return -1;
        }
        if ((++count) > MAX_COUNT) {
            isDead = true;
            return -1;
        } else {
            return count;
        }
    }

    protected boolean getLoopStatus() {
        return isDead;
    }

    // 错误码处理
    private boolean exceptionHandler() throws WeaverException {

        boolean ret = false;

        // Any non-null error code ends in a WeaverException; the branches differ only in which
        // broadcasts are sent first. List.indexOf needs an exact match with an entry.
        if (mErrorCode != null) {
            // Invalid token: notify listeners and ask for a new login
            if (E2ERELOGIN.indexOf(mErrorCode) != -1 || ACCOUNTFAILED.indexOf(mErrorCode) != -1) {

                // Password-change requests throw at once, with no broadcasts.
                if (mChoice == HTTP_CHOICE.MODIFY_PASSWORD) {

                    throw new WeaverException(mErrorCode, mErrorInfo);
                }

                Logger.w(TAG, "Token has been dead ! Need login again !");
                Intent intent = new Intent();
                intent.setAction("com.lenovo.vctl.weaverth.action.userInfoChanged");
                intent.putExtra(BROADCAST_INVALID_TOKEN, true);
                mContext.sendBroadcast(intent);

                // The timestamp is updated even when the broadcast is skipped. For example,
                // failures 2 s apart send only the first broadcast, since each later one is
                // measured from the previous failure. A gap longer than 3 s enables the broadcast
                // again.
                if ((System.currentTimeMillis() - tokenFailLastTime) > minTimeRange) {
                    Intent i = new Intent("com.lenovo.vcs.profile.login.accountfailed");
                    i.putExtra("lastError", mErrorCode);
                    mContext.sendBroadcast(i);
                }

                tokenFailLastTime = System.currentTimeMillis();

                throw new WeaverException(mErrorCode, mErrorInfo);

            }

            if (ACCOUNTRELOGIN.indexOf(mErrorCode) != -1) {

                // Same throttle as for token failures, but kept with its own timestamp.
                if ((System.currentTimeMillis() - autoReloginLastTime) > minTimeRange) {
                    Intent i = new Intent("com.lenovo.vcs.profile.login.relogin");
                    mContext.sendBroadcast(i);
                }

                autoReloginLastTime = System.currentTimeMillis();

                throw new WeaverException(mErrorCode, mErrorInfo);

            }

            throw new WeaverException(mErrorCode, mErrorInfo);

        }

        return ret;
    }

    public static final String BROADCAST_INVALID_TOKEN = "INVALID_TOKEN";

    // error codes that trigger a relogin broadcast
    public static List<String> ACCOUNTRELOGIN = Arrays.asList("ERROR_00021");

    // error codes that mark the token as invalid
    public static List<String> E2ERELOGIN = Arrays.asList("USS-0540");

    public static List<String> ACCOUNTFAILED = Arrays.asList("ERROR_00020", "ERROR_00053",
            "ERROR_00075");

    public Map<String, String> getExtraHttpHeaders(String deviceType) {
        // Uses the Context given to the constructor.
        return getExtraHttpHeaders(this.mContext, deviceType);
    }

    public static Map<String, String> getExtraHttpHeaders(Context ctx, String deviceType) {
        Map<String, String> extra = new HashMap<String, String>();
        // Only "PHONE" adds IMSI and IMEI; "TV" and any other type add no device ids. The MAC
        // address is added only when non-null. Client type, version and OEM tag are always put,
        // even when null, which HashMap accepts.
        if ("TV".equals(deviceType)) {

        } else if ("PHONE".equals(deviceType)) {
            String imsi = Util.getIMSI(ctx);

            extra.put(EXTRA_HTTP_HEADER_IMSI, imsi);
            String imei = Util.getIMEI(ctx);

            extra.put(EXTRA_HTTP_HEADER_IMEI, imei);

        }
        String macaddr = Util.getMacAddr(ctx);
        if (macaddr != null) {

            extra.put(EXTRA_HTTP_HEADER_MAC_ADDR, macaddr);
        }
        extra.put(EXTRA_HTTP_HEADER_CLIENT_TYPE, "Android");
        String version = Util.getAppVersionName(ctx);

        extra.put(EXTRA_HTTP_HEADER_CLIENT_VERSION, version);
        String oemTag = Util.getOemTag(ctx);

        extra.put(EXTRA_HTTP_HEADER_OEM_TAG, oemTag);
        return extra;
    }

    public String getHttpUserAgent(String deviceType) {
        return getHttpUserAgent(this.mContext, deviceType);
    }

    public static String getHttpUserAgent(Context ctx, String deviceType) {
        // Joins, with VALUE_SPLIT: Weaver, app version, OEM tag, device type, brand, model, device
        // type again, and account id. A missing version or brand becomes empty text.
        StringBuilder sb = new StringBuilder();
        String userAgent = "Weaver";
        sb.append(userAgent);
        sb.append(VALUE_SPLIT);
        String versionName = Util.getAppVersionName(ctx);

        sb.append(null != versionName ? versionName : "");
        sb.append(VALUE_SPLIT);
        String oemTag = Util.getOemTag(ctx);

        sb.append(oemTag);
        sb.append(VALUE_SPLIT);
        sb.append(deviceType);
        sb.append(VALUE_SPLIT);
        String brand = Build.BRAND;

        sb.append(null != brand ? brand : "");
        sb.append(VALUE_SPLIT);

        String model = Build.MODEL;
        if (model != null) {
            // Spaces in the model become underscores, for example "Model A 1" becomes "Model_A_1".
            model = model.replace(" ", "_");
        } else {
            model = "";
        }

        sb.append(model);
        sb.append(VALUE_SPLIT);
        sb.append(deviceType);
        sb.append(VALUE_SPLIT);

        String accoutId = Util.getCurrentAccountId();

        sb.append(accoutId);

        return sb.toString();
    }

    public void setTimeout(int connTimeout, int readTimeout) {
        mConnectTimeout = connTimeout;
        mReadTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    protected void setUpdateVersion(UpdateVersion uv) {
        mUpdateVersion = uv;
    }

    public UpdateVersion getUpdateVersion() {
        // Created lazily so callers never get null; setDataTotal fills the same object.
        if (mUpdateVersion == null) {
            mUpdateVersion = new UpdateVersion();
        }
        return mUpdateVersion;
    }

    public String getLocalContent() {
        return localContent;
    }

    public void setLocalContent(final String localContent) {
        this.localContent = localContent;
    }

    protected void setDataTotal(int total) {
        if (mUpdateVersion == null) {
            mUpdateVersion = new UpdateVersion();
        }
        mUpdateVersion.setTotal(total);
    }

    public String getmErrorCode() {
        return mErrorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return this.mReponseHeaders;
    }

    public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.mReponseHeaders = responseHeaders;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public HTTP_CHOICE getChoice() {
        return mChoice;
    }

    public void setChoice(HTTP_CHOICE mChoice) {
        this.mChoice = mChoice;
    }

    public int getIntValue(String value, int defaultValue) {
        int result = defaultValue;
        // Null or empty text returns the default without logging. Unparsable text such as "abc"
        // logs a warning and returns the default, while "12" returns 12.
        if (value != null && value.length() > 0) {
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                Log.w(TAG, "Exception when convert string to int");
            }
        }
        return result;
    }
}
