package com.lenovo.vctl.weaverth.model.json;

/**
 * Reply of the unread message count.
 */
public class MessageUnreadCountModel extends AbstractJsonModel {

    /**
     * Gson leaves this 0 when the reply has no such field.
     */
    private int cnt;

    public int getCnt() {
        return cnt;
    }
}
