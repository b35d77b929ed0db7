package com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

/**
 * updateAt and userUpdateAt are separate longs. contacts has no default, so it can be null.
 */
public class ContactListJsonObject extends AbstractJsonObject {

    private List<ContactJsonObject> contacts;
    private long updateAt;
    private long userUpdateAt;

    public List<ContactJsonObject> getContacts() {
        return contacts;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public long getUserUpdateAt() {
        return userUpdateAt;
    }
}
