package com.lenovo.vcs.weaver.enginesdk.b.logic.message.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

/**
 * Shares MessageItemJsonObject with the chat list; the list has no default.
 */
public class ConHistoryListJsonObject extends AbstractJsonObject {

    private List<MessageItemJsonObject> historys;

    public List<MessageItemJsonObject> getHistorys() {
        return historys;
    }
}
