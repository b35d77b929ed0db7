/*
 * Parses a response that lists users, each with a mobile number, real name and deletion flag, into
 * ContactCloud records. getDataList reads the top-level object as a stream, enters only the users
 * array and skips every other key, so this parser records no error code itself. Each array element
 * becomes one record, added after its object closes. The inherited loop cap and the inherited
 * getDataList then decide between null, the list, or an exception.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IsUserAndDeletedHandler extends IJsonHandler<ContactCloud> {

    private static final String TAG = IsUserAndDeletedHandler.class.getSimpleName();

    /**
     * Iteration counter shared by all three loops and reset to 0 for each parse.
     */
    private int mCount;
    /**
     * Holds the record being filled; after a parse it still refers to the last element.
     */
    private ContactCloud mCloud;

    public IsUserAndDeletedHandler(Context context, String token) {
        super(context, token);
    }

    @Override
    public List<ContactCloud> getDataList(String jsonResult) throws MalformedJsonException,
            IOException, WeaverException {
        List<ContactCloud> result = null;

        // Empty or null input is logged and returns null.
        if (jsonResult != null && !jsonResult.equals("")) {
            JsonReader reader = null;
            mCount = 0;
            mResultClouds = new ArrayList<ContactCloud>();
            try {
                reader = new JsonReader(new StringReader(jsonResult));
                reader.beginObject();

                while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {

                    String name = reader.nextName();
                    if (name == null) {
                        continue;
                    }

                    if ("users".equals(name)) {

                        reader.beginArray();
                        while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                            mCloud = new ContactCloud();
                            reader.beginObject();

                            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {

                                name = reader.nextName();
                                if ("mobileNo".equals(name)) {
                                    String value = reader.nextString();
                                    mCloud.setPhoneNum(value);
                                } else if ("realName".equals(name)) {
                                    String value = reader.nextString();
                                    mCloud.setUserName(value);
                                } else if ("hasDelete".equals(name)) {
                                    // Any nonzero hasDelete means deleted: "1" gives true, while
                                    // "0" or an unparsable "x" falls back to 0 and gives false. A
                                    // missing key leaves the record's default untouched.
                                    int isDelete = getIntValue(reader.nextString(), 0);
                                    mCloud.setIsDelete(isDelete == 0 ? false : true);
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();

                            // Every element is added whichever keys it had, so an empty object
                            // yields a record with no fields set.
                            mResultClouds.add(mCloud);
                        }
                        reader.endArray();

                    } else {
                        reader.skipValue();
                    }

                }

                reader.endObject();
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            // When the loop cap was hit, the partial list is dropped and result stays null.
            if (super.getLoopStatus()) {
                Logger.e(getClass().toString(), "Dead loop!!");
            } else {
                result = super.getDataList(jsonResult);
            }
        } else {
            Logger.e(getClass().getName(), "Get contacts info error!");
        }

        return result;
    }

    @Override
    public String getUrl() {
        return this.mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return this.mParams;
    }

}
