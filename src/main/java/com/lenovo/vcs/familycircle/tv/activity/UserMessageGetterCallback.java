/*
 * Implements the user-message callback by only logging: one line with the target user id, then one
 * line per message giving its index and sender id.
 */
package com.lenovo.vcs.familycircle.tv.activity;

import com.github.snowdream.android.util.Log;
import com.lenovo.vcs.familycircle.tv.data.api.UserMessageCallback;
import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;

import java.util.List;

public class UserMessageGetterCallback extends UserMessageCallback {

	@Override
	public void receiveUserMessage(long userId, List<MessageItem> msgList) {
		Log.d("FamilyCircleTest", "user message, id:" + userId);
		for (int i = 0; i < msgList.size(); ++i) {
			Log.d("FamilyCircleTest", "i:"+i + " userId:" + msgList.get(i).fromUser);
		}
	}
}
