/*
 * Parses a contact-list reply into ContactCloud objects and also writes six server timestamps into
 * the object returned by getUpdateVersion. The top-level loop routes error keys to inherited
 * fields, timestamp keys to version setters, and the "contacts" array to a nested loop that builds
 * one ContactCloud per element and appends it to mResultClouds. One counter, threaded through
 * isDead at every nesting level, bounds the whole parse. The method returns mResultClouds itself
 * rather than the superclass result. It returns null for empty input, for a loop flagged by
 * getLoopStatus, or when a non-IO exception interrupts parsing.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.ContactCloud;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  Get Weaver's TV list
 *
 */

public class GetBindingTVListHandler extends IJsonHandler<ContactCloud> {

    private final static String TAG = "GetBindingTVListHandler";

    private int mCount;

    public GetBindingTVListHandler(Context context, String token) {
        super(context, token);
    }


    /**
     * The reader is closed in the finally block rather than by try-with-resources, so the resource
     * warning is silenced.
     */
    @SuppressWarnings("resource")
    @Override
    public List<ContactCloud> getDataList(String jsonInfo) {
        List<ContactCloud> list = null;
        Logger.d(TAG, "Batch operate contact information with server done!");
        if (null != jsonInfo && !jsonInfo.equals("")) {
            // The counter and result list live in fields and are reset here, so each call starts a
            // fresh parse but replaces what an earlier call on the same instance produced.
            mCount = 0;
            mResultClouds = new ArrayList<ContactCloud>();
            JsonReader reader = new JsonReader(new StringReader(jsonInfo));
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    // isDead takes and returns the shared counter; zero or less stops the loop at
                    // this level, and the checks at the inner levels draw on the same count.
                    if ((mCount = super.isDead(mCount)) <= 0) {
                        break;
                    }
                    String name = reader.nextName();
                    if (null != name) {
                        // Error keys are recorded without clearing mResultClouds, so contacts in
                        // the same reply are still returned.
                        if ("error_code".equals(name)) {
                            mErrorCode = reader.nextString();
                            Logger.e(TAG, "Error code: " + mErrorCode);
                            continue;
                        }
                        if ("error_info".equals(name)) {
                            mErrorInfo = reader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                            continue;
                        }
                        // Each of the six timestamp keys is read as a JSON number and stored as
                        // its decimal text, e.g. 42 becomes "42"; only the three list timestamps
                        // are logged.
                        if ("listUpdateAt".equals(name)) {
                            String nextLong = "" + reader.nextLong();
                            Logger.d(TAG, "Contact list updateAt:" + nextLong );
                            getUpdateVersion().setContactListVersion(nextLong);
                            continue;
                        }
                        if ("userUpdateAt".equals(name)) {
                            String nextLong = "" + reader.nextLong();
                            getUpdateVersion().setContactObjectVersion(nextLong);
                            continue;
                        }
                        else if ("commonListUpdateAt".equals(name)) {
                            String nextLong = "" + reader.nextLong();
                            Logger.d(TAG, "ContactCommon list updateAt:" + nextLong );
                            getUpdateVersion().setContactCommonListVersion(nextLong);
                            continue;
                        }
                        if ("commonUserUpdateAt".equals(name)) {
                            String nextLong = "" + reader.nextLong();
                            getUpdateVersion().setContactCommonObjectVersion(nextLong);
                            continue;
                        }
                        else if ("frequentListUpdateAt".equals(name)) {
                            String nextLong = "" + reader.nextLong();
                            Logger.d(TAG, "ContactFrequent list updateAt:" + nextLong );
                            getUpdateVersion().setContactFrequentListVersion(nextLong);
                            continue;
                        }
                        if ("frequentUserUpdateAt".equals(name)) {
                            String nextLong = "" + reader.nextLong();
                            getUpdateVersion().setContactFrequentObjectVersion(nextLong);
                            continue;
                        }else if ("status".equals(name)) {
                            // The status number is consumed and dropped; a value that is not a
                            // number throws and ends in the catch that returns null.
                            reader.nextInt();
                            continue;
                        }
                        else if ("contacts".equals(name)) {
                            reader.beginArray();
                            while (reader.hasNext()) {
                                // Checks here and in the element's field loop keep counting from
                                // the value reached by the top-level loop.
                                if ((mCount = super.isDead(mCount)) <= 0) {
                                    break;
                                }
                                ContactCloud mCloud = new ContactCloud();
                                // Every contact takes the master phone from the update-version
                                // object before its own fields are read.
                                mCloud.setMasterPhone(getUpdateVersion().getMasterPhone());
                                reader.beginObject();
                                while (reader.hasNext()) {
                                    if ((mCount = super.isDead(mCount)) <= 0) {
                                        break;
                                    }
                                    name = reader.nextName();
                                    if (null != name) {
                                        if ("id".equals(name)) {
                                            // The same server id fills both the relation id and
                                            // the id.
                                            int relationId = reader.nextInt();
                                            mCloud.setRelationId(relationId);
                                            mCloud.setId(relationId);
                                            continue;
                                        } else if ("userMobile".equals(name)) {
                                            // The user's own mobile is consumed so the reader
                                            // advances, but it is not stored.
                                            reader.nextString();
                                            continue;
                                        } else if ("friendMobile".equals(name)) {
                                            mCloud.setPhoneNum(reader.nextString());
                                            continue;
                                        } else if ("name".equals(name)) {
                                            mCloud.setUserName(reader.nextString());
                                            continue;
                                        } else if ("pinyin".equals(name)) {
                                            // The four pinyin fields are lowercased; a JSON null
                                            // here makes nextString throw, so the whole call
                                            // returns null.
                                            mCloud.setUserNamePinyin(reader.nextString().toLowerCase());
                                            continue;
                                        } else if ("pinyinAbbr".equals(name)) {
                                            mCloud.setNamePinyinAbbr(reader.nextString().toLowerCase());
                                            continue;
                                        } else if ("friendId".equals(name)) {
                                            // friendId is read as an int and kept as decimal text,
                                            // e.g. 1007 becomes "1007".
                                            mCloud.setAccountId("" + reader.nextInt());
                                            continue;
                                        } else if ("aliasName".equals(name)) {
                                            mCloud.setAlias(reader.nextString());
                                            continue;
                                        } else if ("aliasPinyin".equals(name)) {
                                            mCloud.setAliasPinyin(reader.nextString().toLowerCase());
                                            continue;
                                        } else if ("aliasPinyinAbbr".equals(name)) {
                                            mCloud.setAliasPinyinAbbr(reader.nextString().toLowerCase());
                                            continue;
                                        } else if ("picture".equals(name)) {
                                            mCloud.setPictrueUrl(reader.nextString());
                                            continue;
                                        } else if ("gender".equals(name)) {
                                            mCloud.setGender(reader.nextInt());
                                            continue;
                                        } else if ("unCallCnt".equals(name)) {
                                            mCloud.setMissedCall(reader.nextInt());
                                            continue;
                                        } else if ("unReadCnt".equals(name)) {
                                            mCloud.setUnreadMsg(reader.nextInt());
                                            continue;
                                        } else if ("inviteResult".equals(name)) {
                                            // A negative result is still stored as the invite
                                            // count; it only adds a warning to the log.
                                            int inviteResult = reader.nextInt();
                                            mCloud.setInviteTimes(inviteResult);
                                            if (inviteResult < 0) {
                                                Logger.w(TAG, "Add UN-WEAVER user and send invite SMS fail!");
                                            }
                                            continue;
                                        } else if ("sign".equals(name)) {
                                            mCloud.setSign(reader.nextString());
                                            continue;
                                        }
                                        // Unknown contact keys are skipped with their values.
                                        reader.skipValue();
                                    }

                                }
                                Logger.e(TAG,"Add contact---"+mCloud.toString());
                                // The contact is added even when isDead cut its field loop short,
                                // so it may be only partly filled.
                                mResultClouds.add(mCloud);
                                reader.endObject();
                            }
                            reader.endArray();
                            continue;
                        }
                        // Unknown top-level keys are skipped whole, including nested values.
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){
                return list;
            }finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                return list;
            } else {
                // The caller receives the handler's own list object, which the next call replaces.
                list = mResultClouds;
            }
        } else {
            Logger.w(TAG, "Batch operate contact information error!");
        }
        return list;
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
