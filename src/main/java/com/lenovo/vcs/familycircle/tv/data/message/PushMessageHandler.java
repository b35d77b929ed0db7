/*
 * Callback contract receiving the integer notice type of each push broadcast.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

public interface PushMessageHandler {
    void handle(int noticeType);
}
