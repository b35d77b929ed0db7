/*
 * Receives pushed-message broadcasts carrying a serialized MessageItem and routes them by notice
 * type. Contact notices refresh the contact list, account changes refetch user info and refresh
 * contacts, and other messages go on to be stored in the message cache. Non-friend messages are
 * dropped when their id is already cached or when they are an image repeating the last image seen.
 * Audio and video also start a media download and are stored without notification. Each stored
 * message sets a "newMsg" flag in a multi-process SharedPreferences file, so the flag is readable
 * from other processes.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.task.GetUserInfoTask;
import com.lenovo.vcs.medialoader.core.MediaLoader;
import com.lenovo.vcs.medialoader.core.listener.MediaLoadingListener;
import com.lenovo.vcs.medialoader.core.listener.MediaLoadingProgressListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;

public class MessageDataReceiver extends BroadcastReceiver {
    public static final String TAG = MessageDataReceiver.class.getName();
    /**
     * Name of the preferences file that holds the "newMsg" flag.
     */
    private static final String mFileName = "pushdata";
    public static int newMsgCount = 0;
    private MessageListCache mMessageCache;
    private ContactsListCache mContactCache;
    private Context mContext;
    /**
     * Content of the last image accepted; only this one value is remembered, so only back-to-back
     * repeats are dropped.
     */
    private String mTmpLastPic = "";
    private SharedPreferences mFileCache;
    
    public MessageDataReceiver() {
    	
    }
    
    /**
     * Caches are left null here; the contact cache is looked up lazily when needed, and the
     * message cache can be supplied later through setMessageCache.
     */
    public MessageDataReceiver(Context context) {
    	mContext = context;
    	mFileCache = mContext.getSharedPreferences(mFileName, Context.MODE_MULTI_PROCESS);
    }
    
    public MessageDataReceiver(Context context, ContactsListCache contactCache, MessageListCache messageCache) {
    	mContext = context;
    	mMessageCache = messageCache;
    	mContactCache = contactCache;
    	mFileCache = mContext.getSharedPreferences(mFileName, Context.MODE_MULTI_PROCESS);
    }
    
    public void setMessageCache(MessageListCache cache) {
        mMessageCache = cache;
    }
    
    public void setContactCache(ContactsListCache cache) {
        mContactCache = cache;
    }
    
    
    public IntentFilter getFilter() {
        return new IntentFilter("com.lenovo.vcs.familycircle.tv.message.recv");
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "receive message item");
        // When the extra is missing, the item is null and the broadcast is ignored.
        MessageItem messageItem = (MessageItem) intent.getSerializableExtra("MessageItem");
        if (messageItem != null) {
            // Force-logout notices return here without touching any cache.
            if (messageItem.noticeType == MsgNoticeType.FORCE_LOGOUT_TYPE.getNoticyType()) {
                return;
            }
            // Contact add, delete and modify notices only refresh the contact list and return;
            // they are never stored as messages.
            if (messageItem.noticeType == MsgNoticeType.ADD_CONTACT.getNoticyType() 
            || messageItem.noticeType == MsgNoticeType.DEL_CONTACT.getNoticyType()
            || messageItem.noticeType == MsgNoticeType.MODIFY_CONTACT.getNoticyType()) {
                //update contacts list
                if (mContactCache == null) {
                    mContactCache = ContactsListCache.getContactCacheInstance(mContext);
                }
                mContactCache.refreshContactList();
                return;
            }
            else if (messageItem.noticeType == MsgNoticeType.MODIFY_ACCOUNT.getNoticyType()) {
            	UserAccountCache accountCache = UserAccountCache.getInstance(mContext);
                GetUserInfoTask task = new GetUserInfoTask(mContext, accountCache);
                task.setAsync(true);
                task.run();
                
                if (mContactCache == null) {
                    mContactCache = ContactsListCache.getContactCacheInstance(mContext);
                }
                mContactCache.refreshContactList();
            }
            
            // FRIEND-type messages are never stored.
            if (messageItem.type != MessageType.FRIEND.getMessageTypeValue()) {
                // Duplicate check by id; without a message cache there is no duplicate check and
                // nothing is stored.
                if (mMessageCache != null && mMessageCache.getMessageItem(messageItem.id) != null) {
                    Log.d(TAG, "already has message id:" + messageItem.id);
                }
                else {
					// TEXT_MEDIA notices always pass, with images among them checked against the
					// last image. Other notices pass only if they are images, and everything else
					// is dropped. The comparison ignores case: images "a.jpg", "A.JPG" keep only
					// the first, while "a.jpg", "b.jpg", "a.jpg" keep all three.
					if (messageItem.noticeType == MsgNoticeType.TEXT_MEDIA.getNoticyType()) {
						if (messageItem.type == MessageType.IMAGE.getMessageTypeValue()) {
							if (mTmpLastPic.equalsIgnoreCase(messageItem.content)) {
								return;
							} else {
								mTmpLastPic = messageItem.content;
							}
						}
					} else if (messageItem.type == MessageType.IMAGE
							.getMessageTypeValue()) {
						if (mTmpLastPic.equalsIgnoreCase(messageItem.content)) {
							return;
						} else {
							mTmpLastPic = messageItem.content;
						}
					} else {
						Log.d(TAG, "not handle message, noticeType:" + messageItem.noticeType);
						return;
					}

                	// updateFlag 1 makes the later cache insert skip notification. The media
                	// download is started with listeners that do nothing, so its outcome is not
                	// reported here.
                	if (messageItem.type == MessageType.AUDIO.getMessageTypeValue() || messageItem.type == MessageType.VIDEO.getMessageTypeValue() ) {
                		messageItem.updateFlag = 1;
                		MediaLoader.getInstance().loadMedia(
                	            messageItem.content, new MediaLoadingListener() {
                	                @Override
                	                public void onLoadingStarted(String imageUri) {
                	                }

                	                @Override
                	                public void onLoadingFailed(String imageUri, FailReason failReason) {
                	                }

                	                @Override
                	                public void onLoadingComplete(String imageUri, File loadedFile) {
                	                   
                	                }

                	                @Override
                	                public void onLoadingCancelled(String imageUri) {
                	                   
                	                }
                	            }, new MediaLoadingProgressListener() {

         						@Override
         						public void onProgressUpdate(String imageUri, int current,
         								int total) {
         							
         						}
                               
                           });
                	}
                	
                	// Marks the item unread and fills in the sender name and picture from contacts
                	// before it is cached.
                	messageItem.isRead = 0;
                	setSenderName(messageItem);
                            
                    Log.d(TAG, "messageItem is no null, add to cache");
                    boolean isNewMsg = false;
                    Log.d(TAG, "update flag:" + messageItem.updateFlag);
                    // The cache's return value decides isNewMsg; with no message cache it stays
                    // false.
                    if (mMessageCache != null) {
                    	if (messageItem.updateFlag != 0) {
                    		Log.d(TAG, "add addTemperaryMessageItem, not notify");
                    		isNewMsg = mMessageCache.addTemperaryMessageItem(messageItem, false);
                    	}
                    	else {
                    		Log.d(TAG, "add addTemperaryMessageItem, notify");
                    		isNewMsg = mMessageCache.addTemperaryMessageItem(messageItem, true);
                    	}
                    }
                    // The counter incremented is the static one on MsgBroadCastReceiver, not this
                    // class's newMsgCount.
                    if (isNewMsg) {
                    	MsgBroadCastReceiver.newMsgCount++;
                        if (mContext != null) {
                        }
                    }
                    Log.d(TAG, "has new msg"); 
                    
                    // The flag is written whether or not the cache accepted the item; commit
                    // writes synchronously.
                    SharedPreferences.Editor editor=mFileCache.edit(); 
					editor.putBoolean("newMsg",true);
					editor.commit();
                }
            }
        }
    }
    
    /**
     * Looks the sender up by userId and fromUser; without a contact cache or a match, the pushed
     * name and picture are left unchanged.
     */
    private void setSenderName(MessageItem msg) {
        if (mContactCache != null) {
            ContactItem item = mContactCache.getContactItem(msg.userId, msg.fromUser);
            if (item != null) {
                msg.fromUserName = item.name;
                msg.fromUserPic = item.picture;
            }
        }
    }
    

}
