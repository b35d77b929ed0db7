package com.lenovo.vcs.weaver.enginesdk;

/**
 * Audio channel callback. Native code calls the overrides of a subclass once the constructor has
 * connected it.
 */
public class VellaLixMediaAudioCallback {
  /**
   * Address of the native callback, or 0 after delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixMediaAudioCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixMediaAudioCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixMediaAudioCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    VellaLixJNI.VellaLixMediaAudioCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixMediaAudioCallback_change_ownership(this, swigCPtr, true);
  }

  /**
   * Creates an owned native callback and connects it. After that, native code can reach overrides
   * in a subclass.
   */
  public VellaLixMediaAudioCallback() {
    this(VellaLixJNI.new_VellaLixMediaAudioCallback(), true);
    VellaLixJNI.VellaLixMediaAudioCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * A plain instance uses the normal native call. A subclass uses the explicit variant, which runs
   * the base behaviour, so a super call from an override does not dispatch back into that
   * override.
   */
  public void onAudioRecevingChannelStateChange(VellaLixCallInformation callInfo) {
    if (getClass() == VellaLixMediaAudioCallback.class)
      VellaLixJNI.VellaLixMediaAudioCallback_onAudioRecevingChannelStateChange(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
    else
      VellaLixJNI.VellaLixMediaAudioCallback_onAudioRecevingChannelStateChangeSwigExplicitVellaLixMediaAudioCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
  }

  /**
   * Same dispatch rule as the receiving-channel method.
   */
  public void onAudioTransmitingChannelStateChange(VellaLixCallInformation callInfo) {
    if (getClass() == VellaLixMediaAudioCallback.class)
      VellaLixJNI.VellaLixMediaAudioCallback_onAudioTransmitingChannelStateChange(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
    else
      VellaLixJNI.VellaLixMediaAudioCallback_onAudioTransmitingChannelStateChangeSwigExplicitVellaLixMediaAudioCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
  }
}
