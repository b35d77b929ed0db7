package com.lenovo.lps.reaper.sdk.message;

import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.task.BaseTask;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the saved messages, one "id,head,body" line each (head and body are URL-encoded), and
 * hands the pushed messages of the answer, a JSON array of {"category","value"}, to the manager.
 * The saved messages are removed once the server took them; a failure backs off.
 */
final class MessageSyncTask extends BaseTask {
	private static final String TAG = "MessageSyncTask";

	private final boolean listenerExists;

	MessageSyncTask(boolean listenerExists) {
		this.listenerExists = listenerExists;
	}

	@Override
	public final void execute() {
		MessageManager manager = MessageManager.getInstance();
		// A copy, so messages queued during the post are not removed along with these.
		List<MessageEntry> entries = new ArrayList<MessageEntry>(manager.getMessageQueue());
		StringBuilder body = new StringBuilder();
		for (MessageEntry entry : entries) {
			body.append(entry.getId()).append(',').append(entry.getHead()).append(',').append(entry.getBody()).append('\n');
		}
		try {
			// An empty queue still posts, with an empty body, so pushed messages are fetched.
			String answer = post(SdkConfig.getInstance().getMessageUrl() + "?listener=" + listenerExists, body.toString());
			// Removed as soon as the server answers 200 and before parsing, so an unparseable
			// answer still backs off but does not resend these.
			manager.removeMessages(entries);
			JSONArray pushed = new JSONArray(answer);
			for (int i = 0; i < pushed.length(); i++) {
				JSONObject message = pushed.getJSONObject(i);
				manager.onPushMessage(message.getString("category"), message.getString("value"));
			}
		} catch (Exception e) {
			Logger.warn(TAG, "message sync fail. " + e.getMessage());
			manager.backoff();
			// String.valueOf turns a null message into "null".
			manager.notifyMessageTaskFail(String.valueOf(e.getMessage()));
		}
	}
}
