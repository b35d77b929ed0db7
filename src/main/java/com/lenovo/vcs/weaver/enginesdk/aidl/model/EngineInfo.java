package com.lenovo.vcs.weaver.enginesdk.aidl.model;

import com.lenovo.vcs.weaver.enginesdk.VellaLixEngineState;

/**
 * The engine's configuration and state, as SipService reports it.
 */
public class EngineInfo {

    /**
     * Both fields start null and stay null until their setter runs; the getters return whatever
     * was last set.
     */
    private EngineConfiguration mEngineConfiguration;
    private VellaLixEngineState mEngineState;

    public EngineConfiguration getEngineConfiguration() {
        return mEngineConfiguration;
    }

    public void setEngineConfiguration(EngineConfiguration engineConfiguration) {
        mEngineConfiguration = engineConfiguration;
    }

    public VellaLixEngineState getEngineState() {
        return mEngineState;
    }

    public void setEngineState(VellaLixEngineState state) {
        mEngineState = state;
    }
}
