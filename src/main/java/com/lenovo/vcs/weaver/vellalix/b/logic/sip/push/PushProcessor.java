/*
 * Routes incoming push messages to handlers by notice type. The type is parsed from a noticeType
 * number in the message content. If a handler is registered under that number, it is filled with
 * the message fields and handed to the engine. A broadcast carrying the type is then sent either
 * way. Handlers must be registered, for example through defaultRegisters, before process can
 * dispatch any.
 */
package com.lenovo.vcs.weaver.vellalix.b.logic.sip.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lenovo.vcs.weaver.vellalix.b.logic.sip.push.handler.AddContactHandler;
import com.lenovo.vcs.weaver.vellalix.b.logic.sip.push.handler.BaseHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushProcessor {
	public static final String LOG_TAG = PushProcessor.class.getSimpleName();

	public static final int PUSH_NOTICETYPE_CLEARUNREADMSG = 501;
	public static final int PUSH_NOTICETYPE_MARKVOICEREAD = 502;
	public static final int PUSH_NOTICETYPE_GREETVIDEO = 800;
	public static final int PUSH_NOTICETYPE_GREETTEXT = 801;
	public static final int PUSH_NOTICETYPE_ADDCONTACT = 402;
	public static final int PUSH_NOTICETYPE_FORCELOGOUT = 202;
	public static final int PUSH_NOTICETYPE_TEXTMEDIA = 700;
	public static final int PUSH_NOTICETYPE_DELCONTACT = 401;
	public static final int PUSH_NOTICETYPE_MODIFYCONTACT = 403;
	public static final int PUSH_NOTICETYPE_CANCELCOMMONCONTACT = 404;
	public static final int PUSH_NOTICETYPE_ADDCOMMONCONTACT = 405;
	public static final int PUSH_NOTICETYPE_ADDHISTORY = 406;
	public static final int PUSH_NOTICETYPE_DELHISTORY = 407;
	public static final int PUSH_NOTICETYPE_MODIFYACCOUNT = 408;
	public static final int PUSH_NOTICETYPE_MODIFYHISTORY = 409;
	public static final int PUSH_NOTICETYPE_ADDCOMMENT = 1100;
	public static final int PUSH_NOTICETYPE_PUBLISHFEED = 900;

	private static PushProcessor mInstance = null;
	/**
	 * The map is synchronized, so each single put, containsKey or get call locks it.
	 */
	private Map<Integer, BaseHandler> mHandlers;
	private PushProcessorEngine mEngine;

	/**
	 * The instance is created on first use, and the check is repeated under the class lock so
	 * racing threads build only one.
	 */
	public static PushProcessor getInstance() {
		if (mInstance == null) {
			synchronized (PushProcessor.class) {
				if (mInstance == null) {
					mInstance = new PushProcessor();
				}
			}
		}
		return mInstance;
	}

	private PushProcessor() {
		mHandlers = Collections.synchronizedMap(new HashMap<Integer, BaseHandler>());
		mEngine = new PushProcessorEngine();
	}

	/**
	 * This registers under key 10000, and the constructor registers nothing. So until this runs,
	 * add-contact messages reach no handler.
	 */
	public void defaultRegisters() {
		registerHandler(PushConstants.NOTICE_TYPE_ADD_CONTACT, new AddContactHandler());
	}

	/**
	 * Registering a second handler for the same type replaces the earlier one.
	 */
	public void registerHandler(int type, BaseHandler handler) {
		mHandlers.put(type, handler);
	}

	public void process(Context context, int msgId, String msgGlobalId,
			String sentTime, String sender, String msgContent, String mimeType) {
		int type = getNoticeType(msgContent);

		// Each type reuses one handler instance, so its fields are overwritten here before every
		// submit.
		if (mHandlers.containsKey(type)) {
			BaseHandler handler = mHandlers.get(type);
			handler.setMsgId(msgId);
			handler.setMsgGlobalId(msgGlobalId);
			handler.setSentTime(sentTime);
			handler.setSender(sender);
			handler.setMsgContent(msgContent);
			handler.setMimeType(mimeType);

			mEngine.submit(handler);
		}

		// The broadcast goes out for every message, including those with no handler or no parsable
		// type (-1).
		Intent intent = new Intent("com.lenovo.vcs.weaver.enginesdk.push_message");
		intent.putExtra("noticeType", type);
		Log.d(LOG_TAG, "send broadcast: push message, noticeType:" + type);
		context.sendBroadcast(intent);
	}

	/**
	 * Returns the number from the first "noticeType": digits pair, so {"noticeType" : 402} gives
	 * 402, and -1 if there is none. A digit run too large for an int makes parseInt throw
	 * NumberFormatException.
	 */
	protected int getNoticeType(String msgContent) {
		Pattern pattern = Pattern.compile("\"noticeType\"\\s*:\\s*(\\d+)");
		Matcher matcher = pattern.matcher(msgContent);
		int type = -1;
		if (matcher.find()) {
			type = Integer.parseInt(matcher.group(1));
		}

		return type;
	}

	public void stop() {
		mEngine.stop();
	}

}
