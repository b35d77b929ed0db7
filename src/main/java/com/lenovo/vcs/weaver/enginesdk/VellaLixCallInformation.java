package com.lenovo.vcs.weaver.enginesdk;

/**
 * Native call record: configuration, states, end reason, and the calls that act on a running call.
 */
public class VellaLixCallInformation {
  /**
   * Address of the native call record. It is 0 after delete().
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixCallInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixCallInformation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete and the address is zeroed after it, so the record
   * is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixCallInformation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so the native record is never freed here.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * From now on, Java never frees the record. The native side is told of the change.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    VellaLixJNI.VellaLixCallInformation_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixCallInformation_change_ownership(this, swigCPtr, true);
  }

  /**
   * The record is owned by this wrapper and connected to this instance.
   */
  public VellaLixCallInformation() {
    this(VellaLixJNI.new_VellaLixCallInformation(), true);
    VellaLixJNI.VellaLixCallInformation_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void setAudioReceivingChannelState(VellaLixAudioChannelState value) {
    // value must not be null. Its swigValue() is read first. The same holds for every enum setter
    // below.
    VellaLixJNI.VellaLixCallInformation_audioReceivingChannelState_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixAudioChannelState getAudioReceivingChannelState() {
    // Throws IllegalArgumentException for any native value that has no declared constant. The same
    // holds for every enum getter below.
    return VellaLixAudioChannelState.swigToEnum(VellaLixJNI.VellaLixCallInformation_audioReceivingChannelState_get(swigCPtr, this));
  }

  public void setAudioTransmitingChannelState(VellaLixAudioChannelState value) {
    VellaLixJNI.VellaLixCallInformation_audioTransmitingChannelState_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixAudioChannelState getAudioTransmitingChannelState() {
    return VellaLixAudioChannelState.swigToEnum(VellaLixJNI.VellaLixCallInformation_audioTransmitingChannelState_get(swigCPtr, this));
  }

  public void setCallConfiguration(VellaLixCallConfiguration value) {
    // A null configuration is passed as address 0.
    VellaLixJNI.VellaLixCallInformation_callConfiguration_set(swigCPtr, this, VellaLixCallConfiguration.getCPtr(value), value);
  }

  /**
   * Non-owning view of the nested configuration. It returns null when native returns 0.
   */
  public VellaLixCallConfiguration getCallConfiguration() {
    long cPtr = VellaLixJNI.VellaLixCallInformation_callConfiguration_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixCallConfiguration(cPtr, false);
  }

  public void setCallDeclinedReason(String value) {
    VellaLixJNI.VellaLixCallInformation_callDeclinedReason_set(swigCPtr, this, value);
  }

  public String getCallDeclinedReason() {
    return VellaLixJNI.VellaLixCallInformation_callDeclinedReason_get(swigCPtr, this);
  }

  public void setCallEndReason(VellaLixCallEndReason value) {
    VellaLixJNI.VellaLixCallInformation_callEndReason_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixCallEndReason getCallEndReason() {
    return VellaLixCallEndReason.swigToEnum(VellaLixJNI.VellaLixCallInformation_callEndReason_get(swigCPtr, this));
  }

  public void setCallEndTime(int value) {
    VellaLixJNI.VellaLixCallInformation_callEndTime_set(swigCPtr, this, value);
  }

  public int getCallEndTime() {
    return VellaLixJNI.VellaLixCallInformation_callEndTime_get(swigCPtr, this);
  }

  public void setCallResultReport(VellaLixCallResultReport value) {
    VellaLixJNI.VellaLixCallInformation_callResultReport_set(swigCPtr, this, VellaLixCallResultReport.getCPtr(value), value);
  }

  /**
   * Non-owning view of the report. It returns null when native returns 0.
   */
  public VellaLixCallResultReport getCallResultReport() {
    long cPtr = VellaLixJNI.VellaLixCallInformation_callResultReport_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixCallResultReport(cPtr, false);
  }

  public void setCallSessionId(String value) {
    VellaLixJNI.VellaLixCallInformation_callSessionId_set(swigCPtr, this, value);
  }

  public String getCallSessionId() {
    return VellaLixJNI.VellaLixCallInformation_callSessionId_get(swigCPtr, this);
  }

  public void setCallStartTime(int value) {
    VellaLixJNI.VellaLixCallInformation_callStartTime_set(swigCPtr, this, value);
  }

  public int getCallStartTime() {
    return VellaLixJNI.VellaLixCallInformation_callStartTime_get(swigCPtr, this);
  }

  public void setCallState(VellaLixCallState value) {
    VellaLixJNI.VellaLixCallInformation_callState_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixCallState getCallState() {
    return VellaLixCallState.swigToEnum(VellaLixJNI.VellaLixCallInformation_callState_get(swigCPtr, this));
  }

  public boolean captureWonderfulMoment(String filePath) {
    return VellaLixJNI.VellaLixCallInformation_captureWonderfulMoment(swigCPtr, this, filePath);
  }

  public boolean clearLocalMainVideoAdjustmentRangeLimitation(long enumTypePtr) {
    return VellaLixJNI.VellaLixCallInformation_clearLocalMainVideoAdjustmentRangeLimitation(swigCPtr, this, enumTypePtr);
  }

  public boolean clearRemoteMainVideoAdjustmentRangeLimitation(long enumTypePtr) {
    return VellaLixJNI.VellaLixCallInformation_clearRemoteMainVideoAdjustmentRangeLimitation(swigCPtr, this, enumTypePtr);
  }

  /**
   * Returns null when native returns 0. The copy is not freed by this wrapper unless
   * swigTakeOwnership() is called.
   */
  public VellaLixCallInformation clone() {
    long cPtr = VellaLixJNI.VellaLixCallInformation_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixCallInformation(cPtr, false);
  }

  public void closeFrostGlassHandler() {
    VellaLixJNI.VellaLixCallInformation_closeFrostGlassHandler(swigCPtr, this);
  }

  /**
   * A null other is passed as address 0. The native result tells whether the copy happened.
   */
  public boolean copyFromOther(VellaLixCallInformation other) {
    return VellaLixJNI.VellaLixCallInformation_copyFromOther(swigCPtr, this, VellaLixCallInformation.getCPtr(other), other);
  }

  public void setDataChannelState(VellaLixDataChannelState value) {
    VellaLixJNI.VellaLixCallInformation_dataChannelState_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixDataChannelState getDataChannelState() {
    return VellaLixDataChannelState.swigToEnum(VellaLixJNI.VellaLixCallInformation_dataChannelState_get(swigCPtr, this));
  }

  public void initFrostGlassHandler() {
    VellaLixJNI.VellaLixCallInformation_initFrostGlassHandler(swigCPtr, this);
  }

  public void setMainVideoReceivingChannelState(VellaLixVideoChannelState value) {
    VellaLixJNI.VellaLixCallInformation_mainVideoReceivingChannelState_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixVideoChannelState getMainVideoReceivingChannelState() {
    return VellaLixVideoChannelState.swigToEnum(VellaLixJNI.VellaLixCallInformation_mainVideoReceivingChannelState_get(swigCPtr, this));
  }

  public void setMainVideoTransmitingChannelState(VellaLixVideoChannelState value) {
    VellaLixJNI.VellaLixCallInformation_mainVideoTransmitingChannelState_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixVideoChannelState getMainVideoTransmitingChannelState() {
    return VellaLixVideoChannelState.swigToEnum(VellaLixJNI.VellaLixCallInformation_mainVideoTransmitingChannelState_get(swigCPtr, this));
  }

  public boolean requestRemotePauseTransmitingVideo(boolean p_pauseVideo, boolean p_allowResetByPeer) {
    return VellaLixJNI.VellaLixCallInformation_requestRemotePauseTransmitingVideo(swigCPtr, this, p_pauseVideo, p_allowResetByPeer);
  }

  public void setSecondVideoChannelState(VellaLixVideoChannelState value) {
    VellaLixJNI.VellaLixCallInformation_secondVideoChannelState_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixVideoChannelState getSecondVideoChannelState() {
    return VellaLixVideoChannelState.swigToEnum(VellaLixJNI.VellaLixCallInformation_secondVideoChannelState_get(swigCPtr, this));
  }

  public int sendDataOnDataChannel(String serviceName, int serviceNotify, int dataLength, int dataBufferPtr) {
    return VellaLixJNI.VellaLixCallInformation_sendDataOnDataChannel(swigCPtr, this, serviceName, serviceNotify, dataLength, dataBufferPtr);
  }

  public int sendDataOnMainVideoChannel(VellaLixVideoPixelFormat p_Format, int width, int height, char rotationAngle, byte[] dataBuffer) {
    // This overload sends no size. The next one passes dataBufferSize separately from the array.
    // rotationAngle is a Java char, so it is unsigned 16-bit (0 to 65535). p_Format must not be
    // null.
    return VellaLixJNI.VellaLixCallInformation_sendDataOnMainVideoChannel__SWIG_0(swigCPtr, this, p_Format.swigValue(), width, height, rotationAngle, dataBuffer);
  }

  public int sendDataOnMainVideoChannel(VellaLixVideoPixelFormat p_Format, int width, int height, char rotationAngle, int dataBufferSize, byte[] dataBufferPtr) {
    return VellaLixJNI.VellaLixCallInformation_sendDataOnMainVideoChannel__SWIG_1(swigCPtr, this, p_Format.swigValue(), width, height, rotationAngle, dataBufferSize, dataBufferPtr);
  }

  public int sendDataOnSecondVideoChannel(VellaLixVideoPixelFormat p_Format, int width, int height, char rotationAngle, byte[] dataBuffer) {
    // p_Format must not be null. rotationAngle is an unsigned 16-bit char.
    return VellaLixJNI.VellaLixCallInformation_sendDataOnSecondVideoChannel(swigCPtr, this, p_Format.swigValue(), width, height, rotationAngle, dataBuffer);
  }

  public boolean sendInfo(String infoToSend) {
    return VellaLixJNI.VellaLixCallInformation_sendInfo(swigCPtr, this, infoToSend);
  }

  public boolean setLocalMainVideoAdjustmentRangeLimitation(long enumTypePtr, short minValue, short maxValue, char applicableType, short currentValue) {
    // applicableType is an unsigned 16-bit char. The short values span -32768 to 32767.
    return VellaLixJNI.VellaLixCallInformation_setLocalMainVideoAdjustmentRangeLimitation(swigCPtr, this, enumTypePtr, minValue, maxValue, applicableType, currentValue);
  }

  public boolean setReceivingVideoPaused(boolean pause) {
    return VellaLixJNI.VellaLixCallInformation_setReceivingVideoPaused(swigCPtr, this, pause);
  }

  public boolean setRemoteMainVideoAdjustmentRangeLimitation(long enumTypePtr, short minValue, short maxValue, char applicableType, short currentValue) {
    // The same argument ranges apply as for the local variant. The native boolean is returned
    // unchanged.
    return VellaLixJNI.VellaLixCallInformation_setRemoteMainVideoAdjustmentRangeLimitation(swigCPtr, this, enumTypePtr, minValue, maxValue, applicableType, currentValue);
  }

  public boolean setTransmitingAudioMute(boolean mute) {
    return VellaLixJNI.VellaLixCallInformation_setTransmitingAudioMute(swigCPtr, this, mute);
  }

  public boolean setTransmitingVideoPaused(boolean pause) {
    return VellaLixJNI.VellaLixCallInformation_setTransmitingVideoPaused(swigCPtr, this, pause);
  }

  public boolean synchronizeLocalVideoFilterToRemote(long enumTypePtr, long enumValuePtr) {
    return VellaLixJNI.VellaLixCallInformation_synchronizeLocalVideoFilterToRemote(swigCPtr, this, enumTypePtr, enumValuePtr);
  }
}
