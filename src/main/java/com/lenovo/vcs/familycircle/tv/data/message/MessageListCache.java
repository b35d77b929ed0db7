package com.lenovo.vcs.familycircle.tv.data.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.api.MessageFetcherCallback;
import com.lenovo.vcs.familycircle.tv.data.api.NewMessageCallback;
import com.lenovo.vcs.familycircle.tv.data.api.UserMessageCallback;
import com.lenovo.vcs.familycircle.tv.data.cacheUtil.DataCache;
import com.lenovo.vcs.familycircle.tv.data.message.task.GetSessionHistoryTask;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messages, in memory and in MessageListProvider's table. load() reads the
 * table, then fetches the conversations from the server (GetSessionHistoryTask), whose chats come
 * back through addMessageList. Items pushed by the engine are added with addTemperaryMessageItem,
 * in memory only, until the server's chat list stores them. Every change is handed to the
 * registered callbacks.
 */
public class MessageListCache implements DataCache {
    public static final String TAG = MessageListCache.class.getName();

    private static final String[] COLUMNS = {MessageItem.ID_NAME, MessageItem.USERID_NAME,
            MessageItem.FROMMOBILE_NAME, MessageItem.FROMUSER_NAME, MessageItem.FROMUSERNAME_NAME,
            MessageItem.FROMUSERPIC_NAME, MessageItem.TOMOBILE_NAME, MessageItem.TOUSER_NAME,
            MessageItem.TYPE_NAME, MessageItem.CONTENT_NAME, MessageItem.CREATEAT_NAME,
            MessageItem.LENGTH_NAME, MessageItem.ISREAD_NAME, MessageItem.ISPLAY_NAME,
            MessageItem.TID_NAME, MessageItem.RATIO_NAME, MessageItem.PIC_NAME, MessageItem.FSIZE_NAME,
            MessageItem.ISDOWNLOADED_NAME, MessageItem.LOCALPATH_NAME};

    private Context mContext;
    /**
     * Keyed by message id, so an item with an id already held replaces the older one. The
     * concurrent map lets removeMessagesByFriendId remove entries while it iterates.
     */
    private Map<Long, MessageItem> mMessages = new ConcurrentHashMap<Long, MessageItem>();
    /**
     * Copy-on-write lists let a callback unregister while callbacks are being called, without
     * ConcurrentModificationException.
     */
    private List<NewMessageCallback> mNewMsgCallbacks = new CopyOnWriteArrayList<NewMessageCallback>();
    private List<MessageFetcherCallback> mMsgCallbacks = new CopyOnWriteArrayList<MessageFetcherCallback>();
    private List<UserMessageCallback> mUserMsgCallbacks = new CopyOnWriteArrayList<UserMessageCallback>();

    public MessageListCache(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean load() {
        // Without a current user nothing is read and no server fetch is started.
        UserProfile user = UserAccountCache.getInstance(mContext).getCurrentUserProfile();
        if (user == null) {
            Log.d(TAG, "no current user");
            return false;
        }
        // The order of COLUMNS must match the indices read in fromCursor.
        Cursor cursor = mContext.getContentResolver().query(MessageListProvider.MESSAGELIST_URI, COLUMNS,
                null, null, null);
        // With no cursor only the server's conversations fill the cache.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MessageItem item = fromCursor(cursor);
                mMessages.put(item.id, item);
            }
            cursor.close();
        }
        Log.d(TAG, "loaded messages:" + mMessages.size());
        // Callbacks get the stored messages first, before the server's answer arrives.
        sendCallbacks();
        // run() is called directly, not started on a new thread.
        new GetSessionHistoryTask(mContext, this).run();
        return true;
    }

    @Override
    public boolean clear() {
        // Only memory is emptied; the table and the callbacks are not touched.
        mMessages.clear();
        return true;
    }

    public MessageItem getMessageItem(long id) {
        return mMessages.get(id);
    }

    public void addMessageList(List<MessageItem> messageList) {
        // An empty list still triggers bulkInsert with no rows, and the callbacks.
        ContentValues[] values = new ContentValues[messageList.size()];
        for (int i = 0; i < values.length; i++) {
            MessageItem item = messageList.get(i);
            mMessages.put(item.id, item);
            values[i] = toValues(item);
        }
        mContext.getContentResolver().bulkInsert(MessageListProvider.MESSAGELIST_URI, values);
        sendCallbacks();
    }

    public void updateMessageItem(MessageItem item) {
        mMessages.put(item.id, item);
        // Matched by id. An item not yet in the table changes memory only.
        mContext.getContentResolver().update(MessageListProvider.MESSAGELIST_URI, toValues(item),
                MessageItem.ID_NAME + " = ?", new String[] {item.id + ""});
        sendCallbacks();
    }

    /**
     * Keeps a pushed item in memory; false if an item of that id is there already. With notify
     * the new-message callbacks get it.
     */
    public boolean addTemperaryMessageItem(MessageItem item, boolean notify) {
        // A known id returns false without notifying anyone.
        if (mMessages.containsKey(item.id)) {
            return false;
        }
        mMessages.put(item.id, item);
        // New-message callbacks hear of the item before the list callbacks get the whole list.
        if (notify) {
            for (NewMessageCallback callback : mNewMsgCallbacks) {
                callback.receiveNewMessage(item);
            }
        }
        sendCallbacks();
        return true;
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (MessageItem item : mMessages.values()) {
            if (item.isRead == MessageItem.UNREAD) {
                count++;
            }
        }
        return count;
    }

    /** The bytes of the media files already downloaded. */
    public long getTotalMediaSize() {
        long size = 0;
        for (MessageItem item : mMessages.values()) {
            // Only items whose isDownloaded is 1 add their fsize.
            if (item.isDownloaded == 1) {
                size += item.fsize;
            }
        }
        return size;
    }

    /** Marks every message from the sender read. */
    public void setMsgRead(long fromUser) {
        // The items held in memory are changed in place; the table is updated after.
        for (MessageItem item : mMessages.values()) {
            if (item.fromUser == fromUser) {
                item.isRead = MessageItem.ISREAD;
            }
        }
        ContentValues values = new ContentValues();
        values.put(MessageItem.ISREAD_NAME, MessageItem.ISREAD);
        mContext.getContentResolver().update(MessageListProvider.MESSAGELIST_URI, values,
                MessageItem.FROMUSER_NAME + " = ?", new String[] {fromUser + ""});
        sendCallbacks();
    }

    /** Drops the messages from and to the friend. */
    public void removeMessagesByFriendId(long friendId) {
        // Removing from the concurrent map while iterating its values does not throw.
        for (MessageItem item : mMessages.values()) {
            if (item.fromUser == friendId || item.toUser == friendId) {
                mMessages.remove(item.id);
            }
        }
        mContext.getContentResolver().delete(MessageListProvider.MESSAGELIST_URI,
                MessageItem.FROMUSER_NAME + " = ? or " + MessageItem.TOUSER_NAME + " = ?",
                new String[] {friendId + "", friendId + ""});
        sendCallbacks();
    }

    public void setNewMsgCallback(NewMessageCallback callback) {
        mNewMsgCallbacks.add(callback);
    }

    public void removeNewMsgCallback(NewMessageCallback callback) {
        mNewMsgCallbacks.remove(callback);
    }

    /** Registers the callback and hands it the messages held now. */
    public void setMsgCallback(MessageFetcherCallback callback) {
        // The callback gets the current state at once, even before load() has run.
        mMsgCallbacks.add(callback);
        List<MessageItem> list = sortedMessages();
        callback.receiveMessages(list, hasNoticeMessage(list));
    }

    public void removeMsgCallback(MessageFetcherCallback callback) {
        mMsgCallbacks.remove(callback);
    }

    /** Registers the callback and hands it the messages with its target user held now. */
    public void setUserMessageCallback(UserMessageCallback callback) {
        mUserMsgCallbacks.add(callback);
        callback.receiveUserMessage(callback.getTargetUserId(), userMessages(callback.getTargetUserId()));
    }

    public void removeUserMessageCallback(UserMessageCallback callback) {
        mUserMsgCallbacks.remove(callback);
    }

    private void sendCallbacks() {
        List<MessageItem> list = sortedMessages();
        for (MessageFetcherCallback callback : mMsgCallbacks) {
            callback.receiveMessages(list, hasNoticeMessage(list));
        }
        for (UserMessageCallback callback : mUserMsgCallbacks) {
            callback.receiveUserMessage(callback.getTargetUserId(), userMessages(callback.getTargetUserId()));
        }
    }

    private List<MessageItem> sortedMessages() {
        List<MessageItem> list = new ArrayList<MessageItem>(mMessages.values());
        // The order is MessageItem's own compareTo.
        Collections.sort(list);
        return list;
    }

    /**
     * Built from sortedMessages, so a user's list has the same order as the full one.
     */
    private List<MessageItem> userMessages(long userId) {
        List<MessageItem> list = new ArrayList<MessageItem>();
        for (MessageItem item : sortedMessages()) {
            if (item.fromUser == userId || item.toUser == userId) {
                list.add(item);
            }
        }
        return list;
    }

    private static boolean hasNoticeMessage(List<MessageItem> list) {
        for (MessageItem item : list) {
            // True if any item in the list is a system message.
            if (item.type == MessageType.SYSTEMMSG.getMessageTypeValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must hold the same fields as COLUMNS and fromCursor, or stored rows lose data.
     */
    private static ContentValues toValues(MessageItem item) {
        ContentValues values = new ContentValues();
        values.put(MessageItem.ID_NAME, item.id);
        values.put(MessageItem.USERID_NAME, item.userId);
        values.put(MessageItem.FROMMOBILE_NAME, item.fromMobile);
        values.put(MessageItem.FROMUSER_NAME, item.fromUser);
        values.put(MessageItem.FROMUSERNAME_NAME, item.fromUserName);
        values.put(MessageItem.FROMUSERPIC_NAME, item.fromUserPic);
        values.put(MessageItem.TOMOBILE_NAME, item.toMobile);
        values.put(MessageItem.TOUSER_NAME, item.toUser);
        values.put(MessageItem.TYPE_NAME, item.type);
        values.put(MessageItem.CONTENT_NAME, item.content);
        values.put(MessageItem.CREATEAT_NAME, item.createAt);
        values.put(MessageItem.LENGTH_NAME, item.length);
        values.put(MessageItem.ISREAD_NAME, item.isRead);
        values.put(MessageItem.ISPLAY_NAME, item.isPlay);
        values.put(MessageItem.TID_NAME, item.tid);
        values.put(MessageItem.RATIO_NAME, item.ratio);
        values.put(MessageItem.PIC_NAME, item.pic);
        values.put(MessageItem.FSIZE_NAME, item.fsize);
        values.put(MessageItem.ISDOWNLOADED_NAME, item.isDownloaded);
        values.put(MessageItem.LOCALPATH_NAME, item.localPath);
        return values;
    }

    /**
     * Each index is a position in COLUMNS: 3 is FROMUSER_NAME, 19 is LOCALPATH_NAME.
     */
    private static MessageItem fromCursor(Cursor cursor) {
        MessageItem item = new MessageItem();
        item.id = cursor.getLong(0);
        item.userId = cursor.getLong(1);
        item.fromMobile = cursor.getString(2);
        item.fromUser = cursor.getLong(3);
        item.fromUserName = cursor.getString(4);
        item.fromUserPic = cursor.getString(5);
        item.toMobile = cursor.getString(6);
        item.toUser = cursor.getLong(7);
        item.type = cursor.getInt(8);
        item.content = cursor.getString(9);
        item.createAt = cursor.getLong(10);
        item.length = cursor.getInt(11);
        item.isRead = cursor.getInt(12);
        item.isPlay = cursor.getInt(13);
        item.tid = cursor.getString(14);
        item.ratio = cursor.getString(15);
        item.pic = cursor.getString(16);
        item.fsize = cursor.getLong(17);
        item.isDownloaded = cursor.getInt(18);
        item.localPath = cursor.getString(19);
        return item;
    }
}
