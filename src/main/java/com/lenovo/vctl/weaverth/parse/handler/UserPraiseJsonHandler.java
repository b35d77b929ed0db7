/*
 * Parses a praise response into a list of UserPraise records, one for each element of the
 * top-level "result" array. Each record gets an object id, a total, a praised flag and a list of
 * praising users. Top-level error_code and error_info go into inherited fields, and all other
 * top-level keys are skipped. Each top-level key also passes mCount through isDead, and the key
 * loop stops once that returns zero or less. After the reader closes, getLoopStatus decides
 * whether to return null or to hand the same json string to the base getDataList.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.base.util.Util;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedPraiseUser;
import com.lenovo.vctl.weaverth.model.UserPraise;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserPraiseJsonHandler extends IJsonHandler<UserPraise> {
    /**
     * Holds the record being built for the current "result" element. It is replaced at the start
     * of each element, so after a parse it refers to the last element read.
     */
    private UserPraise mCloud;
    /**
     * Reset to zero at the start of every parse; after that its value is whatever isDead returns.
     */
    private int mCount;
    private static final String TAG = "UserPraiseJsonHandler";

    public UserPraiseJsonHandler(Context ctx, String token) {
        super(ctx, token);
    }

    @Override
    public List<UserPraise> getDataList(String json)
            throws MalformedJsonException, IOException, WeaverException {
        // Null or empty input is not parsed: it logs an error and returns null, leaving
        // mResultClouds as it was.
        if (json != null && !json.equals("")) {
            Logger.d(TAG, "Start parsing account setting from server...");
            mCount = 0;
            JsonReader jsonReader = null;
            // A new list on every call, so records from an earlier parse on this handler are
            // dropped rather than appended to.
            mResultClouds = new ArrayList<UserPraise>();
            try {
                jsonReader = new JsonReader(new StringReader(json));
                jsonReader.beginObject();
                // The condition stores isDead's result back into mCount before testing it, so each
                // top-level key costs one call; a result of zero or less leaves the remaining keys
                // unread.
                while (jsonReader.hasNext() && (mCount = isDead(mCount)) > 0) {
                    String name = jsonReader.nextName();
                    if (name != null) {
                        if (name.equalsIgnoreCase("error_code")) {
                            mErrorCode = jsonReader.nextString();
                        } else if (name.equalsIgnoreCase("error_info")) {
                            mErrorInfo = jsonReader.nextString();
                        } else if (name.equalsIgnoreCase("status")) {
                            // The status value is read past and not kept.
                            jsonReader.skipValue();
                        } else if (name.equalsIgnoreCase("result")) {
                            jsonReader.beginArray();
                            while (jsonReader.hasNext()) {
                                // Each array element gets its own UserPraise, which is added to
                                // the results only after its object closes.
                                mCloud = new UserPraise();
                                jsonReader.beginObject();
                                while (jsonReader.hasNext()) {
                                    name = jsonReader.nextName();
                                    if (name != null) {
                                        if (name.equalsIgnoreCase("objId")) {
                                            String objid = jsonReader.nextString();
                                            if (!TextUtils.isEmpty(objid)) {
                                                // objId arrives as a string and goes through
                                                // Integer.valueOf, so a non-numeric value throws
                                                // NumberFormatException out of this method; an empty
                                                // string leaves objId unset.
                                                mCloud.setObjId(Integer.valueOf(objid));
                                            }
                                        } else if (name.equalsIgnoreCase("total")) {
                                            mCloud.setTotal(Util
                                                    .stringToInt(jsonReader.nextString(), -1));
                                        } else if (name.equalsIgnoreCase("pusers")) {
                                            List<FeedPraiseUser> praiseUsers = new ArrayList<FeedPraiseUser>();
                                            jsonReader.beginArray();
                                            while (jsonReader.hasNext()) {
                                                FeedPraiseUser praiseUser = new FeedPraiseUser();
                                                // Each user copies the object id already stored in
                                                // mCloud, so the users carry the right id only if
                                                // "objId" comes before "pusers" within the element.
                                                praiseUser.setObjid(mCloud.getObjId());
                                                jsonReader.beginObject();
                                                while (jsonReader.hasNext()) {
                                                    name = jsonReader.nextName();
                                                    if (name != null) {
                                                        if (name.equalsIgnoreCase("userId")) {
                                                            String userid = jsonReader.nextString();
                                                            if (!TextUtils.isEmpty(userid)) {
                                                                // An empty userId leaves the user id unset; a
                                                                // non-numeric one throws NumberFormatException from
                                                                // Long.valueOf.
                                                                praiseUser.setUserid(Long.valueOf(userid));
                                                            }
                                                        } else if (name.equalsIgnoreCase("realName")) {
                                                            praiseUser.setRealName(jsonReader.nextString());
                                                        } else if (name.equalsIgnoreCase("aliasName")) {
                                                            // realName and aliasName write the same field, so a
                                                            // non-empty aliasName replaces realName. If realName
                                                            // comes after aliasName, realName wins. An empty
                                                            // aliasName never overwrites.
                                                            String aliasName = jsonReader.nextString();
                                                            if (!TextUtils.isEmpty(aliasName)) {
                                                                praiseUser.setRealName(aliasName);
                                                            }
                                                        } else {
                                                            jsonReader.skipValue();
                                                        }
                                                    }
                                                }
                                                jsonReader.endObject();
                                                if (praiseUser != null) {
                                                    // When neither name key produced text, the user id
                                                    // becomes the display name; for example, userId
                                                    // "1024" gives the name "1024".
                                                    if (TextUtils.isEmpty(praiseUser.getRealName())) {
                                                        praiseUser.setRealName(String
                                                                .valueOf(praiseUser.getUserid()));
                                                    }
                                                    praiseUsers.add(praiseUser);
                                                }
                                                // The same list instance is set again after each
                                                // user, so mCloud ends up holding every user. An
                                                // empty pusers array never calls this setter.
                                                mCloud.setPraiseUser(praiseUsers);
                                            }
                                            jsonReader.endArray();
                                        } else if (name.equalsIgnoreCase("praised")) {
                                            // praised is read with nextInt, which accepts a JSON
                                            // number or a numeric string.
                                            mCloud.setHasPraised(jsonReader
                                                    .nextInt());
                                        } else {
                                            jsonReader.skipValue();
                                        }
                                    }
                                }
                                jsonReader.endObject();
                                mResultClouds.add(mCloud);
                            }
                            jsonReader.endArray();
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                }
                jsonReader.endObject();
            } finally {
                // Runs whether or not parsing threw, so the reader is closed on both paths.
                if (jsonReader != null) {
                    jsonReader.close();
                }
            }
            // When getLoopStatus is true the parsed list is not passed on and the caller gets
            // null.
            if (getLoopStatus()) {
                return null;
            } else {
                return super.getDataList(json);
            }
        } else {
            Logger.e(TAG, "Get Account Setting error!");
            return null;
        }
    }

    @Override
    public String getUrl() {
        // Returns the inherited mUrl as it stands; nothing in this class assigns it.
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns the inherited mParams as it stands; nothing in this class assigns it.
        return mParams;
    }

}
