/*
 * Receives the list of contacts produced by a contact fetch.
 */
package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;

import java.util.List;

/**
 * for contact fetch.
 */
public interface ContactFetcherCallback {

	public void receiveContactList(List<ContactItem> list);
}
