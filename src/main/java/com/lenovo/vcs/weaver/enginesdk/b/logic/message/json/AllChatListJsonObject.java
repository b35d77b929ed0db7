/*
 * Holds a parsed JSON payload pairing a list of chat entries with a conversation-history object;
 * both fields start null and are filled only through the setters, and the getters return the
 * stored references as given.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.message.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

public class AllChatListJsonObject extends AbstractJsonObject{
    private List<ChatListJsonObject> allChats;
    private ConHistoryListJsonObject conHistObj;

    public ConHistoryListJsonObject getConHistObj() {
        return conHistObj;
    }

    public void setConHistObj(ConHistoryListJsonObject conHistObj) {
        this.conHistObj = conHistObj;
    }

    public List<ChatListJsonObject> getAllChats() {
        return allChats;
    }

    public void setAllChats(List<ChatListJsonObject> allChats) {
        this.allChats = allChats;
    }
}
