package com.lenovo.vcs.weaver.enginesdk.aidl.model;

import com.lenovo.vcs.weaver.enginesdk.VellaLixCallState;

/**
 * A call and its state, as SipService reports it.
 */
public class CallInfo {

    /**
     * The configuration is fixed. Only the call state changes, through setCallState, and a null
     * state is accepted.
     */
    private final CallConfiguration mCallConfiguration;
    private VellaLixCallState mCallState;

    public CallInfo(CallConfiguration callConfiguration, VellaLixCallState state) {
        mCallConfiguration = callConfiguration;
        mCallState = state;
    }

    public CallConfiguration getCallConfiguration() {
        return mCallConfiguration;
    }

    public VellaLixCallState getCallState() {
        return mCallState;
    }

    public void setCallState(VellaLixCallState state) {
        mCallState = state;
    }
}
