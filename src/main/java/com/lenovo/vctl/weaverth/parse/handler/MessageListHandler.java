/*
 * Turns a message-list reply into MessageInfo objects, using the org.json tree API rather than
 * streaming. getDataList reads error_code, error_info and total from the root object, then walks
 * the msgs array. For each node it copies the fields onto a new MessageInfo and decodes the
 * content field as a nested JSON object that carries the relation type, relation name and
 * direction. Unlike the streaming handlers, it returns mResultClouds directly, without the parent
 * getDataList or any loop status. A JSONException is logged, and the messages collected before it
 * are still returned.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.model.MessageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListHandler extends IJsonHandler<MessageInfo> {
    public static final String TAG = "HistoryListJsonHandler";

    private int mCount;

    public MessageListHandler(Context context, String userId) {
        super(context, userId);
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
    public List<MessageInfo> getDataList(String json) throws MalformedJsonException, IOException,
            WeaverException {
        if (json == null || json.equals("")) {
            Logger.w(TAG, "Get contacts info error!");
            return null;
        }

        try {
            JSONObject retObj = new JSONObject(json);
            // optString with a null fallback leaves the error fields null when the keys are
            // absent, rather than empty strings.
            mErrorCode = retObj.optString("error_code", null);
            mErrorInfo = retObj.optString("error_info", null);
            // total only sets the list's starting capacity. The loop runs over the real msgs
            // length, so a total of 50 with 3 messages still gives 3 entries.
            int count = retObj.optInt("total", 0);
            if (count > 0) {
                mResultClouds = new ArrayList<MessageInfo>(count);
            } else {
                mResultClouds = new ArrayList<MessageInfo>();
            }
            JSONArray array = retObj.optJSONArray("msgs");
            int length;
            JSONObject node;
            // A missing or empty msgs array returns the empty list at once, with the error fields
            // already set.
            if (array == null || (length = array.length()) == 0) {
                Logger.w(TAG, "contact list is empty");
                return mResultClouds;
            }

            for (int i = 0; i < length; i++) {
                MessageInfo messageCloud = new MessageInfo();
                // getJSONObject throws JSONException if an element is not an object. That drops
                // the remaining messages but keeps those already added.
                node = array.getJSONObject(i);
                // id
                int id = node.optInt("id", 0);
                // friend id
                long friendId = node.optLong("friendId", -1);
                // user id

                String userId = node.optInt("userId", 0) + "";
                // friend mobile
                String friendMobile = node.optString("friendMobile", "");
                // friend name
                String friendName = node.optString("friendName", "");
                // friend head image
                String friendPic = node.optString("friendPic", "");
                // friend gender
                int gender = node.optInt("gender", 0);
                // type
                int type = node.optInt("type", 0);
                // msgRead
                int msgRead = node.optInt("msgRead", 0);
                // create time
                long creat_time = node.optLong("createAt", 0);
                // msg
                String msgContent = node.optString("content", "");
                String typeText;
                // content holds JSON text. Text that is not valid JSON throws JSONException here
                // and stops the whole parse at this message.
                if (msgContent != null && !msgContent.isEmpty()) {
                    JSONObject nodeMsg = new JSONObject(msgContent);
                    int msgType = 0;
                    msgType = nodeMsg.optInt("rtype", -1);

                    typeText = nodeMsg.optString("rname", "");
                    messageCloud.setNameCode(typeText);
                    // A non-blank rname other than the literal "null" is translated through
                    // ContactCloud.relationMap, and a key missing from the map makes the content
                    // null. Otherwise the free-text rnOther is used instead. The raw rname is kept
                    // as the name code in either case.
                    if (typeText != null && !"null".equals(typeText) && !typeText.isEmpty()) {
                        typeText = ContactCloud.relationMap.get(typeText);
                    } else {
                        typeText = nodeMsg.optString("rnOther", "");
                    }
                    // relation types 2 and 3 are not accepted yet, type 1 is accepted
                    switch (msgType) {
                        // rtype 2 or 3 sets isAccept to 0 and rtype 1 sets it to 1. Any other
                        // value, including the -1 used when rtype is absent, leaves isAccept
                        // untouched.
                        case 3:
                        case 2:
                            messageCloud.setIsAccept(0);

                        break;
                        case 1:
                            messageCloud.setIsAccept(1);
                        default:
                        break;
                    }

                    messageCloud.setContent(typeText);

                    // fromSelf
                    int oriention = nodeMsg.optInt("fromSelf", -1);
                    // fromSelf defaults to -1 when the content lacks it, which keeps a missing
                    // direction apart from 0 or 1.
                    messageCloud.setOriention(oriention);

                }

                // These fields are set whether or not content was present. An empty content leaves
                // content, name code, acceptance and orientation unset.
                messageCloud.setCreate_time(creat_time);
                messageCloud.setId(id);
                // friendId defaults to -1, so a missing key becomes the string "-1".
                messageCloud.setFriendId(String.valueOf(friendId));
                messageCloud.setFriendMobile(friendMobile);
                messageCloud.setFriendName(friendName);
                messageCloud.setFriendPic(friendPic);
                messageCloud.setGender(gender);
                messageCloud.setType(type);
                messageCloud.setMsgRead(msgRead);
                mResultClouds.add(messageCloud);
            }

        } catch (JSONException e) {
            Logger.e(TAG, "JSONException: " + e);
        }
        return mResultClouds;
    }
}
