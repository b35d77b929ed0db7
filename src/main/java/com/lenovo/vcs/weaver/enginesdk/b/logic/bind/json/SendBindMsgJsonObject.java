package com.lenovo.vcs.weaver.enginesdk.b.logic.bind.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * Holds only userMessage, and has no setter in this class.
 */
public class SendBindMsgJsonObject extends AbstractJsonObject {

    private String userMessage;

    public String getUserMessage() {
        return userMessage;
    }
}
