/*
 * Callback that receives a call's details together with an integer call event code.
 */
package com.lenovo.vcs.weaver.enginesdk.a.interfaces;

import com.lenovo.vcs.weaver.enginesdk.aidl.model.CallInfo;

public interface WeaverCallStateListener {
	public void onCallStateChange(CallInfo info, int callevent);
}
