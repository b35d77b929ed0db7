/*
 * Parses a JSON reply listing people the account may know into NewFriendCacheEntity objects, which
 * are kept in the inherited mResultClouds list. getDataList walks the top-level object and stores
 * error_code and error_info in inherited fields. It turns each element of the mayknows array into
 * one entity stamped with the account mobile number given to the constructor. Every loop consults
 * the inherited isDead counter before reading a name, and after parsing getLoopStatus decides
 * between returning null and handing off to the superclass getDataList.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.NewFriendCacheEntity;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PossibleFriendHandler extends IJsonHandler<NewFriendCacheEntity> {
    private static final String TAG = "PossibleFriendHandler";
    /**
     * Mobile number of the local account, copied onto every parsed entity so each entry records
     * the account it was fetched for.
     */
    private String mAccountMobileNum;
    /**
     * Loop counter threaded through isDead; it is reset to zero at the start of each parse.
     */
    private int mCount;

    public PossibleFriendHandler(Context context, String accessToken, String inAccountMobileNum) {
        super(context, accessToken);
        mAccountMobileNum = inAccountMobileNum;
    }

    @Override
    public String getUrl() {
        return this.mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return this.mParams;
    }

    @Override
    public List<NewFriendCacheEntity> getDataList(String result) throws MalformedJsonException, IOException, WeaverException {
        JsonReader jReader = null;
        // Null or empty input skips parsing, logs a warning and yields null.
        if (result != null && !result.equals("")) {
            mCount = 0;
            mResultClouds = new ArrayList<NewFriendCacheEntity>();
            NewFriendCacheEntity friend = null;
            try {
                jReader = new JsonReader(new StringReader(result));
                jReader.beginObject();
                while (jReader.hasNext()) {

                    // Each pass stores the value isDead returns, and once that value is zero or
                    // less the loop stops early.
                    if ((mCount = super.isDead(mCount)) <= 0)
                        break;

                    String name = jReader.nextName();
                    if (name == null)
                        continue;

                    if (name.equalsIgnoreCase("error_code")) {
                        mErrorCode = jReader.nextString();
                        Logger.e(TAG, "Error code: " + mErrorCode);
                    } else if (name.equalsIgnoreCase("error_info")) {
                        mErrorInfo = jReader.nextString();
                        Logger.e(TAG, "Error info: " + mErrorInfo);
                    } else if ("total".equals(name)) {
                        // The total is consumed and discarded; nextString also accepts a JSON
                        // number and returns its text.
                        jReader.nextString();
                    } else if ("mayknows".equals(name)) {
                        jReader.beginArray();// contacts begin
                        while (jReader.hasNext()) {

                            if ((mCount = super.isDead(mCount)) <= 0)
                                break;

                            // A fresh entity per array element, so fields never carry over from
                            // one person to the next.
                            friend = new NewFriendCacheEntity();
                            String displayName = null;
                            jReader.beginObject();
                            while (jReader.hasNext()) {
                                if ((mCount = super.isDead(mCount)) <= 0)
                                    break;

                                String innerName = jReader.nextName();
                                if (innerName == null)
                                    continue;
                                if ("mobileNo".equals(innerName)) {
                                    friend.setMobileNum(jReader.nextString());
                                } else if ("commCount".equals(innerName)) {
                                    friend.setSameFriendCount(jReader.nextInt());
                                } else if ("realName".equals(innerName)) {
                                    displayName = jReader.nextString();
                                } else if ("picUrl".equals(innerName)) {
                                    friend.setPictrueUrl((jReader.nextString()));
                                } else if ("gender".equals(innerName)) {
                                    friend.setGender(jReader.nextInt());
                                } else if ("userId".equals(innerName)) {
                                    friend.setUserId(jReader.nextLong());
                                } else {
                                    // Unknown keys are skipped so extra server fields do not break
                                    // parsing.
                                    jReader.skipValue();
                                }
                            }
                            jReader.endObject();

                            // Fields the reply does not carry are fixed here: the fetch time in
                            // milliseconds, group 0, relation 1 and the owning account's number.
                            friend.setUpdateAt(System.currentTimeMillis());
                            friend.setGroup(0);
                            friend.setRelation(1);
                            friend.setAccountMobileNum(mAccountMobileNum);
                            // When realName is missing or empty, the name becomes a fixed prefix
                            // joined to the user id, so userId 42 ends the name with "42".
                            if (TextUtils.isEmpty(displayName))
                                displayName = "\u7528\u6237" + friend.getUserId();
                            friend.setDisplayName(displayName);
                            mResultClouds.add(friend);
                        }
                        jReader.endArray();// contacts end
                    } else {
                        jReader.skipValue();
                    }
                }
                jReader.endObject();
            } finally {
                // Closing in finally releases the reader even when malformed JSON throws out of
                // the parse.
                if (jReader != null)
                    jReader.close();
            }

            // A true loop status discards whatever was collected and returns null.
            if (super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                return null;
            } else {
                return super.getDataList(result);
            }
        } else {
            Logger.w(TAG, "Check possible friends error!");
            return null;
        }
    }
}
