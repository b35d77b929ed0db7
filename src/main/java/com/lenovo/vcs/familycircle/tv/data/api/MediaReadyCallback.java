package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vcs.familycircle.tv.data.message.MessageItem;

public interface MediaReadyCallback {

    /**
     * It will call if media data of message is ready.
     * @param item Message object.
     */
    void mediaReady(MessageItem item);
}
