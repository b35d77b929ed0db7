/*
 * Callback that is told when a WeaverRequest has finished.
 */
package com.lenovo.vcs.weaver.enginesdk.a.interfaces;

import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;

public interface WeaverRequestListener {

    void onRequestFinshed(WeaverRequest reqeust);
}
