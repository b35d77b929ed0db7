package com.lenovo.vcs.weaver.enginesdk.aidl.model;

import com.lenovo.vcs.weaver.enginesdk.VellaLixMediaChannelSetupMode;
import com.lenovo.vcs.weaver.enginesdk.VellaLixOperatingSystemType;
import com.lenovo.vcs.weaver.enginesdk.VellaLixServerType;

/**
 * How the client asks SipService to set up the engine. The service starts the engine through
 * EngineLoader, which takes the user agent and the video limits from here.
 */
public class EngineConfiguration {

    /**
     * Only the user agent and the four resolution limits have getters here; the other fields are
     * set-only in this class. Nothing is checked: unset strings, modes and types stay null.
     */
    private VellaLixServerType mServerConfType;
    private int mLogLevel;
    private String mLogPathName;
    private String mUserAgent;
    private String mConfigCachePathFrame;
    /**
     * Stored by reference, so later changes to that CpuInfo show through this configuration.
     */
    private CpuInfo mCpuInfo;
    private VellaLixOperatingSystemType mOs;
    private String mDeviceId;
    private VellaLixMediaChannelSetupMode mAudioMediaMode;
    private VellaLixMediaChannelSetupMode mMainVideoMediaMode;
    private VellaLixMediaChannelSetupMode mSecondVideoMediaMode;
    private VellaLixMediaChannelSetupMode mDataMediaMode;
    /**
     * Each width and height is set separately. An unset limit stays 0, so a pair may be only half
     * filled with no error.
     */
    private int mMaxReceiveResolutionWidth;
    private int mMaxReceiveResolutionHeight;
    private int mMaxTransmitResolutionWidth;
    private int mMaxTransmitResolutionHeight;

    public void setServerConfType(VellaLixServerType serverConfType) {
        mServerConfType = serverConfType;
    }

    public void setLogLevel(int logLevel) {
        mLogLevel = logLevel;
    }

    public void setLogPathName(String logPathName) {
        mLogPathName = logPathName;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public void setConfigCachePathFrame(String configCachePathFrame) {
        mConfigCachePathFrame = configCachePathFrame;
    }

    public void setCpuInfo(CpuInfo cpuInfo) {
        mCpuInfo = cpuInfo;
    }

    public void setOs(VellaLixOperatingSystemType os) {
        mOs = os;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setAudioMediaMode(VellaLixMediaChannelSetupMode mode) {
        mAudioMediaMode = mode;
    }

    public void setMainVideoMediaMode(VellaLixMediaChannelSetupMode mode) {
        mMainVideoMediaMode = mode;
    }

    public void setSecondVideoMediaMode(VellaLixMediaChannelSetupMode mode) {
        mSecondVideoMediaMode = mode;
    }

    public void setDataMediaMode(VellaLixMediaChannelSetupMode mode) {
        mDataMediaMode = mode;
    }

    public int getMaxReceiveResolutionWidth() {
        return mMaxReceiveResolutionWidth;
    }

    public void setMaxReceiveResolutionWidth(int width) {
        mMaxReceiveResolutionWidth = width;
    }

    public int getMaxReceiveResolutionHeight() {
        return mMaxReceiveResolutionHeight;
    }

    public void setMaxReceiveResolutionHeight(int height) {
        mMaxReceiveResolutionHeight = height;
    }

    public int getMaxTransmitResolutionWidth() {
        return mMaxTransmitResolutionWidth;
    }

    public void setMaxTransmitResolutionWidth(int width) {
        mMaxTransmitResolutionWidth = width;
    }

    public int getMaxTransmitResolutionHeight() {
        return mMaxTransmitResolutionHeight;
    }

    public void setMaxTransmitResolutionHeight(int height) {
        mMaxTransmitResolutionHeight = height;
    }
}
