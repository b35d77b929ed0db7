/*
 * Callback that receives a user's SIP status as an integer code.
 */
package com.lenovo.vcs.weaver.enginesdk.a.interfaces;

public interface WeaverUserSipStatusListener {

    void onStatusChange(int status);
}
