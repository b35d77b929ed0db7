/*
 * Parses a chat history reply into ChatInfo records, one for each element of the chats array. For
 * each record it sets whether the chat was received, and which mobile belongs to the owner and
 * which to the contact. The owner's userId may appear before or after chats: records parsed
 * earlier carry the placeholder userId and are revised in place when userId arrives. A total key
 * is passed to setDataTotal, and error_code and error_info are logged and stored in the inherited
 * error fields. Loops consult isDead, a true getLoopStatus gives null, and otherwise the base
 * getDataList result is returned.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ChatInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatInfoHandler extends IJsonHandler<ChatInfo> {
    private static final String TAG = "ChatInfoHandler";

    /**
     * Shared by the top-level, chats and field loops, each of which stores isDead's return back
     * into it; reset to 0 at every parse.
     */
    private int mCount = 0;

    public ChatInfoHandler(Context context, String ownerPhone) {
        super(context, ownerPhone);
    }

    @Override
    public String getUrl() {
        return super.mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return super.mParams;
    }

    @Override
    public List<ChatInfo> getDataList(String json) throws MalformedJsonException,
            IOException, WeaverException {
        if (json != null && !json.equals("")) {
            mCount = 0;
            mResultClouds = new ArrayList<ChatInfo>();
            // Placeholder owner id for chats read before any userId key; those records compare it
            // against fromUser until they are revised.
            String userId = "unknown";
            JsonReader reader = null;
            try {
                reader = new JsonReader(new StringReader(json));
                reader.beginObject();
                while (reader.hasNext()) {
                    if ((mCount = super.isDead(mCount)) <= 0) {
                        break;
                    }
                    String name = reader.nextName();
                    if (name != null) {
                        if ("error_code".equals(name)) {
                            mErrorCode = reader.nextString();
                            Logger.e(TAG, "Error happend: " + mErrorCode);
                        } else if ("error_info".equals(name)) {
                            mErrorInfo = reader.nextString();
                            Logger.e(TAG, "Error info: " + mErrorInfo);
                        } else if ("total".equals(name)) {
                            // nextInt accepts a quoted integer too; the total is only passed on
                            // through setDataTotal.
                            int dataTotal = reader.nextInt();
                            super.setDataTotal(dataTotal);
                        } else if ("userId".equals(name)) {
                            userId = reader.nextString();
                            // Walks the records already collected, that is, those parsed under the
                            // placeholder or an earlier userId, and recomputes their userId, recv
                            // flag and both mobiles with the same rule used in the chats loop.
                            Iterator<ChatInfo> iter = mResultClouds.iterator();
                            while(iter.hasNext()) {
                                ChatInfo c = iter.next();
                                c.setUserId(userId);
                                // A record whose fromUser is null counts as received here,
                                // matching the chats loop, because equals with null is false.
                                boolean recv = !userId.equals(c.getFromUser());
                                c.setRecv(recv);
                                c.setOwnerMobile(recv ? c.getToMobile() : c.getFromMobile());
                                c.setContactMobile(recv ? c.getFromMobile() : c.getToMobile());
                            }
                        } else if ("chats".equals(name)) {
                            reader.beginArray();
                            while (reader.hasNext()) {
                                if ((mCount = super.isDead(mCount)) <= 0) {
                                    break;
                                }
                                reader.beginObject();
                                ChatInfo cloud = new ChatInfo();
                                // Each record starts with the userId known so far; the direction
                                // check after the field loop reads it back through getUserId.
                                cloud.setUserId(userId);
                                while (reader.hasNext()) {
                                    if ((mCount = super.isDead(mCount)) <= 0) {
                                        break;
                                    }
                                    name = reader.nextName();
                                    String value;
                                    // Field keys are matched exactly; unrecognised ones are
                                    // skipped whole.
                                    if ("id".equals(name)) {
                                        value = reader.nextString();
                                        cloud.setId(value);
                                    } else if ("tid".equals(name)) {
                                        value = reader.nextString();
                                        cloud.setTid(value);
                                    } else if ("fromUser".equals(name)) {
                                        value = reader.nextString();
                                        cloud.setFromUser(value);
                                    } else if ("fromMobile".equals(name)) {
                                        cloud.setFromMobile(reader.nextString());
                                    } else if ("toUser".equals(name)) {
                                        cloud.setToUser(reader.nextString());
                                    } else if ("toMobile".equals(name)) {
                                        value = reader.nextString();
                                        cloud.setToMobile(value);
                                    } else if ("type".equals(name)) {
                                        // type, isRead and isPlay use nextInt and createAt uses
                                        // nextLong, all of which also accept quoted numbers; a
                                        // non-numeric value throws NumberFormatException.
                                        int type = reader.nextInt();
                                        cloud.setType(type);
                                    } else if ("length".equals(name)) {
                                        // length may arrive as a string or a number; "" stores 0
                                        // and "12" stores 12, while text such as "abc" makes
                                        // Integer.valueOf throw NumberFormatException.
                                        String length = reader.nextString();
                                        if (length != null && !length.isEmpty()) {
                                            cloud.setLength(Integer.valueOf(length));
                                        } else {
                                            cloud.setLength(0);
                                        }

                                    } else if ("content".equals(name)) {
                                        cloud.setContent(reader.nextString());
                                    } else if ("isRead".equals(name)) {
                                        cloud.setIsRead(reader.nextInt());
                                    } else if ("isPlay".equals(name)) {
                                        cloud.setIsPlay(reader.nextInt());
                                    } else if ("createAt".equals(name)) {
                                        cloud.setCreateAt(reader.nextLong());
                                    } else if ("fsize".equals(name)) {
                                        // fsize follows the same rule as length: an empty string
                                        // becomes 0 and digits are parsed to an int.
                                        String size = reader.nextString();
                                        if (size != null && !size.isEmpty()) {
                                            cloud.setSize(Integer.valueOf(size));
                                        } else {
                                            cloud.setSize(0);
                                        }
                                    } else if ("pic".equals(name)) {
                                        cloud.setImageUrl(reader.nextString());
                                    } else if ("spec".equals(name)) {
                                        cloud.setSpecInfo(reader.nextString());
                                    } else if ("ratio".equals(name)) {
                                        cloud.setRatio(reader.nextString());
                                    } else {
                                        reader.skipValue();
                                    }
                                }

                                // A message sent by the owner is outgoing; otherwise it was received.
                                if(cloud.getUserId().equals(cloud.getFromUser())) {
                                    // For a sent message the owner's mobile is fromMobile; for a
                                    // received one, e.g. fromUser "b" with userId "a", it is
                                    // toMobile and the contact is fromMobile. If userId was still
                                    // "unknown" at this point, the chat is classed as received
                                    // until a later userId recomputes the recv flag and mobiles.
                                    cloud.setRecv(false);
                                    cloud.setOwnerMobile(cloud.getFromMobile());
                                    cloud.setContactMobile(cloud.getToMobile());
                                } else {
                                    cloud.setRecv(true);
                                    cloud.setOwnerMobile(cloud.getToMobile());
                                    cloud.setContactMobile(cloud.getFromMobile());
                                }
                                // Added before endObject, so every array element becomes one
                                // record, including elements with no recognised keys.
                                mResultClouds.add(cloud);
                                reader.endObject();
                            }
                            reader.endArray();
                        } else {
                            reader.skipValue();
                        }
                    }
                }
                reader.endObject();
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            // Checked only after the reader is closed in the finally block; a true status drops
            // all parsed records and returns null.
            if(super.getLoopStatus()) {
                Logger.e(TAG, "Dead loop!!!");
                return null;
            }
            return super.getDataList(json);
        }
        // Null or empty input is logged at warning level and yields null.
        Logger.w(TAG, "Get chat info error!");
        return null;
    }
}
