package com.lenovo.vcs.weaver.enginesdk;

/**
 * Module of the app that sends an instant message through the call engine.
 */
public enum VellaLixMsgSender {
    ES_MSG_SENDER_UI_DIALOG
}
