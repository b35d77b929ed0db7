package com.lenovo.vcs.weaver.enginesdk.a.interfaces;

/**
 * Weaver SDK internal vital status listener
 *
 */
public interface WeaverEngineListener {
}
