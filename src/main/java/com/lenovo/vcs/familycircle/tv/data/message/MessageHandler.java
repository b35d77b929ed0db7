/*
 * Converts pushed JSON notices into MessageItem objects and keeps the local caches in step with
 * them. handle parses the raw string and lets handleMsgNoticeType react to contact and account
 * notices. It then reads receiverId and extraInfo and passes either extraInfo itself or its nested
 * details map to getMessageDetail, which fills type, sender, content and time, before the contacts
 * cache supplies the sender's name and picture. handleSystemMsg works on an already-parsed map
 * whose extraInfo content is itself a JSON string. A null result from either entry point means the
 * input is dropped.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListCache;
import com.lenovo.vcs.familycircle.tv.data.httptool.JsonHelper;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.GetUserInfoTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageHandler {
    
    public static final String TAG = MessageHandler.class.getName();
    
    /**
     * May be null; every use checks it first, so messages still parse but get no contact lookup or
     * refresh.
     */
    private ContactsListCache mContactCache;
    
    private Context mContext;
    
    public MessageHandler(Context context, ContactsListCache caches) {
        mContext = context;
        mContactCache = caches;
    }

    /**
     * Returns null when the input is not a JSON object, lacks extraInfo or receiverId, is a type
     * 13 message, or fails detail extraction. Two early returns give a sparse item: contact and
     * account notices carry only noticeType, and a forced-logout notice carries receiver and
     * instanceId but no detail.
     */
    public MessageItem handle(String json) {
        Log.d(TAG, "handle message");
        Object result = null;
        MessageItem msgItem = new MessageItem();
        
        if (json != null) {
            json = json.trim();
            // Only text starting with a brace or bracket is tokenized; anything else leaves result
            // null and is rejected below, and a parsed array fails the JSONObject check.
            if (json.startsWith("{") || json.startsWith("[")) {
                try {
                    JSONTokener tokener = new JSONTokener(json);
                    result = tokener.nextValue();
                } catch (JSONException e) {
                    Log.d(TAG, "error to parse json");
                }
            }
        }
        
        if (result == null) {
            Log.e(TAG, "not json format");
            return null;
        }
        
        if (!(result instanceof JSONObject)) {
            Log.e(TAG, "not json format");
            return null;
        }
        
        JSONObject jsonObject = (JSONObject)result;
        
        try {
            Map<String, Object> tmpMap = JsonHelper.toMap(jsonObject);
            if (tmpMap == null) {
                Log.e(TAG, "json string is empty");
                return null;
            }
            // noticeType is optional; without it the field keeps its default of -1 and parsing
            // goes on to the body.
            if (tmpMap.containsKey(MessageItem.NOTICETYPE_NAME)) {
                msgItem.noticeType = JsonHelper.getIntegerFromMap(tmpMap, MessageItem.NOTICETYPE_NAME);
                Log.d(TAG, "get noticeType: " + msgItem.noticeType);
                // A false result means caches were refreshed for a contact or account notice; the
                // item then has noticeType set but userId, type and content unset.
                if (!handleMsgNoticeType(msgItem.noticeType)) {
                    return msgItem;
                }
            }
            if (!tmpMap.containsKey("extraInfo")) {
                Log.i(TAG, "no extra info");
                return null;
            }
            Object object = tmpMap.get("extraInfo");
            if (!(object instanceof Map<?, ?>)) {
                Log.i(TAG, "format error, extra info not a map");
                return null;
            }
            if (!tmpMap.containsKey("receiverId")) {
                Log.e(TAG, "unknown receiver");
                return null;
            }
            // The receiver is both owner and recipient, and is later paired with fromUser for the
            // contact lookup.
            msgItem.userId = JsonHelper.getLongFromMap(tmpMap, "receiverId");
            msgItem.toUser = msgItem.userId;
            Map<String, Object> message = (Map<String, Object>)object;
            if (message.containsKey(MessageItem.INSTANCEID_NAME)) {
                msgItem.instanceId = (String)message.get(MessageItem.INSTANCEID_NAME);
                // A forced-logout notice needs only instanceId, so it returns before any type
                // check; other notices with an instanceId carry on.
                if (MsgNoticeType.FORCE_LOGOUT_TYPE.getNoticyType() == msgItem.noticeType) {
                    return msgItem;
                }
            }
            // system messages are not handled here
            if (message.containsKey("type")) {
                // 13 is the value of MessageType.SYSTEMMSG, so these are dropped here even though
                // checkMessageType would accept them.
                if (JsonHelper.getIntegerFromMap(message, "type") == 13) {
                    return null;
                }
            }
            // Detail fields may sit directly in extraInfo or in a nested details map; both paths
            // use getMessageDetail, which returns the same item or null.
            if (!message.containsKey("details")) {
                msgItem = getMessageDetail(message, msgItem);
                if (msgItem == null) {
                    Log.e(TAG, "fail to get message detail");
                    return null;
                }
            } else {
                object = message.get("details");
                if (!(object instanceof Map<?, ?>)) {
                    Log.i(TAG, "format error, details not a map");
                    return null;
                }
                message = (Map<String, Object>)object;
                msgItem = getMessageDetail(message, msgItem);
                if (msgItem == null) {
                    Log.e(TAG, "fail to get message detail");
                    return null;
                }
            }
            
            // Name and picture are replaced only when the cache knows this receiver and sender
            // pair; otherwise they stay null.
            if (mContactCache != null) {
                ContactItem tmp = mContactCache.getContactItem(msgItem.userId, msgItem.fromUser);
                if (tmp != null) {
                    msgItem.fromUserName = tmp.name;
                    msgItem.fromUserPic = tmp.picture;
                }
            }
            Log.d(TAG, "message type:" + msgItem.type + " content:" + msgItem.content);
        } catch (JSONException e) {
            Log.d(TAG, "error to parse json");
        }
        return msgItem;
    }
    
    /**
     * Returns false when the notice was fully handled here and the caller should stop; any other
     * value, including -1, returns true so parsing continues.
     */
    private boolean handleMsgNoticeType (int msgType) {
        if (msgType == MsgNoticeType.ADD_CONTACT.getNoticyType() ||
                msgType == MsgNoticeType.DEL_CONTACT.getNoticyType() ||
                    msgType == MsgNoticeType.MODIFY_CONTACT.getNoticyType()) {
            if (mContactCache != null) {
                Log.d(TAG, "refresh contacts list");
                mContactCache.refreshContactList();
            }
            return false;
        } else if (msgType == MsgNoticeType.MODIFY_ACCOUNT.getNoticyType()) {
            // An account change reloads the user's own info through GetUserInfoTask set to run
            // asynchronously, and then refreshes the contacts too.
            UserAccountCache accCache = UserAccountCache.getInstance(mContext);
            GetUserInfoTask task = new GetUserInfoTask(mContext, accCache);
            task.setAsync(true);
            task.run();
            if (mContactCache != null) {
                Log.d(TAG, "refresh contacts list");
                mContactCache.refreshContactList();
            }
            return false;
        }
        return true;
    }
    
    @SuppressWarnings("unchecked")
    private MessageItem getMessageDetail(Map<String, Object> detailMap, MessageItem msgItem) {
        if (detailMap.containsKey("msgType")) {
            msgItem.type = JsonHelper.getIntegerFromMap(detailMap, "msgType");
            Log.d(TAG, "message type:" + msgItem.type);
            if (!MessageUtil.checkMessageType(msgItem.type)) {
                Log.d(TAG, "message type:" + msgItem.type + " not need");
                return null;
            }
        } else if (detailMap.containsKey("type")) {
            msgItem.type = JsonHelper.getIntegerFromMap(detailMap, "type");
            Log.d(TAG, "message type:" + msgItem.type);
            if (!MessageUtil.checkMessageType(msgItem.type)) {
                Log.d(TAG, "message type:" + msgItem.type + " not need");
                return null;
            }
        } else {
            Log.e(TAG, "not found message type");
            return null;
        }
        // FRIEND items (type 8) skip sender, content and time, so they return with id 0 and
        // createAt -1.
        if (msgItem.type != MessageType.FRIEND.getMessageTypeValue()) {
            if (detailMap.containsKey("friendId")) {
                msgItem.fromUser = JsonHelper.getLongFromMap(detailMap, "friendId");
            } else if (detailMap.containsKey(MessageItem.FROMUSER_NAME)) {
                msgItem.fromUser = JsonHelper.getLongFromMap(detailMap, MessageItem.FROMUSER_NAME);
            } else {
                Log.e(TAG, "unknown sender in details");
                return null;
            }
            if (detailMap.containsKey(MessageItem.CONTENT_NAME)) {
                msgItem.content = (String)detailMap.get(MessageItem.CONTENT_NAME);
                if (msgItem.type == MessageType.TEXT.getMessageTypeValue()) {
                    // Only TEXT content is HTML-decoded; other types keep content as sent.
                    msgItem.content = Html.fromHtml(msgItem.content).toString();
                }
            }
            if (detailMap.containsKey(MessageItem.CREATEAT_NAME)) {
                msgItem.createAt = JsonHelper.getLongFromMap(detailMap, MessageItem.CREATEAT_NAME);
                // createAt doubles as id, which MessageListProvider uses as primary and replace
                // key, so two messages with the same createAt overwrite each other when stored.
                msgItem.id = msgItem.createAt;
            } else {
                Log.e(TAG, "no create time");
                return null;
            }
            if (detailMap.containsKey("tid")) {
                msgItem.tid = (String) detailMap.get("tid");
            }
            if (detailMap.containsKey("ratio")) {
                msgItem.ratio = (String) detailMap.get("ratio");
            }
            if (detailMap.containsKey("pic")) {
                msgItem.pic = (String) detailMap.get("pic");
            }
            if (detailMap.containsKey("fsize")) {
                msgItem.fsize = JsonHelper.getLongFromMap(detailMap, "fsize");
            }
        }
        return msgItem;
    }
    
    @SuppressWarnings("unchecked")
    public MessageItem handleSystemMsg(Map<String, Object> msgMap) {
        Log.d(TAG, "handle system message");
        Object result = null;
        MessageItem msgItem = new MessageItem();
        if (msgMap.containsKey("senderMobile")) {
            msgItem.fromMobile = (String)msgMap.get("senderMobile");
        }
        if (msgMap.containsKey("senderName")) {
            msgItem.fromUserName = (String)msgMap.get("senderName");
        }
        if (msgMap.containsKey("senderId")) {
            msgItem.fromUser = JsonHelper.getLongFromMap(msgMap, "senderId");
        }
        if (msgMap.containsKey("receiverId")) {
            msgItem.userId = JsonHelper.getLongFromMap(msgMap, "receiverId");
        }
        if (msgMap.containsKey("receiverMobile")) {
            msgItem.toMobile = (String)msgMap.get("receiverMobile");
        }
        Map<String, Object> extraInfo = (Map<String, Object>)msgMap.get("extraInfo");
        if (extraInfo.containsKey(MessageItem.CREATEAT_NAME)) {
            msgItem.createAt = JsonHelper.getLongFromMap(extraInfo, MessageItem.CREATEAT_NAME);
            msgItem.id = msgItem.createAt;
        } else {
            Log.e(TAG, "message no create time");
            return null;
        }
        msgItem.type = -1;
        if (extraInfo.containsKey(MessageItem.CONTENT_NAME)) {
            result = null;
            String content = (String)extraInfo.get(MessageItem.CONTENT_NAME);
            content = content.trim();
            // Plain-text content is never tokenized, so result stays null and the message is
            // dropped.
            if (content.startsWith("{") || content.startsWith("[")) {
                try {
                    JSONTokener tokener = new JSONTokener(content);
                    result = tokener.nextValue();
                } catch (JSONException e) {
                    Log.d(TAG, "error to parse json");
                }
            }
            
            if (result == null) {
                return null;
            }
            
            if (!(result instanceof JSONObject)) {
                return null;
            }
            Log.d(TAG, "content is map");
            JSONObject jsonObject = (JSONObject)result;
            {
                Map<String, Object> tmpMap = null;
                try {
                    tmpMap = JsonHelper.toMap(jsonObject);
                } catch (JSONException e) {
                    Log.e(TAG, "parse content error");
                }
                if (tmpMap == null) {
                    return null;
                }
                if (tmpMap.containsKey(MessageItem.PIC_NAME)) {
                    msgItem.pic = (String)tmpMap.get(MessageItem.PIC_NAME);
                    if (!TextUtils.isEmpty(msgItem.pic)) {
                        Log.d(TAG, "picture message");
                        msgItem.type = MessageType.IMAGE.getMessageTypeValue();
                        msgItem.content = msgItem.pic;
                        Log.d(TAG, "content:" + msgItem.content);
                    }
                }
                // The -1 check gives pic priority, so an item with both pic and content stays an
                // image.
                if (tmpMap.containsKey(MessageItem.CONTENT_NAME) && msgItem.type == -1) {
                    msgItem.type = MessageType.TEXT.getMessageTypeValue();
                    msgItem.content = (String)tmpMap.get(MessageItem.CONTENT_NAME);
                }
                if (msgItem.type == -1) {
                    Log.e(TAG, "unknow message type");
                    return null;
                }
            }
        } else {
            Log.e(TAG, "message no content");
            return null;
        }
        return msgItem;
    }
}
