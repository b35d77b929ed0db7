package com.lenovo.vcs.weaver.enginesdk;

/**
 * Call event callback. Native code calls the overrides of a subclass once the constructor has
 * connected it.
 */
public class VellaLixCallCallback {
  /**
   * Address of the native callback. It is 0 after delete().
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixCallCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixCallCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete and the address is zeroed after it, so repeated
   * calls and finalization free at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixCallCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so this only drops the address.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * From now on, Java never frees the native callback. The native side is told of the change.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    VellaLixJNI.VellaLixCallCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixCallCallback_change_ownership(this, swigCPtr, true);
  }

  /**
   * Creates and owns a native callback, then connects it so native events reach this instance's
   * overrides.
   */
  public VellaLixCallCallback() {
    this(VellaLixJNI.new_VellaLixCallCallback(), true);
    VellaLixJNI.VellaLixCallCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void onCallNetworkQualityChanged(VellaLixInSessionNetworkQualityIndication netQuality) {
    // The base class uses the plain entry. A subclass uses the explicit entry, so a super call
    // runs the native base behaviour instead of re-entering the override. netQuality must not be
    // null.
    if (getClass() == VellaLixCallCallback.class)
      VellaLixJNI.VellaLixCallCallback_onCallNetworkQualityChanged(swigCPtr, this, netQuality.swigValue());
    else
      VellaLixJNI.VellaLixCallCallback_onCallNetworkQualityChangedSwigExplicitVellaLixCallCallback(swigCPtr, this, netQuality.swigValue());
  }

  public void onCallWaitForRemoteWakeupTimeout(String p_callerNumber, String p_calleeNumber, String p_sipCallId) {
    if (getClass() == VellaLixCallCallback.class)
      VellaLixJNI.VellaLixCallCallback_onCallWaitForRemoteWakeupTimeout(swigCPtr, this, p_callerNumber, p_calleeNumber, p_sipCallId);
    else
      VellaLixJNI.VellaLixCallCallback_onCallWaitForRemoteWakeupTimeoutSwigExplicitVellaLixCallCallback(swigCPtr, this, p_callerNumber, p_calleeNumber, p_sipCallId);
  }

  public void onInfoReceived(String infoToSend) {
    if (getClass() == VellaLixCallCallback.class)
      VellaLixJNI.VellaLixCallCallback_onInfoReceived(swigCPtr, this, infoToSend);
    else
      VellaLixJNI.VellaLixCallCallback_onInfoReceivedSwigExplicitVellaLixCallCallback(swigCPtr, this, infoToSend);
  }

  public void onMainVideoChannelWonderfulSaved(VellaLixCallInformation callInfo, String filePath) {
    // callInfo is passed both as an address (0 when null) and as the object.
    if (getClass() == VellaLixCallCallback.class)
      VellaLixJNI.VellaLixCallCallback_onMainVideoChannelWonderfulSaved(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, filePath);
    else
      VellaLixJNI.VellaLixCallCallback_onMainVideoChannelWonderfulSavedSwigExplicitVellaLixCallCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, filePath);
  }
}
