package com.lenovo.vcs.weaver.enginesdk.b.logic.message.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

/**
 * Shares MessageItemJsonObject with the conversation history list.
 */
public class ChatListJsonObject extends AbstractJsonObject {

    private List<MessageItemJsonObject> chats;

    public List<MessageItemJsonObject> getChats() {
        return chats;
    }
}
