package com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

/**
 * Each online user carries just a userId. The list field has no default, so it can be null.
 */
public class OnlineContactListJsonObject extends AbstractJsonObject {

    private List<OnlineContactJsonObject> onLineUsers;

    public List<OnlineContactJsonObject> getOnLineUsers() {
        return onLineUsers;
    }

    public static class OnlineContactJsonObject extends AbstractJsonObject {

        private long userId;

        public long getUserId() {
            return userId;
        }
    }
}
