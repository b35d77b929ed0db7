package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;

import java.util.List;

public abstract class UserMessageCallback {
	
	/**
	 * If you want to get the message list of a user, you will pass the UserMessageCallback to the User Message Getter. 
	 * If we get the message set, we will callback your callback object 
	 * to return the message set to you.
	 * @param targetUserId
	 * 			The target user id for message fetching.
	 * @param msgList
	 * 			The message list of the user.
	 */
	public abstract void receiveUserMessage(long targetUserId, List<MessageItem> msgList);

	/**
	 * Zero until set. Used so the receiver knows which user's messages were asked for.
	 */
	private long mTargetUserId = 0;

	public void setTargetUserId(long targetUserId) {
		mTargetUserId = targetUserId;
	}

	public long getTargetUserId() {
		return mTargetUserId;
	}
}
