package com.lenovo.vcs.apk.installer.c.http;

/**
 * One HTTP request of the installer and, once WeaverHttpConnection has sent it, its answer.
 */
public class WeaverHttpRequest {

    private String mUrl;
    /**
     * GET unless setMethod gives another name as HttpURLConnection expects it, e.g. "POST".
     */
    private String mMethod = "GET";
    private byte[] mBody;
    private int mResponseCode = -1;
    private byte[] mResponseData;

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setBody(byte[] body) {
        // The array is kept, not copied; changing it before sending changes what is sent.
        mBody = body;
    }

    public byte[] getBody() {
        return mBody;
    }

    /**
     * Package-private, so only the sender in this package sets the answer.
     */
    void setResponse(int code, byte[] data) {
        mResponseCode = code;
        mResponseData = data;
    }

    /** -1 until an answer came. */
    public int getResponseCode() {
        return mResponseCode;
    }

    public byte[] getResponseData() {
        // null until an answer came; an answer without a body gives an empty array.
        return mResponseData;
    }
}
