package com.lenovo.vcs.weaver.vellalix.b.logic.sip.push.handler;

/**
 * A push message's handler: PushProcessor fills in the message, then PushProcessorEngine runs it.
 */
public abstract class BaseHandler implements Runnable {

	/**
	 * Set these before submitting the handler, because the engine runs it on its worker thread.
	 * Fields never set stay 0 or null.
	 */
	protected int mMsgId;
	protected String mMsgGlobalId;
	protected String mSentTime;
	protected String mSender;
	protected String mMsgContent;
	protected String mMimeType;

	public void setMsgId(int msgId) {
		mMsgId = msgId;
	}

	public void setMsgGlobalId(String msgGlobalId) {
		mMsgGlobalId = msgGlobalId;
	}

	public void setSentTime(String sentTime) {
		mSentTime = sentTime;
	}

	public void setSender(String sender) {
		mSender = sender;
	}

	public void setMsgContent(String msgContent) {
		mMsgContent = msgContent;
	}

	public void setMimeType(String mimeType) {
		mMimeType = mimeType;
	}
}
