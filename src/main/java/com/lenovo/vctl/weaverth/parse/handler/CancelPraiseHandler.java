/*
 * Parses the reply to cancelling a praise into a list of Integer status values. Each status key
 * appends its integer, and an error_code stores the code in the inherited field. The top-level
 * loop consults isDead with mCount. After the reader is closed, the base getDataList result is
 * returned; null or empty input yields null.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CancelPraiseHandler extends IJsonHandler<Integer> {
    private static final String TAG = "CancelPraiseHandler";

    private int mCount = 0;

    public CancelPraiseHandler(Context context, String ownerPhone) {
        super(context, ownerPhone);
    }

    @Override
    public String getUrl() {
        return super.mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return super.mParams;
    }

    @Override
    public List<Integer> getDataList(String json) throws MalformedJsonException, IOException, WeaverException {
        Logger.d(TAG, "CANCEL PRAIS");
        if (json != null && !json.equals("")) {
            mCount = 0;
            mResultClouds = new ArrayList<Integer>();
            JsonReader reader = null;
            try {
                reader = new JsonReader(new StringReader(json));
                reader.beginObject();
                while (reader.hasNext()) {
                    if ((mCount = super.isDead(mCount)) <= 0) {
                        break;
                    }
                    String name = reader.nextName();
                    if (name != null) {
                        // Keys are matched exactly; error_info is not read and falls through to
                        // skipValue.
                        if ("error_code".equals(name)) {
                            mErrorCode = reader.nextString();
                            // After an error_code the list is nulled, so a later "status" key
                            // is then ignored.
                            mResultClouds = null;
                        } else if ("status".equals(name)) {
                            // nextInt reads the status as an int, also from a quoted number such
                            // as "1"; a non-numeric value throws NumberFormatException.
                            int status = reader.nextInt();
                            // This null check is what drops a status that comes after an
                            // error_code; a status read before the error_code was added, but it is
                            // lost when the list is nulled.
                            if (null != mResultClouds) {
                                mResultClouds.add(status);
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                }
                reader.endObject();
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            return super.getDataList(json);
        }
        Logger.e(TAG, "CANCEL PRAIS with server error!");
        return null;
    }
}
