package com.lenovo.vcs.weaver.enginesdk;

/**
 * Module functions of the call engine: start and stop it, accounts, calls and audio settings.
 */
public class VellaLix {
  /**
   * Each method passes its arguments to VellaLixJNI unchanged and returns its answer; nothing is
   * checked or kept in Java.
   */
  public static boolean addOneClientSupportFeatureName(String newFeatureName) {
    return VellaLixJNI.addOneClientSupportFeatureName(newFeatureName);
  }

  public static int setAndroidFilePath(String androidFilePath) {
    return VellaLixJNI.setAndroidFilePath(androidFilePath);
  }

  public static boolean updateEngineTokenHeader(String refreshTokenHeader, String tokenHeader) {
    return VellaLixJNI.updateEngineTokenHeader(refreshTokenHeader, tokenHeader);
  }

  public static boolean initializeEngine(VellaLixEngineConfiguration engineConfiguration, Object androidContext) {
    // The object goes along with its native pointer so it stays reachable, and its native memory
    // is not released, during the call.
    return VellaLixJNI.initializeEngine(VellaLixEngineConfiguration.getCPtr(engineConfiguration), engineConfiguration, androidContext);
  }

  public static boolean destroyEngine() {
    return VellaLixJNI.destroyEngine();
  }

  public static boolean setEngineWorkingMode(int engineWorkingMode) {
    return VellaLixJNI.setEngineWorkingMode(engineWorkingMode);
  }

  public static boolean updateEngineConfiguration(VellaLixEngineConfiguration engineConfiguration) {
    return VellaLixJNI.updateEngineConfiguration(VellaLixEngineConfiguration.getCPtr(engineConfiguration), engineConfiguration);
  }

  public static boolean setOrUpdateEngineCallback(VellaLixEngineCallback engineCallback) {
    return VellaLixJNI.setOrUpdateEngineCallback(VellaLixEngineCallback.getCPtr(engineCallback), engineCallback);
  }

  /**
   * A short holds at most 32767, so 16000 Hz fits and 44100 Hz does not.
   */
  public static boolean setSystemSupportedAudioCaptureSamplingRate(short p_samplingRate) {
    return VellaLixJNI.setSystemSupportedAudioCaptureSamplingRate(p_samplingRate);
  }

  public static boolean setEconomicTrafficMode(boolean trafficMode) {
    return VellaLixJNI.setEconomicTrafficMode(trafficMode);
  }

  public static boolean informSystemNetworkResumed(int connType) {
    return VellaLixJNI.informSystemNetworkResumed(connType);
  }

  public static boolean informFileSystemHaveMounted(boolean mounted) {
    return VellaLixJNI.informFileSystemHaveMounted(mounted);
  }

  public static int setAudioProcessingControl(int p_audio_processing_method) {
    return VellaLixJNI.setAudioProcessingControl(p_audio_processing_method);
  }

  public static int setAudioControl(int p_audio_control, VellaLixEngineAudioControlParameter p_vellaLixEngineAudioControlParameter) {
    return VellaLixJNI.setAudioControl(p_audio_control, VellaLixEngineAudioControlParameter.getCPtr(p_vellaLixEngineAudioControlParameter), p_vellaLixEngineAudioControlParameter);
  }

  public static int setAudioOutputMode(int p_defaultMode) {
    return VellaLixJNI.setAudioOutputMode(p_defaultMode);
  }

  public static boolean refreshCurrentAccountRegisterNow() {
    return VellaLixJNI.refreshCurrentAccountRegisterNow();
  }

  public static long startCall(VellaLixCallConfiguration callConfiguration) {
    return VellaLixJNI.startCall(VellaLixCallConfiguration.getCPtr(callConfiguration), callConfiguration);
  }

  public static boolean answerIncomingCall(VellaLixCallConfiguration callConfiguration) {
    return VellaLixJNI.answerIncomingCall(VellaLixCallConfiguration.getCPtr(callConfiguration), callConfiguration);
  }

  public static boolean endCall(long localCallTokenPtr, String sessionId) {
    return VellaLixJNI.endCall(localCallTokenPtr, sessionId);
  }

  public static boolean addOrUpdateAccount(VellaLixAccountConfiguration accountConfiguration) {
    return VellaLixJNI.addOrUpdateAccount(VellaLixAccountConfiguration.getCPtr(accountConfiguration), accountConfiguration);
  }

  public static boolean deleteAccount(VellaLixAccountConfiguration accountConfiguration) {
    return VellaLixJNI.deleteAccount(VellaLixAccountConfiguration.getCPtr(accountConfiguration), accountConfiguration);
  }
}
