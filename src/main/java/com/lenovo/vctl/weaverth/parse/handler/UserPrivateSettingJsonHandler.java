/*
 * Reads one flat JSON object into a single UserSettings, which is added to mResultClouds after the
 * reader closes. status, userId and friendId are copied as strings. addFriendVerify and
 * notNoticeInNight each set a type and a matching value from a boolean. error_code and error_info
 * go into inherited fields and are logged. As with the other parsers, getLoopStatus then chooses
 * between returning null and the base getDataList.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.UserSettings;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserPrivateSettingJsonHandler extends IJsonHandler<UserSettings> {
    private int mCount;
    private static final String TAG = "UserPrivateSettingJsonHandler";

    public UserPrivateSettingJsonHandler(Context ctx, String token) {
        super(ctx, token);
    }

    @Override
    public List<UserSettings> getDataList(String json)
            throws MalformedJsonException, IOException, WeaverException {
        if (json != null && !json.equals("")) {
            mCount = 0;
            // Capacity of one, because exactly one settings object is added on the path that
            // completes.
            mResultClouds = new ArrayList<UserSettings>(1);

            // Created before parsing, so an object with no recognized keys still yields a default
            // UserSettings in the list.
            UserSettings cloud = new UserSettings();
            JsonReader jsonReader = null;
            try {
                jsonReader = new JsonReader(new StringReader(json));
                jsonReader.beginObject();
                // Each top-level key passes mCount through isDead, and a result of zero or less
                // stops reading.
                while (jsonReader.hasNext() && (mCount = isDead(mCount)) > 0) {
                    String name = jsonReader.nextName();
                    if (name != null) {
                        if (name.equalsIgnoreCase("error_code")) {
                            mErrorCode = jsonReader.nextString();
                            Logger.e(TAG, "Error code: " + mErrorCode);
                        } else if (name.equalsIgnoreCase("error_info")) {
                            mErrorInfo = jsonReader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if (name.equalsIgnoreCase("status")) {
                            cloud.setStatus(jsonReader.nextString());
                        } else if ("userId".equals(name)) {
                            cloud.setUserId(jsonReader.nextString());
                        } else if ("friendId".equals(name)) {
                            cloud.setContactStrangerId(jsonReader.nextString());
                        } else if ("addFriendVerify".equals(name)) {
                            // Type and value are single fields. If both addFriendVerify and
                            // notNoticeInNight appear, the pair from whichever comes later in the
                            // JSON is the one kept.
                            cloud.setType(UserSettings.TYPE.ADDING_CONTACT);

                            // nextBoolean needs a JSON true/false literal; a quoted "true" makes
                            // it throw IllegalStateException.
                            final boolean isVerify = jsonReader.nextBoolean();
                            if (isVerify) {
                                cloud.setValue(UserSettings.VALUE.NEED_VERIFY);
                            } else {
                                cloud.setValue(UserSettings.VALUE.NO_VERIFY);
                            }
                        } else if ("notNoticeInNight".equals(name)) {
                            cloud.setType(UserSettings.TYPE.DO_NOT_DISTURB_NIGHT);

                            final boolean isIgnore = jsonReader.nextBoolean();
                            if (isIgnore) {
                                cloud.setValue(UserSettings.VALUE.DO_NOT_DISTURB_NIGHT);
                            } else {
                                cloud.setValue(UserSettings.VALUE.IGNORE_DO_NOT_DISTURB_NIGHT);
                            }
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
            // Reached only when parsing finished without an exception.
            mResultClouds.add(cloud);

            if (getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                return null;
            } else {
                return super.getDataList(json);
            }
        } else {
            // Null or empty input returns null with an error log and does not touch mResultClouds.
            Logger.e(TAG, "user private setting handler error!");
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
