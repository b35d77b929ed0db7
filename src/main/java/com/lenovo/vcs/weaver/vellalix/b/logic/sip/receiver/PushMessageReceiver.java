/*
 * Receives push-message broadcasts, reads the message fields from the intent extras and passes
 * them to the shared PushProcessor for dispatch.
 */
package com.lenovo.vcs.weaver.vellalix.b.logic.sip.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lenovo.vcs.weaver.vellalix.b.logic.sip.push.PushProcessor;

public class PushMessageReceiver extends BroadcastReceiver {

	public static final String LOG_TAG = PushMessageReceiver.class
			.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing msgLocalId gives -1 and missing string extras give null. msgContent must be
		// present, since the notice-type regex cannot match against null.
		int msgId = intent.getIntExtra("msgLocalId", -1);
		String msgGlobalId = intent.getStringExtra("msgGlobalId");
		String sender = intent.getStringExtra("sender");
		String sentTime = intent.getStringExtra("sentTime");
		String msgContent = intent.getStringExtra("msgContent");
		String mimeType = intent.getStringExtra("mimeType");

		Log.d(LOG_TAG, "receive message:" + msgContent);
		PushProcessor.getInstance().process(context, msgId, msgGlobalId,
				sentTime, sender, msgContent, mimeType);
	}

}
