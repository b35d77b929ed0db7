/*
 * Builds and posts one auto-cancelling system notification with the app's own icon and the message
 * text as ticker and body. A "View" action opens the given url through ACTION_VIEW, and any other
 * action uses a fixed URI instead. Posting again with the same id replaces the earlier
 * notification that has that id.
 */
package com.lenovo.lps.reaper.sdk.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用于显示通知
 * 
 */
final class MessageNotification {

	private Context context;
	private String text;
	private int id;
	private String title;
	private String action;
	private String url;

	public MessageNotification(Context context, int id, String title, String text,
			String action, String url) {
		this.context = context;
		this.id = id;
		this.title = title;
		this.text = text;
		this.action = action;
		this.url = url;
	}

	public final void show() {
		NotificationManager notificationManager = (NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE));

		int smallIconId = context.getApplicationInfo().icon;

		Notification notification = new Notification(smallIconId, text,
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent intent = null;

		if ("View".equals(action)) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
		}

		// Request code 0 and flags 0 are the same for every notification, so Android hands back an
		// existing PendingIntent when an equal intent is already pending.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);

		notification.setLatestEventInfo(context, title, text, contentIntent);

		notificationManager.notify(this.id, notification);
	}
}
