package com.lenovo.vcs.apk.installer.c.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a WeaverHttpRequest on the calling thread: the body goes as a form, the answer's code and
 * bytes are put into the request. A failed connection leaves the code at -1.
 */
public class WeaverHttpConnection {
    private static String TAG = "WeaverHttpConnection";
    private static final int TIMEOUT = 20 * 1000;

    /**
     * Blocks the calling thread up to the connect and read timeouts and the transfer; on Android
     * the main thread refuses network calls.
     */
    public static void sendHttp(WeaverHttpRequest req) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(req.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(req.getMethod());
            if (req.getBody() != null) {
                conn.setDoOutput(true);
                // The header claims a form in UTF-8, so the caller must encode the body that way.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(req.getBody());
                }
            }
            int code = conn.getResponseCode();
            // From 400 up the error stream is read; it can be null, and the data is then empty,
            // not null.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    data.write(buf, 0, n);
                }
                in.close();
            }
            req.setResponse(code, data.toByteArray());
        } catch (IOException e) {
            Log.e(TAG, "request to " + req.getUrl() + " failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
