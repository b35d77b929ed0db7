package com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

/**
 * Carries the added contacts in the same ContactJsonObject shape as the contact list.
 */
public class FriendAddJsonObject extends AbstractJsonObject {

    private List<ContactJsonObject> contacts;

    public List<ContactJsonObject> getContacts() {
        return contacts;
    }
}
