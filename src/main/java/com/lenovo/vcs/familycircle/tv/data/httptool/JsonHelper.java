package com.lenovo.vcs.familycircle.tv.data.httptool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns the server's JSON answers into maps and lists, and reads numbers from them.
 */
public class JsonHelper {

    /**
     * A JSON object as a map: nested objects become maps, arrays lists, JSON null null (the key
     * stays).
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes null so callers can test with null. The key stays, so
        // containsKey is still true.
        return value == JSONObject.NULL ? null : value;
    }

    /** The number under the key, given as a number or as text; 0 if the key has no value. */
    public static int getIntegerFromMap(Map<String, Object> map, String key) {
        // Narrowed from long, so values outside the int range wrap: 4294967297 gives 1.
        return (int) getLongFromMap(map, key);
    }

    public static long getLongFromMap(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            // Fractions are cut off: 3.9 gives 3.
            return ((Number) value).longValue();
        }
        // Covers both a missing key and a JSON null kept by toMap.
        if (value == null) {
            return 0;
        }
        // Text such as " 42 " gives 42. Text that is not a whole number, such as "3.5", throws
        // NumberFormatException.
        return Long.parseLong(String.valueOf(value).trim());
    }
}
