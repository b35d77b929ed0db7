package com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * Holds only alias, and has no setter in this class.
 */
public class FriendRemarkModifyJsonObject extends AbstractJsonObject {

    private String alias;

    public String getAlias() {
        return alias;
    }
}
