/*
 * Callback that receives the integer notice type of a push message.
 */
package com.lenovo.vcs.familycircle.tv.broadcast;

public interface PushMessageHandler {
    public void handle(int noticeType);
}
