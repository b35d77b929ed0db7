package com.lenovo.vcs.weaver.enginesdk.aidl.model;

import com.lenovo.vcs.weaver.enginesdk.VellaLixAccountState;

/**
 * An account and its state, as SipService reports it.
 */
public class AccountInfo {

    /**
     * Fixed at construction. Only the state changes, through setAccountState, and a null state is
     * accepted.
     */
    private final AccountConfiguration mAccountConfiguration;
    private VellaLixAccountState mAccountState;

    public AccountInfo(AccountConfiguration accountConfiguration, VellaLixAccountState state) {
        mAccountConfiguration = accountConfiguration;
        mAccountState = state;
    }

    public AccountConfiguration getAccountConfiguration() {
        return mAccountConfiguration;
    }

    public VellaLixAccountState getAccountState() {
        return mAccountState;
    }

    public void setAccountState(VellaLixAccountState state) {
        mAccountState = state;
    }
}
