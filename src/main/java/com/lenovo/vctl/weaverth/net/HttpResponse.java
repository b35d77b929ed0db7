/*
 * Carries a response stream back to callers, plus an optional ETag, header map and status code.
 */
package com.lenovo.vctl.weaverth.net;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    private InputStream httpInputStream;
    private Map<String, List<String>> headers;
    private String httpETag;
    private int responseCode;

    /**
     * Leaves headers null and responseCode 0.
     */
    public HttpResponse(InputStream httpInputStream, String httpETag) {
        this.httpInputStream = httpInputStream;
        this.httpETag = httpETag;
    }

    /**
     * Copies each header list into a new ArrayList, storing the null key that HttpURLConnection
     * uses for the status line as "StatusLine". The ETag is the first value under the key
     * "httpETag" in the given map. For example, {null: ["HTTP/1.1 200 OK"]} gives headers
     * {"StatusLine": ["HTTP/1.1 200 OK"]} and leaves httpETag null.
     */
    public HttpResponse(InputStream httpInputStream, Map<String, List<String>> map,
            int response) {
        this.httpInputStream = httpInputStream;
        headers = new HashMap<String, List<String>>();
        responseCode = response;
        Iterator<Map.Entry<String, List<String>>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<String>> kv = iter.next();
            ArrayList<String> dup = new ArrayList<String>();
            dup.addAll(kv.getValue());
            String k = kv.getKey();
            if (k == null) {
                k = "StatusLine";
            }
            headers.put(k, dup);
        }
        List<String> tmp = map.get("httpETag");
        if (tmp != null && tmp.size() > 0) {
            httpETag = tmp.get(0);
        }
    }

    public InputStream getHttpInputStream() {
        return httpInputStream;
    }

    public void setHttpInputStream(InputStream httpInputStream) {
        this.httpInputStream = httpInputStream;
    }

    public String getHttpETag() {
        return httpETag;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return headers;
    }

    public void setHttpETag(String httpETag) {
        this.httpETag = httpETag;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
