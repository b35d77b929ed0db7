/*
 * Parses the reply to a contact edit into one ContactCloud holding the returned alias, pinyin and
 * pinyin abbreviation. While parsing, it writes the list and object versions for contacts, common
 * contacts and frequent contacts into the handler's inherited UpdateVersion. The constructor hands
 * a non-null previous version to setUpdateVersion before any parse. getDataList streams the object
 * with JsonReader, gated by the inherited isDead check through mCount. It adds the single
 * ContactCloud after the reader closes, then returns null if the inherited loop status is set and
 * the parent getDataList result otherwise.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModifyContactJsonHandler extends IJsonHandler<ContactCloud> {
    private static final String TAG = "ModifyContactJsonHandler";

    private int mCount;

    public ModifyContactJsonHandler(Context context, String userId, UpdateVersion preVersion) {
        super(context, userId);
        if (preVersion != null) {
            super.setUpdateVersion(preVersion);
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

    @Override
    public List<ContactCloud> getDataList(String json) throws MalformedJsonException, IOException,
            WeaverException {
        Logger.d(TAG, "Modify contact info: begin to parse...");

        if (json == null || json.equals("")) {
            Logger.w(TAG, "Modify contact info: error!");
            return null;
        }
        mCount = 0;
        mResultClouds = new ArrayList<ContactCloud>();
        JsonReader reader = null;
        String alias = null;
        // This local variable shadows the ContactCloud class name, so inside this method
        // ContactCloud means this instance. One instance is built per call and added even if the
        // reply has no alias keys.
        ContactCloud ContactCloud = new ContactCloud();
        try {
            reader = new JsonReader(new StringReader(json));
            reader.beginObject();
            // Each key is matched exactly and case-sensitively, and each version key writes into
            // the object returned by getUpdateVersion.
            while (reader.hasNext() && (mCount = super.isDead(mCount)) > 0) {
                String name = reader.nextName();
                if (name == null)
                    continue;
                if ("error_code".equals(name)) {
                    mErrorCode = reader.nextString();
                    Logger.e(TAG, "Error code: " + mErrorCode);
                } else if ("error_info".equals(name)) {
                    mErrorInfo = reader.nextString();
                    Logger.e(TAG, "Error info: " + mErrorInfo);
                }
                // Get data list version and Object version
                else if ("listUpdateAt".equals(name)) {
                    // Versions are read as text; nextString also accepts numeric timestamps and
                    // returns them as strings.
                    String contactListVersion = reader.nextString();
                    getUpdateVersion().setContactListVersion(contactListVersion);
                } else if ("userUpdateAt".equals(name)) {
                    String contactObjectVersion = reader.nextString();
                    getUpdateVersion().setContactObjectVersion(contactObjectVersion);
                }
                // commons
                else if ("commonListUpdateAt".equals(name)) {
                    String contactCommonListVersion = reader.nextString();
                    getUpdateVersion().setContactCommonListVersion(
                            contactCommonListVersion);
                } else if ("commonUserUpdateAt".equals(name)) {
                    String contactCommonObjectVersion = reader.nextString();
                    getUpdateVersion()
                            .setContactCommonObjectVersion(contactCommonObjectVersion);
                }
                // frequents
                else if ("frequentListUpdateAt".equals(name)) {
                    String contactFrequentListVersion = reader.nextString();
                    getUpdateVersion().setContactFrequentListVersion(
                            contactFrequentListVersion);
                } else if ("frequentUserUpdateAt".equals(name)) {
                    String contactFrequentObjectVersion = reader.nextString();
                    getUpdateVersion().setContactFrequentObjectVersion(
                            contactFrequentObjectVersion);
                } else if ("status".equals(name)) {
                    // status has to be consumed so the reader moves on to the next name; its value
                    // is not stored anywhere.
                    String status = reader.nextString();
                }
                // alias
                else if ("alias".equals(name)) {
                    // The alias is stored as received, including empty or whitespace-only text.
                    alias = reader.nextString();
                    ContactCloud.setAlias(alias);
                }

                else if ("aliasPinyin".equals(name)) {
                    String aliasPinyin = reader.nextString();
                    ContactCloud.setAliasPinyin(aliasPinyin);
                } else if ("aliasPinyinAbbr".equals(name)) {
                    // Only the abbreviation is lowercased, using the default locale, so "ZS" is
                    // stored as "zs".
                    String aliasPinyinAbbr = reader.nextString().toLowerCase();
                    ContactCloud.setAliasPinyinAbbr(aliasPinyinAbbr);
                }
                // Skip items that aren't handled
                else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (reader != null)
                try {
                    // A failure while closing is only printed, so it cannot replace an exception
                    // already in flight.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // Added after the reader closes and before the loop status check, so even a null return
        // leaves this entry in mResultClouds.
        mResultClouds.add(ContactCloud);

        // A true loop status returns null without logging, unlike the other streaming handlers.
        if (super.getLoopStatus()) {
            return null;
        }
        // Alias consists only of whitespace if get here
        if (((alias != null) && !alias.equals("")) && alias.trim().equals("")) {

        }
        return super.getDataList(json);
    }
}
