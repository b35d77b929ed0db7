package com.lenovo.vcs.weaver.enginesdk.aidl.model;

/**
 * What identifies a call that SipService reports: its local token.
 */
public class CallConfiguration {

    /**
     * Fixed at construction. equals is not overridden, so two instances holding the same token are
     * not equal.
     */
    private final long mCallToken;

    public CallConfiguration(long callToken) {
        mCallToken = callToken;
    }

    public long getCallToken() {
        return mCallToken;
    }
}
