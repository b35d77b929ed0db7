/*
 * Parses a JSON response listing followed microblog users into ContactCloud records. getDataList
 * reads the top-level object with a streaming JsonReader. It records any error_code, stores total,
 * and steps into the followinglist array, filling one record per element and skipping unknown
 * keys. Every loop step at every nesting level passes through the inherited isDead counter, so a
 * single iteration cap covers the whole parse. Afterwards the inherited getDataList either turns a
 * recorded error code into a WeaverException or returns the collected list.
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

public class GetWeiboFollowingHandler extends IJsonHandler<ContactCloud>{


    private String TAG = GetWeiboFollowingHandler.class.getSimpleName();

    /**
     * Loop counter that is fed through isDead. It is reset to 0 at the start of each parse, so the
     * IJsonHandler.MAX_COUNT cap applies to one response at a time.
     */
    private int mCount;
    
    private String success = "get weibo folowing users completed.";
    private String failure = "get weibo folowing users failed";
    
    
    public GetWeiboFollowingHandler(Context context, String token) {
        super(context, token);
    }

    @Override
    public List<ContactCloud> getDataList(String reponse) throws MalformedJsonException, IOException,
            WeaverException {
        List<ContactCloud> list = null;
        // A null or empty response is not parsed: a warning is logged and null is returned.
        if (reponse != null && !reponse.equals("")) {
            mCount = 0;
            // The result list is replaced on every call, so records from an earlier response never
            // carry over.
            mResultClouds = new ArrayList<ContactCloud>();
            ContactCloud mCloud = new ContactCloud();
            JsonReader reader = null;
            try {
                reader = new JsonReader(new StringReader(reponse));
                reader.beginObject();

                // The assignment inside the condition advances the counter shared by all three
                // loops. Once isDead returns -1, the next check in each enclosing loop also fails,
                // because isDead returns -1 for any negative count.
                while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                    String name = reader.nextName();
                    if (name == null) {
                        continue;
                    }

                    if ("error_code".equals(name)) {
                        mErrorCode = reader.nextString();
                        Logger.e(TAG, "Error code: " + mErrorCode);
                        continue;
                    }

                    if ("error_code".equals(name)) {
                        mErrorCode = reader.nextString();
                        Logger.e(TAG, "Error code: " + mErrorCode);
                        continue;
                    }

                    else if ("total".equals(name)) {
                        String value = reader.nextString();
                        // An empty or non-numeric total falls back to 0 through getIntValue. It is
                        // stored in totalcount, not in the UpdateVersion total that setDataTotal
                        // uses.
                        super.setTotalcount(getIntValue(value, 0));
                    }
                    
                    else if ("followinglist".equals(name)) {

                        reader.beginArray();
                        while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {

                            mCloud = new ContactCloud();
                            // Each array element gets a fresh record tagged with contact type 2
                            // before any of its fields are read.
                            mCloud.setContactType(2);
                            reader.beginObject();

                            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                                
                                name = reader.nextName();

                                if ("userId".equals(name)) {
                                    mCloud.setAccountId(reader.nextString());
                                    // The record joins the result only when its userId key is
                                    // read. Fields that come after userId still land in it,
                                    // because the same object keeps being filled. An element
                                    // without userId never reaches the list.
                                    mResultClouds.add(mCloud);
                                } 
                                else if ("mobileNo".equals(name)) {
                                    mCloud.setPhoneNum(reader.nextString());
                                }
                                else if ("picUrl".equals(name)) {
                                    mCloud.setPictrueUrl(reader.nextString());
                                }
                                else if ("age".equals(name)) {
                                    // An age or gender that is empty or unparsable becomes -1
                                    // rather than 0.
                                    int age = getIntValue(reader.nextString(), -1);
                                    mCloud.setAge(age);
                                }
                                else if ("realName".equals(name)) {
                                    mCloud.setUserName(reader.nextString());
                                }
                                else if ("gender".equals(name)) {
                                    int gender =  getIntValue(reader.nextString(), -1);
                                    mCloud.setGender(gender);
                                }
                                else if ("sign".equals(name)) {
                                    mCloud.setSign(reader.nextString());
                                }
                                else if ("weiboname".equals(name)) {
                                    mCloud.setWeiboName(reader.nextString());
                                } else {
                                    // skipValue consumes a nested object or array whole, which
                                    // keeps the reader positioned at the next name.
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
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
            // If the loop cap was hit, the partial list is discarded and null is returned.
            // Otherwise super.getDataList may still throw for a recorded error code.
            if (!super.getLoopStatus()) {
                list = super.getDataList(reponse);
            } else {
                list = null;
            }
        } else {
            Logger.w(TAG, failure);
            list = null;
        }        
        return list;
    }

    @Override
    public String getUrl() {
        // mUrl and mParams come from the inherited setUrl and setParams; this handler never fills
        // them itself.
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }

}
