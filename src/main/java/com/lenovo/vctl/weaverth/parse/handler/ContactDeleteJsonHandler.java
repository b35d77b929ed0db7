/*
 * Parses the server's reply to a contact delete request, which is one flat JSON object. Error
 * fields are copied into the base class's mErrorCode and mErrorInfo. The six version stamps are
 * written into the shared UpdateVersion. The "status" string is returned as the only element of
 * the result list. The base class's isDead counter guards every loop step, and getLoopStatus
 * decides whether any result is returned.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.UpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactDeleteJsonHandler extends IJsonHandler<String> {

    private final static String TAG = "ContactDeleteJsonHandler";

    /**
     * Counter threaded through isDead on each field read; it is reset to zero at the start of
     * every parse.
     */
    private int mCount;

    /**
     * The given UpdateVersion replaces the base class's only when it is non-null, so a null
     * argument leaves getUpdateVersion() returning whatever the base class holds.
     */
    public ContactDeleteJsonHandler(Context ctx, String token, UpdateVersion updateVersion) {

        super(ctx, token);

        if (null != updateVersion) {
            super.setUpdateVersion(updateVersion);
        }
    }

    @Override
    public List<String> getDataList(String gsonData) throws MalformedJsonException,
            IOException, WeaverException {

        List<String> list = null;
        Logger.d(TAG, "Delete contact information with server done!");

        // A null or empty reply returns null rather than an empty list.
        if (null == gsonData || gsonData.equals("")) {
            Logger.w(TAG, "Delete contact information with server  error!");
            return list;
        }
        mCount = 0;
        // A fresh list on each call, so results from an earlier parse never leak into this one.
        mResultClouds = new ArrayList<String>();

        // Defaults to "", so a reply with no "status" field still yields a one-element list
        // holding "".
        String outResult = "";
        JsonReader reader = new JsonReader(new StringReader(gsonData));
        try {
            reader.beginObject();

            // hasNext is tested first, so isDead is called only when another field exists; the
            // loop also stops as soon as isDead returns zero or less.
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

                if ("listUpdateAt".equals(name)) {
                    String updateAt = reader.nextString();
                    Logger.d(TAG, "Contact list updateAt:" + updateAt);
                    // Version stamps go straight into the UpdateVersion object, so they are kept
                    // even when the method later returns null.
                    getUpdateVersion().setContactListVersion(updateAt);
                    continue;
                }

                if ("userUpdateAt".equals(name)) {
                    String updateAt = reader.nextString();
                    getUpdateVersion().setContactObjectVersion(updateAt);
                    continue;
                }

                if ("commonListUpdateAt".equals(name)) {
                    String updateAt = reader.nextString();
                    Logger.d(TAG, "ContactCommon list updateAt:" + updateAt);
                    getUpdateVersion().setContactCommonListVersion(updateAt);
                    continue;
                }
                if ("commonUserUpdateAt".equals(name)) {
                    String updateAt = reader.nextString();
                    getUpdateVersion().setContactCommonObjectVersion(updateAt);
                    continue;
                }

                if ("frequentListUpdateAt".equals(name)) {
                    String updateAt = reader.nextString();
                    Logger.d(TAG, "ContactFrequent list updateAt:" + updateAt);
                    getUpdateVersion().setContactFrequentListVersion(updateAt);
                    continue;
                }

                if ("frequentUserUpdateAt".equals(name)) {
                    String updateAt = reader.nextString();
                    getUpdateVersion().setContactFrequentObjectVersion(updateAt);
                    continue;
                }

                if ("status".equals(name)) {
                    outResult = reader.nextString();
                    continue;
                }

                // Unknown fields must be skipped to keep the reader aligned on the next name.
                reader.skipValue();

            }

            reader.endObject();

        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after logging, so the caller still sees the parse failure
            // and no list is built.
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

        // The status is returned only when the loop guard did not trip; for example,
        // {"status":"1","listUpdateAt":"v"} returns ["1"] and sets the contact list version to
        // "v".
        if (!super.getLoopStatus()) {
            mResultClouds.add(outResult);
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

}
