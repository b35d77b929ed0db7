/*
 * Parses a full contact list reply. It reads the total count and the list and user version stamps,
 * then turns each element of the "contacts" array into a ContactCloud stamped with the master
 * phone from UpdateVersion. Each finished contact goes through storeResult. Depending on the mode
 * set by initContactsMem, storeResult puts it in the returned list, in a phone-keyed map, or in
 * both. All three nested loops share one isDead counter. The list is returned only if
 * getLoopStatus shows the guard never tripped.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.Gender;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsAllJsonHandler extends IJsonHandler<ContactCloud> {

    private final static String TAG = "ContactJsonHandler";

    /**
     * Field-read counter for isDead, shared by the top-level, array and per-contact loops and
     * reset at each parse.
     */
    private int mCount;

    /**
     * -1 means initContactsMem was never called; storeResult then only fills the list. 0 fills
     * both the list and the map, and 1 fills the map only.
     */
    private int mSyncType = -1;

    /**
     * Keyed by phone number, so a later contact with the same phone overwrites an earlier one.
     */
    private Map<String, ContactCloud> mContactsMem;

    /**
     * Returns null until initContactsMem has been called.
     */
    public Map<String, ContactCloud> getContactsMem() {
        return mContactsMem;
    }

    public ContactsAllJsonHandler(Context ctx, String token, UpdateVersion updateVersion) {

        super(ctx, token);

        if (null != updateVersion) {
            super.setUpdateVersion(updateVersion);
        }
    }

    /**
     * Must be called before getDataList for the map to be filled; each call replaces the map, so
     * entries from earlier parses are dropped here and not in getDataList.
     */
    public void initContactsMem(boolean isOnlyMem) {
        mContactsMem = new HashMap<String, ContactCloud>();
        if (isOnlyMem) {
            mSyncType = 1;
        } else {
            mSyncType = 0;
        }
    }

    @Override
    public List<ContactCloud> getDataList(String gsonData) throws MalformedJsonException,
            IOException, WeaverException {

        List<ContactCloud> list = null;

        if (null == gsonData || gsonData.equals("")) {
            Logger.w(TAG, "Get contacts info error!");
            return list;
        }
        mCount = 0;
        // The result list is rebuilt on each parse, but the map is not, so successive parses after
        // one initContactsMem keep adding to the same map.
        mResultClouds = new ArrayList<ContactCloud>();

        JsonReader reader = new JsonReader(new StringReader(gsonData));
        try {
            reader.beginObject();
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {

                String name = reader.nextName();
                
                if (null == name)
                    continue;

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

                if ("total".equals(name)) {
                    int total = reader.nextInt();
                    // The total is handed to the base class; it is not checked against the number
                    // of contacts parsed.
                    super.setDataTotal(total);
                    continue;
                }

                if ("listUpdateAt".equals(name)) {
                    String updateAt = reader.nextString();
                    // Version stamps are stored on UpdateVersion as soon as they are read, so they
                    // survive even if the list is later discarded.
                    getUpdateVersion().setContactListVersion(updateAt);
                    continue;
                }

                if ("userUpdateAt".equals(name)) {
                    String updateAt = reader.nextString();
                    getUpdateVersion().setContactObjectVersion(updateAt);
                    continue;
                }

                if ("contacts".equals(name)) {
                    reader.beginArray();
                    while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                        // Each array element gets a new object, and the master phone is copied in
                        // before any field, so every stored contact carries it.
                        mCloud = new ContactCloud();
                        mCloud.setMasterPhone(getUpdateVersion().getMasterPhone());

                        reader.beginObject();

                        // Unlike the top-level loop, names here are not checked for null before
                        // being compared; the equals calls are on the literals, so a null name
                        // would simply fall through to skipValue.
                        while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                            name = reader.nextName();

                            if ("friendMobile".equals(name)) {
                                String phone = reader.nextString();
                                mCloud.setPhoneNum(phone);
                                continue;
                            }

                            if ("userMobile".equals(name)) {
                                // The value must still be consumed to advance the reader, but it
                                // is not stored.
                                reader.nextString();
                                continue;
                            }

                            if ("name".equals(name)) {
                                String userName = reader.nextString();
                                mCloud.setUserName(userName);
                                continue;
                            }
                            if ("pinyin".equals(name)) {
                                // All pinyin and abbreviation values are lowercased before
                                // storing, so later comparisons need not fold case.
                                mCloud.setUserNamePinyin(reader.nextString().toLowerCase());
                                continue;

                            }

                            if ("pinyinAbbr".equals(name)) {
                                String pinyinAbbr = reader.nextString();
                                mCloud.setNamePinyinAbbr(pinyinAbbr.toLowerCase());
                                continue;
                            }

                            if ("friendId".equals(name)) {
                                String friendId = reader.nextString();
                                mCloud.setAccountId(friendId);
                                continue;
                            }
                            if ("aliasName".equals(name)) {
                                String alias = reader.nextString();
                                mCloud.setAlias(alias);
                                continue;
                            }
                            if ("aliasPinyin".equals(name)) {
                                String aliasPinyin = reader.nextString();
                                mCloud.setAliasPinyin(aliasPinyin.toLowerCase());
                                continue;
                            }
                            if ("aliasPinyinAbbr".equals(name)) {
                                String aliasPinyinAbbr = reader.nextString();
                                mCloud.setAliasPinyinAbbr(aliasPinyinAbbr.toLowerCase());
                                continue;
                            }
                            if ("picture".equals(name)) {
                                String picture = reader.nextString();
                                mCloud.setPictrueUrl(picture);
                                continue;
                            }
                            if ("unCallCnt".equals(name)) {
                                int missedcalls = reader.nextInt();
                                mCloud.setMissedCall(missedcalls);
                                continue;
                            }
                            // Unlike "shield" below, a failed parse here leaves the setter
                            // uncalled instead of storing 0.
                            if ("commonRelation".equals(name)) {
                                // An empty or non-numeric value leaves the field unset.
                                String relationStr = reader.nextString();
                                try {
                                    mCloud.setIsCommonRelation(Integer.parseInt(relationStr));
                                } catch (NumberFormatException e) {
                                    Logger.w(TAG, "error parsing commonRelation", e);
                                }
                                continue;
                            }

                            if ("unReadCnt".equals(name)) {
                                int unreadMsg = reader.nextInt();
                                mCloud.setUnreadMsg(unreadMsg);
                                continue;
                            }

                            if ("shield".equals(name)) {
                                // A value that is not a number stores 0.
                                int isShield = 0;
                                try {
                                    isShield = Integer.parseInt(reader.nextString());
                                } catch (NumberFormatException e) {
                                    Logger.e(TAG, "NumberFormatException when parse isShield.");
                                }
                                mCloud.setIsBlocked(isShield);
                                continue;
                            }

                            if ("gender".equals(name)) {
                                String gender = reader.nextString();
                                mCloud.setGender(Gender.stringToInt(gender));
                                continue;
                            }

                            if ("updateAt".equals(name)) {
                                // nextLong has no fallback, so a value it cannot read as a long
                                // ends the whole parse with an exception.
                                long updateAt = reader.nextLong();
                                mCloud.setUpdateAt(updateAt);
                                continue;
                            }
                            if ("createAt".equals(name)) {
                                // Any failure to parse falls back to the current time; for
                                // example, "createAt":"" stores System.currentTimeMillis().
                                long createAt = 0;
                                try {
                                    createAt = Long.parseLong(reader.nextString());
                                } catch (Exception e) {
                                    createAt = System.currentTimeMillis();
                                    Logger.w(TAG, "exception when parse createAt", e);
                                }

                                mCloud.setCreateTime(createAt);
                                continue;
                            }

                            if ("sign".equals(name)) {
                                String sign = reader.nextString();
                                mCloud.setSign(sign);
                                continue;
                            }

                            if ("id".equals(name)) {
                                int id = reader.nextInt();
                                mCloud.setId(id);
                                continue;
                            }
                            // Unknown keys are skipped to keep the reader on the next name.
                            reader.skipValue();
                        }

                        // Each contact is routed through the sync mode before its object is
                        // closed.
                        storeResult(mCloud);
                        reader.endObject();
                    }

                    reader.endArray();

                    continue;
                }

                reader.skipValue();
            }
            reader.endObject();

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if(null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // When the guard tripped, null is returned, but contacts already put into mContactsMem
        // stay there.
        if (super.getLoopStatus()) {
            Logger.e(TAG, "Dead loop!!!");
        } else {
            list = mResultClouds;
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

    /**
     * Working object for the contact being parsed; it is replaced for each array element.
     */
    private ContactCloud mCloud;

    private void storeResult(final ContactCloud contact) {
        // Contacts with no phone number are dropped in every mode, since the phone is also the map
        // key.
        if (null != contact.getPhoneNum()) {
            if (mSyncType == -1) {
                mResultClouds.add(contact);
            } else if (mSyncType == 0) {
                mResultClouds.add(contact);
                if (null != mContactsMem) {
                    // In mode 0 the map receives cloneForMem's result, while the list keeps the
                    // parsed object itself.
                    mContactsMem.put(contact.getPhoneNum(), contact.cloneForMem());
                }
            } else if (mSyncType == 1) {
                if (null != mContactsMem) {
                    // In mode 1 nothing is added to the list, so getDataList returns an empty list
                    // and callers read the map instead.
                    mContactsMem.put(contact.getPhoneNum(), contact);
                }
            }
        }
    }
}
