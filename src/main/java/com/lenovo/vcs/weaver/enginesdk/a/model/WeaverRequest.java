package com.lenovo.vcs.weaver.enginesdk.a.model;

import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;

import java.net.URI;
import java.util.HashMap;

/**
 * One request to the SDK: weaver://module/path plus named parameters. The logic of the module
 * answers it through setResponse, which calls the listener, if any, on the logic's worker thread.
 */
public class WeaverRequest {

    private final URI mUri;

    private final WeaverRequestListener mListener;

    /**
     * A repeated key replaces the earlier value. getParameter returns null both for a missing key
     * and for a stored null.
     */
    private final HashMap<String, Object> mParameters = new HashMap<String, Object>();

    /**
     * 0 until setResponse runs, and toString shows that 0 until then.
     */
    private int mResponseCode;

    private Object mResponse;

    public WeaverRequest(URI uri, WeaverRequestListener listener) {
        mUri = uri;
        mListener = listener;
    }

    public void addParameter(String key, Object value) {
        mParameters.put(key, value);
    }

    public Object getParameter(String key) {
        return mParameters.get(key);
    }

    public URI getURI() {
        return mUri;
    }

    /**
     * The listener runs synchronously on the thread calling this, and each call notifies it again.
     */
    public void setResponse(int code, Object response) {
        mResponseCode = code;
        mResponse = response;
        if (mListener != null) {
            mListener.onRequestFinshed(this);
        }
    }

    public Object getResponse() {
        return mResponse;
    }

    /**
     * The URI, the parameter names (no values, as some are passwords) and the response code.
     */
    @Override
    public String toString() {
        return mUri + " " + mParameters.keySet() + " code " + mResponseCode;
    }
}
