/*
 * Turns an incoming message broadcast into a MessageItem and routes it either to a system
 * notification or to an in-app broadcast. onReceive first makes sure the shared account and
 * contact caches are loaded. It then builds the item itself for HTML text payloads, or hands the
 * raw content to MessageHandler for every other MIME type. In the background, only items with the
 * TEXT_MEDIA notice code raise a notification; in the foreground, every item is re-broadcast to
 * the open screens. The last item handled is kept in a static field in both cases.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;
import com.lenovo.vcs.familycircle.tv.data.contact.ContactsListCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.message.activity.MessageActivity;
import com.lenovo.vcs.familycircle.tv.tool.AppInfo;
import com.lenovo.vcs.familycircle.tv.tool.BitmapCovertTool;

public class MsgBroadCastReceiver extends BroadcastReceiver{
	public static final String TAG = MsgBroadCastReceiver.class.getName();

	/**
	 * Compared case-insensitively in onReceive; only payloads of this type are parsed here, and
	 * all others go to MessageHandler.
	 */
	public static final String TEXT_TYPE = "text/html-fragment-1.0";
	public static int newMsgCount = 0;
	public static MessageItem mLastMessageItem;
	/**
	 * Static so a loaded cache outlives one receiver instance; init fills it once per process.
	 */
	private static ContactsListCache mContactCache;
	private static UserAccountCache mUserAccountCache;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private PendingIntent mPendingIntent;
	
	/**
	 * Loads the account cache before the contact cache, each only while its field is still null.
	 */
	private void init(Context context) {
		Log.d(TAG, "init mContactCache:" + mContactCache + " mUserAccountCache:" + mUserAccountCache);
		if (mUserAccountCache == null) {
			mUserAccountCache = UserAccountCache.getInstance(context);
			mUserAccountCache.load();
		}
		if (mContactCache == null) {
			mContactCache = ContactsListCache.getContactCacheInstance(context);
			mContactCache.load();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String msgType = intent.getStringExtra("mimeType");
		String msgContent = intent.getStringExtra("msgContent");
		String msgSender = intent.getStringExtra("sender");
		String msgGlobalId = intent.getStringExtra("msgGlobalId");
		String msgSendTime = intent.getStringExtra("sentTime");
		Log.d(TAG, "mimeType:" + msgType);
		Log.d(TAG, "msgContent:" + msgContent);
		Log.d(TAG, "sender:" + msgSender + " msgGlobalId:" + msgGlobalId + " msgSendTime: " + msgSendTime);
		// Must run before the text branch, which reads the current user id and the sender's
		// contact entry from the contact cache.
		init(context);
		MessageItem item = null;
		if (msgType.equalsIgnoreCase(TEXT_TYPE)) {
			item = new MessageItem();
			// Id and creation time both come from the local clock; the sentTime extra is only
			// logged.
			item.id = System.currentTimeMillis();
			item.createAt = System.currentTimeMillis();
			item.content = Html.fromHtml(msgContent).toString();
			item.type = MessageType.TEXT.getMessageTypeValue();
			// The sender extra must be a decimal user id; any other text makes parseLong throw.
			item.fromUser = Long.parseLong(msgSender);
			item.noticeType = MsgNoticeType.TEXT_MEDIA.getNoticyType();
			if (mContactCache != null) {
				item.userId = mContactCache.getCurrentUserId();
				ContactItem contactItem = mContactCache.getContactItem(item.userId, item.fromUser);
				if (contactItem != null) {
					item.fromUserName = contactItem.name;
					item.fromUserPic = contactItem.picture;
				}
			}
		} else {
			MessageHandler handler = new MessageHandler(context, mContactCache);
			item = handler.handle(msgContent);
		}
		if (item != null) {
			Log.d(TAG, "message item:" + item + " notice type:" + item.noticeType);
			if (!AppInfo.isThisAppInForeground(context)) {
				Log.d(TAG, "familycircle not in foreground");
				// In the background only TEXT_MEDIA (700) items notify, so contact, account and
				// other notices pass silently.
				if (item.noticeType == MsgNoticeType.TEXT_MEDIA.getNoticyType()) {
					generateNotification(context, generateNotiParameters(context, item), item.createAt, -1);
				}
			} else {
				Log.d(TAG, "familycircle is in foreground");
				Intent msgIntent = new Intent("com.lenovo.vcs.familycircle.tv.message.recv");
				msgIntent.putExtra("MessageItem", item);
				context.sendBroadcast(msgIntent);
			}
			mLastMessageItem = item;
		}
	}
	
	/**
	 * Builds the notification body as sender plus a type label with no separator. For example,
	 * name "Mom" and a TEXT item give "Mom" followed by the newTextMsg string. The mobile number
	 * is used when the name is empty, and types outside the four listed fall back to the generic
	 * newMsg label.
	 */
	private String generateNotiParameters(Context context, MessageItem item){
		String notification = new String();
		String msgtypeString = null;
		switch(MessageType.convertToMessageType(item.type)){
		case TEXT:
			msgtypeString = context.getString(R.string.newTextMsg);
			break;
		case AUDIO:
			msgtypeString = context.getString(R.string.newAudioMsg);
			break;
		case VIDEO:
			msgtypeString = context.getString(R.string.newVideoMsg);
			break;
		case IMAGE:
			msgtypeString = context.getString(R.string.newImageMsg);
			break;
		default:
			msgtypeString = context.getString(R.string.newMsg);
			break;
		}
		if(TextUtils.isEmpty(item.fromUserName))
			notification = item.fromMobile + msgtypeString;
		else
			notification = item.fromUserName + msgtypeString;
		return notification;
	}
	
	private void generateNotification(Context context, String contentString, Long when, int mDefaults){
		mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context, MessageActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so every notification
		// opens MessageActivity the same way.
		mPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		mNotification = new Notification.Builder(context)
		.setContentTitle(context.getString(R.string.newMsg))
		.setContentText(contentString)
		.setLargeIcon(BitmapCovertTool.getBitmapFromResources(context, R.drawable.ic_launcher))
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentIntent(mPendingIntent)
		.setAutoCancel(true)
		.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
		.build();
		Log.d(TAG, "send system notification");
		// The fixed id R.string.app_name makes each new message replace the previous notification
		// instead of stacking; auto-cancel removes it once tapped.
		mNotificationManager.notify(R.string.app_name, mNotification);
	}
	
}
