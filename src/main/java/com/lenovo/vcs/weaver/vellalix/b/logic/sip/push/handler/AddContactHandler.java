/*
 * Handler for add-contact notices; its run method is empty.
 */
package com.lenovo.vcs.weaver.vellalix.b.logic.sip.push.handler;

public class AddContactHandler extends BaseHandler {

	@Override
	public void run() {
	}
}
