/*
 * Callbacks for an incoming message and for the outcome of sending one, each identified by a
 * message id.
 */
package com.lenovo.vcs.weaver.enginesdk.a.interfaces;

public interface WeaverMessageListener {

    void onMessage(int mediaType, String from, String to, String content, String messageId);

    void onMessageSentResult(
            int mediaType, String messageId, String to, String content, boolean success, String errorCode, String pushJson, String weaverJson);
}
