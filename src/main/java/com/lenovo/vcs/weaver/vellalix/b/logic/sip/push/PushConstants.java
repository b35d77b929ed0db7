/*
 * Constants for add-contact notices: a handler key and an action string.
 */
package com.lenovo.vcs.weaver.vellalix.b.logic.sip.push;

public final class PushConstants {
	public static final int NOTICE_TYPE_ADD_CONTACT = 10000;
	public static final String ACTION_ADD_CONTACT = "com.lenovo.vcs.action.addcontact";
}
