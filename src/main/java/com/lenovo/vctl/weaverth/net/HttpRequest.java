/*
 * Holds a request's URL, connect and read timeouts, and a device name, storing a null device as
 * "UNKNOW". The getters are protected, so only package classes and subclasses read them.
 */
package com.lenovo.vctl.weaverth.net;

public class HttpRequest {
    private String mUrl;
    private int mConnectTimeout;
    private int mReadTimeout;
    private String mDevice;

    public HttpRequest(String url, int connectTimeout, int readTimeout, String device) {
        this.mUrl = url;
        this.mConnectTimeout = connectTimeout;
        this.mReadTimeout = readTimeout;
        this.mDevice = device == null ? "UNKNOW" : device;
    }

    protected String getUrl() {
        return mUrl;
    }

    protected int getConnectTimeout() {
        return mConnectTimeout;
    }

    protected int getReadTimeout() {
        return mReadTimeout;
    }

    protected String getDevice() {
        return mDevice;
    }
}
