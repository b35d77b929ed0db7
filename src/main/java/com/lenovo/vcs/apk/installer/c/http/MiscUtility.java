/*
 * Helpers for talking to the server: one turns a string map into a key=value&key=value body, as a
 * String or as UTF-8 bytes, and one parses JSON bytes into a given class through a shared Jackson
 * mapper. Each returns null for empty input or on failure, and logs the failure.
 */
package com.lenovo.vcs.apk.installer.c.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * define some utility function used to communicate with the server.
 */
public class MiscUtility {
    private static String TAG = "utility";
    /**
     * One mapper, set up once in the static block, is shared by all parse calls.
     */
    private static final ObjectMapper mapper = new ObjectMapper();
    static {
        // Configure Jackson to recognize single value as array
        mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        // Unknown JSON fields are skipped instead of failing the parse, and a single value is
        // accepted where an array is expected.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Convert hashmap to parameter string, encoding with UTF-8
     */
    public static byte[] hashmapToParamStringByte(HashMap<String, String> hashMap) {
        final String s = hashmapToParamString(hashMap);
        byte[] b = null;
        if (s != null) {
            try {
                b = s.getBytes("UTF-8");
            } catch (final UnsupportedEncodingException e) {
                Log.e(TAG, "", e);
            }
        }
        return b;
    }

    /**
     * Convert hashmap to parameter string
     */
    public static String hashmapToParamString(HashMap<String, String> hashMap) {
        // A null or empty map yields null, which hashmapToParamStringByte passes through as a null
        // array.
        if (hashMap == null || hashMap.size() == 0) {
            return null;
        }
        boolean firstElem = true;
        final StringBuilder result = new StringBuilder();
        // For {a=1, b=2} this gives "a=1&b=2", in the map's undefined iteration order; keys and
        // values are appended as-is, and a null value appears as "null".
        for (final Iterator<String> i = hashMap.keySet().iterator(); i.hasNext();) {
            if (!firstElem) {
                result.append("&");
            } else {
                firstElem = false;
            }
            final String key = i.next();
            result.append(key);
            result.append("=");
            result.append((hashMap.get(key)));
        }
        return result.toString();
    }


    public static <T> T bytesToJsonObject(byte[] src, Class<T> classOfT) {
        T t = null;
        // Null or empty input, or any parse error, returns null, so a caller cannot tell bad input
        // from a failed parse.
        if (src != null && src.length > 0) {
            try {
                t = mapper.readValue(src, classOfT);
            } catch (Exception e) {
                Log.e("JPA", "", e);
            }
        }
        return t;
    }
}
