package com.lenovo.vcs.weaver.enginesdk.b.logic.sip.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.delegate.EngineListener;

/**
 * Base of the in-call activity that EngineLoader starts. It listens to the engine from onCreate
 * on, as an incoming call reports its states before the screen answers it.
 */
public abstract class AbstractInCallActivity extends Activity implements EngineListener {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoader().addEngineListener(this);
    }

    protected EngineLoader getLoader() {
        return EngineLoader.getInstance();
    }

    protected Handler getMainHandler() {
        return mMainHandler;
    }
}
