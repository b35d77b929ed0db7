/*
 * Parses the reply to a praise action, such as {"praised":1,"total":3}, into one UserPraise.
 * getDataList streams the top-level object and records error_code and error_info, matched
 * case-insensitively. It copies praised and total into the UserPraise kept in mCloud and skips
 * status and any other key. That object is then added to mResultClouds, and super.getDataList
 * builds the returned list unless getLoopStatus reports a loop problem.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.UserPraise;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserPraiseDoJsonHandler extends IJsonHandler<UserPraise> {
    private static final String TAG = "UserPraiseDoJsonHandler";
    /**
     * Holds the object being filled by the current parse; replaced at the start of each
     * getDataList call.
     */
    private UserPraise mCloud;
    private int mCount;

    /*
 {"status":"runnning",
	"praised":1,
    "total":3
 }
 */

    public UserPraiseDoJsonHandler(Context context, String token) {
        super(context, token);
    }


    @Override
    public List<UserPraise> getDataList(String data)
            throws MalformedJsonException, IOException, WeaverException {
        List<UserPraise> list = null;
        if (data != null && !data.equals("")) {
            mCount = 0;
            JsonReader reader = null;
            mResultClouds = new ArrayList<UserPraise>();
            try {
                mCloud = new UserPraise();
                String key = null;
                String value = null;
                reader = new JsonReader(new StringReader(data));
                reader.beginObject();
                // Runs only while names remain and super.isDead returns a positive count, which
                // becomes the new mCount.
                while (reader.hasNext() && ((mCount = super.isDead(mCount)) > 0)) {
                    key = reader.nextName();
                    if (key != null) {
                        if (key.equalsIgnoreCase("error_code")) {
                            value = reader.nextString();
                            mErrorCode = value;
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if (key.equalsIgnoreCase("error_info")) {
                            value = reader.nextString();
                            mErrorInfo = value;
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if ("status".equals(key)) {
                            // The status value is consumed without being kept, so its type does
                            // not matter.
                            reader.skipValue();
                        } else if ("praised".equals(key)) {
                            // nextInt also reads a numeric string; for example "praised":1 or
                            // "praised":"1" both set 1, while a non-number throws after the
                            // finally block closes the reader.
                            mCloud.setHasPraised(reader.nextInt());

                        } else if ("total".equals(key)) {
                            mCloud.setTotal(reader.nextInt());
                        } else {
                            reader.skipValue();
                        }
                    }
                }
                reader.endObject();
            } finally {
                if (null != reader) {
                    reader.close();
                }
            }
            // The UserPraise is added even when error keys were present, so an error reply still
            // yields one entry with only the fields that were read.
            mResultClouds.add(mCloud);
            // With a loop problem reported, the collected entry is dropped and null is returned.
            if (super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
            } else {
                list = super.getDataList(data);
            }
        } else {
            Logger.e(TAG, "Get splash screen data error!");
        }
        return list;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }
}
