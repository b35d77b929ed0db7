/*
 * Parses a login response into one AccountInfo and turns a server error into a thrown
 * WeaverException. Most top-level keys map to AccountInfo setters; currentTime and domain are only
 * logged. An "infos" array supplies version stamps for four named lists, which are written into
 * the handler's UpdateVersion through getUpdateVersion. After the reader closes, the account is
 * added to the results. A non-null error code then throws an exception carrying error_info and
 * errorTimes. Otherwise getLoopStatus chooses between returning null and the base getDataList.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.AccountInfo;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeaverLoginJsonHandler extends IJsonHandler<AccountInfo> {
    private int mCount;
    private static final String TAG = "WeaverLoginJsonHandler";

    /**
     * A null version leaves the base class's update version as it is; a non-null one is passed to
     * setUpdateVersion before any parsing.
     */
    public WeaverLoginJsonHandler(Context ctx, String token, UpdateVersion version) {
        super(ctx, token);
        if (version != null) {
            super.setUpdateVersion(version);
        }
    }

    @Override
    public List<AccountInfo> getDataList(String json)
            throws MalformedJsonException, IOException, WeaverException {
        if (json != null && !json.equals("")) {
            // Reset on each call. Here only the loops inside "infos" pass it through isDead; the
            // top-level key loop does not.
            mCount = 0;
            JsonReader jsonReader = null;
            mResultClouds = new ArrayList<AccountInfo>();
            // Kept in a local so it can be attached to the exception thrown after parsing.
            String errorTimes = null;
            AccountInfo cloud = new AccountInfo();
            try {
                jsonReader = new JsonReader(new StringReader(json));
                jsonReader.beginObject();
                // No isDead check on this loop, so every top-level key is read.
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    if (name != null) {
                        if (name.equalsIgnoreCase("error_code")) {
                            mErrorCode = jsonReader.nextString();
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if (name.equalsIgnoreCase("error_info")) {
                            mErrorInfo = jsonReader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if (name.equalsIgnoreCase("errorTimes")) {
                            errorTimes = jsonReader.nextString();
                            Logger.e(TAG, "Error times: " + errorTimes);
                        } else if (name.equalsIgnoreCase("token")) {
                            String token = jsonReader.nextString();
                            cloud.setToken(token);
                            Logger.d(TAG, "Get token by weaver login.");

                        } else if (name.equalsIgnoreCase("currentTime")) {
                            // currentTime and domain are read only so they can be logged; nothing
                            // is stored.
                            Logger.d(TAG, "By weaver login. currentTime:" + jsonReader.nextString());

                        } else if (name.equalsIgnoreCase("domain")) {
                            Logger.d(TAG, "By weaver login. domain:" + jsonReader.nextString());

                        } else if (name.equalsIgnoreCase("userId")) {
                            String userId = jsonReader.nextString();
                            cloud.setUserId(userId);
                            Logger.d(TAG, "By weaver login. userId:" + userId);

                        } else if (name.equalsIgnoreCase("passport")) {
                            String passport = jsonReader.nextString();
                            cloud.setPassport(passport);
                            Logger.d(TAG, "By weaver login. passport:" + passport);

                        } else if (name.equalsIgnoreCase("countryCode")) {
                            String countryCode = jsonReader.nextString();
                            cloud.setCountryCode(countryCode);
                            Logger.d(TAG, "By weaver login. countryCode:" + countryCode);

                        } else if (name.equalsIgnoreCase("userName")) {
                            String userName = jsonReader.nextString();
                            cloud.setName(userName);
                            Logger.d(TAG, "By weaver login. userName:" + userName);

                        } else if (name.equalsIgnoreCase("mobileNo")) {
                            String mobileNo = jsonReader.nextString();
                            cloud.setMobileNo(mobileNo);
                            Logger.d(TAG, "By weaver login. mobileNo:" + mobileNo);

                        } else if (name.equalsIgnoreCase("picUrl")) {
                            String picUrl = jsonReader.nextString();
                            cloud.setPictrueUrl(picUrl);
                            Logger.d(TAG, "By weaver login. picUrl:" + picUrl);

                        } else if (name.equalsIgnoreCase("gender")) {
                            // gender, isTV, shield, isBinded, isFirstLogin and isNeedUpload are
                            // read with nextInt, which accepts a number or a numeric string. Any
                            // other value throws.
                            int gender = jsonReader.nextInt();
                            cloud.setGender(gender);
                            Logger.d(TAG, "By weaver login. gender:" + gender);

                        } else if (name.equalsIgnoreCase("isTV")) {
                            int isTV = jsonReader.nextInt();
                            cloud.setIsTV(isTV);
                            Logger.d(TAG, "By weaver login. isTV:" + isTV);

                        } else if (name.equalsIgnoreCase("shield")) {
                            int shield = jsonReader.nextInt();
                            cloud.setIsShield(shield);
                            Logger.d(TAG, "By weaver login. shield:" + shield);

                        } else if (name.equalsIgnoreCase("isBinded")) {
                            int isBinded = jsonReader.nextInt();
                            cloud.setIsBinded(isBinded);
                            Logger.d(TAG, "By weaver login. shield:" + isBinded);

                        } else if (name.equalsIgnoreCase("isFirstLogin")) {
                            // If isFirstLogin comes after isNeedUpload in the JSON, its value
                            // replaces the upload flag, so the upload flag follows whichever key
                            // comes last.
                            int isFirstLogin = jsonReader.nextInt();
                            cloud.setIsFirstLogin(isFirstLogin);
                            // isFirstLogin also sets the upload flag, and a later "isNeedUpload"
                            // field overwrites it with its own value.
                            cloud.setIsNeedUploadContacts(isFirstLogin);
                            Logger.d(TAG, "By weaver login. isFirstLogin:" + isFirstLogin);

                        } else if (name.equalsIgnoreCase("phoneAbility")) {
                            String audioMode = jsonReader.nextString();
                            cloud.setAudioMode(audioMode);
                            Logger.d(TAG, "By weaver login. phoneAbility:" + audioMode);

                        } else if (name.equalsIgnoreCase("isNeedUpload")) {
                            int isNeed = jsonReader.nextInt();
                            // The upload flag takes the value the field holds.
                            cloud.setIsNeedUploadContacts(isNeed);
                            Logger.d(TAG, "By weaver login. isFirstLogin:" + isNeed);
                        } else if (name.equalsIgnoreCase("infos")) {
                            // The three strings are cleared again at the start of every element.
                            // An element missing a key therefore stores an empty string, not the
                            // previous element's value.
                            String versionName = "";
                            String version1 = "";
                            String version2 = "";
                            jsonReader.beginArray();
                            // Each element and each inner key passes the shared mCount through
                            // isDead. A result of zero or less stops the loop and leaves the rest
                            // of the array unread.
                            while (jsonReader.hasNext() && (mCount = isDead(mCount)) > 0) {
                                versionName = "";
                                version1 = "";
                                version2 = "";
                                jsonReader.beginObject();
                                while (jsonReader.hasNext() && (mCount = isDead(mCount)) > 0) {
                                    name = jsonReader.nextName();
                                    if (name != null) {
                                        if (name.equalsIgnoreCase("listName")) {
                                            versionName = jsonReader.nextString();
                                        } else if (name.equalsIgnoreCase("listUpdateAt")) {
                                            version1 = jsonReader.nextString();
                                        } else if (name.equalsIgnoreCase("userUpdateAt")) {
                                            version2 = jsonReader.nextString();
                                        } else {
                                            jsonReader.skipValue();
                                        }
                                    }
                                }
                                jsonReader.endObject();
                                // listName must match one of four names exactly, including case.
                                // listUpdateAt goes to the list version and userUpdateAt to the
                                // object version. For example,
                                // {"listName":"USER_HISTORY_LIST","listUpdateAt":"a","userUpdateAt":"b"}
                                // sets the history list version to "a" and the history object
                                // version to "b". Any other listName, including an empty one, is
                                // read and dropped.
                                if ("USER_COMMONCONTACT_ID_LIST".equals(versionName)) {
                                    getUpdateVersion().setContactCommonListVersion(version1);
                                    getUpdateVersion().setContactCommonObjectVersion(version2);
                                } else if ("USER_FREQUENCT_LIST".equals(versionName)) {
                                    getUpdateVersion().setContactFrequentListVersion(version1);
                                    getUpdateVersion().setContactFrequentObjectVersion(version2);
                                } else if ("USER_FRIEND_ID_LIST".equals(versionName)) {
                                    getUpdateVersion().setContactListVersion(version1);
                                    getUpdateVersion().setContactObjectVersion(version2);
                                } else if ("USER_HISTORY_LIST".equals(versionName)) {
                                    getUpdateVersion().setHistoryListVersion(version1);
                                    getUpdateVersion().setHistoryObjectVersion(version2);
                                }
                            }
                            jsonReader.endArray();
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                }
                jsonReader.endObject();
            } finally {
                if (jsonReader != null) {
                    jsonReader.close();
                }
            }
            // The account is added before the error check, so it stays in mResultClouds even when
            // the call ends by throwing.
            mResultClouds.add(cloud);
            // A non-null inherited error code ends the call with a WeaverException built from the
            // code and info, with errorTimes attached through setBackup. In that case
            // getLoopStatus and the base getDataList are never reached.
            if (mErrorCode != null) {
                WeaverException e = new WeaverException(mErrorCode, mErrorInfo);
                e.setBackup(errorTimes);
                throw e;
            }
            if (getLoopStatus()) {
                return null;
            } else {
                return super.getDataList(json);
            }
        } else {
            // Null or empty input logs a warning and returns null without throwing.
            Logger.w(TAG, "Weaver login error!");
            return null;
        }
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
