/*
 * Parses the server's reply to a contact invite into one ContactCloud. A top-level numeric
 * "status" becomes the contact's state. A nested "contact" object fills the phone, names, pinyin,
 * account id, alias and picture. Error fields are copied into the base class's fields. One isDead
 * counter is shared by the outer and inner loops. The final list comes from the base class's
 * getDataList, and only when getLoopStatus reports no runaway loop.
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

public class ContactInviteJsonHandler extends IJsonHandler<ContactCloud> {

    private final static String TAG = "ContactInviteJsonHandler";

    /**
     * Shared by the outer and the nested loop, so the isDead guard counts every field read across
     * both levels.
     */
    private int mCount;

    public ContactInviteJsonHandler(Context ctx, String token) {

        super(ctx, token);
    }

    @Override
    public List<ContactCloud> getDataList(String gsonData) throws MalformedJsonException,
            IOException, WeaverException {

        List<ContactCloud> list = null;

        // A null or empty reply returns null without touching mResultClouds.
        if (null == gsonData || gsonData.equals("")) {
            Logger.e(TAG, "Get splash screen data error!");
            return list;
        }
        mCount = 0;
        JsonReader reader = null;
        mResultClouds = new ArrayList<ContactCloud>();
        // One contact object collects fields from both the top level ("status") and the nested
        // "contact" object.
        ContactCloud mCloud = new ContactCloud();
        try {
            reader = new JsonReader(new StringReader(gsonData));
            reader.beginObject();
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {

                String name = reader.nextName();
                if (null == name)
                    continue;

                // error_code, error_info, friendMobile and name match case-insensitively; every
                // other key must match exactly.
                if (name.equalsIgnoreCase("error_code")) {
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error code: " + mErrorCode);
                    continue;
                }

                if (name.equalsIgnoreCase("error_info")) {
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                    continue;
                }

                if ("status".equals(name)) {
                    // A status that is not a number leaves state at 0; for example, "status":"ok"
                    // logs an error and sets state 0.
                    int state = 0;
                    try {
                        state = Integer.parseInt(reader.nextString());
                    } catch (NumberFormatException e) {
                        Logger.e(TAG, "Error parsing state code.");
                    }
                    mCloud.setState(state);
                    continue;
                }

                if ("contact".equals(name)) {
                    reader.beginObject();
                    // The nested loop calls isDead with the same mCount, so a long inner object
                    // uses up the same budget as the outer fields.
                    while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {

                        name = reader.nextName();

                        if (null == name)
                            continue;

                        if (name.equalsIgnoreCase("friendMobile")) {
                            mCloud.setPhoneNum(reader.nextString());
                            continue;
                        }

                        if (name.equalsIgnoreCase("name")) {
                            mCloud.setUserName(reader.nextString());
                            continue;
                        }
                        if ("pinyin".equals(name)) {
                            mCloud.setUserNamePinyin(reader.nextString());
                            continue;
                        }

                        if ("friendId".equals(name)) {
                            mCloud.setAccountId(reader.nextString());
                            continue;
                        }
                        if ("aliasName".equals(name)) {
                            mCloud.setAlias(reader.nextString());
                            continue;
                        }
                        if ("aliasPinyin".equals(name)) {
                            mCloud.setAliasPinyin(reader.nextString());
                            continue;
                        }

                        if ("picture".equals(name)) {
                            mCloud.setPictrueUrl(reader.nextString());
                            continue;
                        }

                        // Unknown keys inside "contact" are skipped so the following nextName
                        // stays valid.
                        reader.skipValue();
                    }
                    // Closes the nested object before the outer loop resumes.
                    reader.endObject();
                    continue;
                }
                reader.skipValue();
            }
            reader.endObject();
        } finally {
            if (null != reader) {
                reader.close();
            }
        }
        // The contact is added even when the reply carried only error fields, so the list holds
        // one mostly empty ContactCloud in that case.
        mResultClouds.add(mCloud);

        // When the guard tripped, null is returned even though a contact was added above.
        if (super.getLoopStatus()) {
            Logger.e(TAG, "Dead loop!!!");
        } else {
            list = super.getDataList(gsonData);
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
