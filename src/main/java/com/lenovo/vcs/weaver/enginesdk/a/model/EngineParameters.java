package com.lenovo.vcs.weaver.enginesdk.a.model;

/**
 * Video limits handed to the call engine with weaver://sip/initsdk.
 */
public class EngineParameters {

    /**
     * There are no checks. An unset limit stays 0, and width and height are set independently, so
     * a pair may be only half filled.
     */
    private int mMaxTransmitResolutionWidth;
    private int mMaxTransmitResolutionHeight;
    private int mMaxReceiveResolutionWidth;
    private int mMaxReceiveResolutionHeight;

    public void setMaxTransmitResolutionWidth(int width) {
        mMaxTransmitResolutionWidth = width;
    }

    public void setMaxTransmitResolutionHeight(int height) {
        mMaxTransmitResolutionHeight = height;
    }

    public void setMaxReceiveResolutionWidth(int width) {
        mMaxReceiveResolutionWidth = width;
    }

    public void setMaxReceiveResolutionHeight(int height) {
        mMaxReceiveResolutionHeight = height;
    }

    public int getMaxTransmitResolutionWidth() {
        return mMaxTransmitResolutionWidth;
    }

    public int getMaxTransmitResolutionHeight() {
        return mMaxTransmitResolutionHeight;
    }

    public int getMaxReceiveResolutionWidth() {
        return mMaxReceiveResolutionWidth;
    }

    public int getMaxReceiveResolutionHeight() {
        return mMaxReceiveResolutionHeight;
    }
}
