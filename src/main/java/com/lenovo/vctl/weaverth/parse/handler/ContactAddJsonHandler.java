/*
 * Parses the server's reply to a contact batch operation into ContactCloud objects and records
 * version stamps. The top-level *UpdateAt fields are read as numbers and stored as strings on the
 * inherited UpdateVersion. They cover the list and object versions of the plain, common and
 * frequent contact sets. Each element of the "contacts" array becomes one ContactCloud tagged with
 * that UpdateVersion's master phone. IOException is caught inside getDataList and turned into a
 * null result, and the list is returned directly rather than through the base class.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactAddJsonHandler extends IJsonHandler<ContactCloud> {
    private static final String TAG = "ContactAddJsonHandler";
    /**
     * getDataList declares a local variable of the same name for each contact, so this field is
     * not written there.
     */
    private ContactCloud mCloud;
    private int mCount;

    public ContactAddJsonHandler(Context context, String phoneNumber, UpdateVersion updateVersion) {
        super(context, phoneNumber);
        // The base setter is called only for a non-null updateVersion; with null, the base class's
        // UpdateVersion is left as is.
        if (updateVersion != null) {
            super.setUpdateVersion(updateVersion);
        }
    }

    @Override
    public List<ContactCloud> getDataList(String result) {
        Logger.d(TAG, "Batch operate contact information with server done!");
        if (result == null || result.equals("")) {
           Logger.w(TAG, "Batch operate contact information error!");
        } else {
            // mCount restarts at zero for each reply. The top-level, array and per-contact loops
            // all share this one counter through isDead.
            mCount = 0;
            mResultClouds = new ArrayList<ContactCloud>();
            JsonReader reader = new JsonReader(new StringReader(result));
            try {
                reader.beginObject();
                String fieldName;
                while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                    fieldName = reader.nextName();
                    if (fieldName != null) {
                        // Keys in this handler are compared case-sensitively, so "Error_Code"
                        // would fall to skipValue.
                        if ("error_code".equals(fieldName)) {
                            mErrorCode = reader.nextString();
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if ("error_info".equals(fieldName)) {
                            mErrorInfo = reader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if ("listUpdateAt".equals(fieldName)) {
                            // Stamps arrive as JSON numbers and are stored as decimal strings, so
                            // 1234 becomes "1234". A non-numeric value makes nextLong throw a
                            // runtime exception that the IOException handler below does not catch.
                            String listUpdateVersion = "" + reader.nextLong();
                            Logger.d(TAG, "Contact list updateAt:" + listUpdateVersion);
                            getUpdateVersion().setContactListVersion(listUpdateVersion);
                        } else if ("userUpdateAt".equals(fieldName)) {
                            String objectUpdateVersion = "" + reader.nextLong();
                            getUpdateVersion().setContactObjectVersion(objectUpdateVersion);
                        } else if ("commonListUpdateAt".equals(fieldName)) {
                            String listUpdateVersion = "" + reader.nextLong();
                            Logger.d(TAG, "ContactCommon list updateAt:" + listUpdateVersion);
                            getUpdateVersion().setContactCommonListVersion(listUpdateVersion);
                        } else if ("commonUserUpdateAt".equals(fieldName)) {
                            String objectUpdateVersion = "" + reader.nextLong();
                            getUpdateVersion().setContactCommonObjectVersion(objectUpdateVersion);
                        } else if ("frequentListUpdateAt".equals(fieldName)) {
                            String listUpdateVersion = "" + reader.nextLong();
                            Logger.d(TAG, "ContactFrequent list updateAt:" + listUpdateVersion);
                            getUpdateVersion().setContactFrequentListVersion(listUpdateVersion);
                        } else if ("frequentUserUpdateAt".equals(fieldName)) {
                            String objectUpdateVersion = "" + reader.nextLong();
                            getUpdateVersion().setContactFrequentObjectVersion(objectUpdateVersion);
                        } else if ("status".equals(fieldName)) {
                            // status is read only to move the reader past it. The value is
                            // dropped, and a non-numeric status throws.
                            reader.nextInt();
                        } else if ("contacts".equals(fieldName)) {
                            reader.beginArray();
                            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                                // A fresh contact per array element, stamped with the master phone
                                // before any of its fields are read.
                                ContactCloud mCloud = new ContactCloud();
                                mCloud.setMasterPhone(getUpdateVersion().getMasterPhone());
                                reader.beginObject();
                                while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                                    fieldName = reader.nextName();
                                    if (fieldName != null) {
                                        if ("id".equals(fieldName)) {
                                            // The same id is written as both relation id and id,
                                            // so the two always match for contacts from this
                                            // reply.
                                            int id = reader.nextInt();
                                            mCloud.setRelationId(id);
                                            mCloud.setId(id);
                                        } else if ("userMobile".equals(fieldName)) {
                                            // userMobile is consumed and dropped; the owner number
                                            // on each contact is the master phone set above.
                                            reader.nextString();
                                        } else if ("friendMobile".equals(fieldName)) {
                                            mCloud.setPhoneNum(reader.nextString());
                                        } else if ("name".equals(fieldName)) {
                                            mCloud.setUserName(reader.nextString());
                                        } else if ("pinyin".equals(fieldName)) {
                                            // Pinyin values are lower-cased with the default
                                            // locale, so "ZhangSan" is stored as "zhangsan"; the
                                            // same holds for the alias pinyin fields.
                                            String name = reader.nextString();
                                            mCloud.setUserNamePinyin(name.toLowerCase());
                                        } else if ("pinyinAbbr".equals(fieldName)) {
                                            String abbrPinyin = reader.nextString();
                                            mCloud.setNamePinyinAbbr(abbrPinyin.toLowerCase());
                                        } else if ("friendId".equals(fieldName)) {
                                            // friendId is read as an int and stored as its decimal
                                            // string, so 42 becomes "42".
                                            int id = reader.nextInt();
                                            mCloud.setAccountId("" + id);
                                        } else if ("aliasName".equals(fieldName)) {
                                            mCloud.setAlias(reader.nextString());
                                        } else if ("aliasPinyin".equals(fieldName)) {
                                            mCloud.setAliasPinyin(reader.nextString().toLowerCase());
                                        } else if ("aliasPinyinAbbr".equals(fieldName)) {
                                            mCloud.setAliasPinyinAbbr(reader.nextString().toLowerCase());
                                        } else if ("picture".equals(fieldName)) {
                                            mCloud.setPictrueUrl(reader.nextString());
                                        } else if ("gender".equals(fieldName)) {
                                            mCloud.setGender(reader.nextInt());
                                        } else if ("unCallCnt".equals(fieldName)) {
                                            mCloud.setMissedCall(reader.nextInt());
                                        } else if ("unReadCnt".equals(fieldName)) {
                                            mCloud.setUnreadMsg(reader.nextInt());
                                        } else if ("inviteResult".equals(fieldName)) {
                                            // The invite result is stored as-is. A negative value
                                            // only logs a warning, and the contact is still added.
                                            int times = reader.nextInt();
                                            mCloud.setInviteTimes(times);
                                            if (times < 0) {
                                                Logger.w(TAG, "Add UN-WEAVER user and send invite SMS fail!");
                                            }
                                        } else if ("sign".equals(fieldName)) {
                                            mCloud.setSign(reader.nextString());
                                        } else {
                                            reader.skipValue();
                                        }
                                    }
                                }
                                // The contact is added even if isDead cut the inner loop short,
                                // and before endObject consumes its closing brace.
                                Logger.e(TAG, "Add contact---" + mCloud.toString());
                                mResultClouds.add(mCloud);
                                // endObject has to run before the array loop's next hasNext, so
                                // the reader stands at the next element rather than inside this
                                // one.
                                reader.endObject();
                            }
                            reader.endArray();
                        } else {
                            reader.skipValue();
                        }
                    }
                }
                reader.endObject();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A reported loop also returns null. Only a clean, loop-free parse hands back the
            // list.
            if (super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
            } else {
                return mResultClouds;
            }
        }

        return null;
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
