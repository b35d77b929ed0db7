package com.lenovo.vcs.weaver.enginesdk;

/**
 * Main video channel callback: frames and channel events. Native code calls the overrides of a
 * subclass once the constructor has connected it.
 */
public class VellaLixMediaMainVideoCallback {
  /**
   * Address of the native callback, or 0 after delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixMediaMainVideoCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixMediaMainVideoCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixMediaMainVideoCallback(swigCPtr);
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
    VellaLixJNI.VellaLixMediaMainVideoCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixMediaMainVideoCallback_change_ownership(this, swigCPtr, true);
  }

  /**
   * Creates an owned native callback, then connects it so native frames reach subclass overrides.
   */
  public VellaLixMediaMainVideoCallback() {
    this(VellaLixJNI.new_VellaLixMediaMainVideoCallback(), true);
    VellaLixJNI.VellaLixMediaMainVideoCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * The frame arrives as a Java byte array. A null pixelFormat throws NullPointerException before
   * native code. The rotation angle is a char, so 16-bit unsigned, for example 90 or 270.
   */
  public void onMainVideoChannelDataReceived(VellaLixCallInformation callInfo, VellaLixVideoPixelFormat pixelFormat, int width, int height, char rotationAngle, byte[] dataBuffer) {
    if (getClass() == VellaLixMediaMainVideoCallback.class)
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoChannelDataReceived__SWIG_0(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, pixelFormat.swigValue(), width, height, rotationAngle, dataBuffer);
    else
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoChannelDataReceivedSwigExplicitVellaLixMediaMainVideoCallback__SWIG_0(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, pixelFormat.swigValue(), width, height, rotationAngle, dataBuffer);
  }

  /**
   * This overload carries the frame as a native address in a long plus a separate length. Nothing
   * here checks that the address and length match.
   */
  public void onMainVideoChannelDataReceived(VellaLixCallInformation callInfo, VellaLixVideoPixelFormat pixelFormat, int width, int height, char rotationAngle, long dataBuffer, int dataBufferLength) {
    if (getClass() == VellaLixMediaMainVideoCallback.class)
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoChannelDataReceived__SWIG_1(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, pixelFormat.swigValue(), width, height, rotationAngle, dataBuffer, dataBufferLength);
    else
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoChannelDataReceivedSwigExplicitVellaLixMediaMainVideoCallback__SWIG_1(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, pixelFormat.swigValue(), width, height, rotationAngle, dataBuffer, dataBufferLength);
  }

  /**
   * Both flags are forwarded as received. Same dispatch rule: a subclass calls the explicit base
   * version so a super call does not recurse.
   */
  public void onMainVideoChannelRemoteRequestReceived(VellaLixCallInformation callInfo, boolean pauseVideo, boolean allowResetByPeer) {
    if (getClass() == VellaLixMediaMainVideoCallback.class)
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoChannelRemoteRequestReceived(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, pauseVideo, allowResetByPeer);
    else
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoChannelRemoteRequestReceivedSwigExplicitVellaLixMediaMainVideoCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, pauseVideo, allowResetByPeer);
  }

  /**
   * filterValue is a long passed unchanged along with the success flag.
   */
  public void onMainVideoChannelSynchronizeVideoFilterResult(VellaLixCallInformation callInfo, boolean isSuccess, long filterValue) {
    if (getClass() == VellaLixMediaMainVideoCallback.class)
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoChannelSynchronizeVideoFilterResult(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, isSuccess, filterValue);
    else
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoChannelSynchronizeVideoFilterResultSwigExplicitVellaLixMediaMainVideoCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, isSuccess, filterValue);
  }

  /**
   * Forwards the remote filter value unchanged.
   */
  public void onMainVideoChannelVideoFilterIndicationReceivedFromRemote(VellaLixCallInformation callInfo, long filterValue) {
    if (getClass() == VellaLixMediaMainVideoCallback.class)
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoChannelVideoFilterIndicationReceivedFromRemote(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, filterValue);
    else
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoChannelVideoFilterIndicationReceivedFromRemoteSwigExplicitVellaLixMediaMainVideoCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, filterValue);
  }

  /**
   * An exact base-class instance uses native dispatch. Subclasses use the explicit base version.
   */
  public void onMainVideoReceivingChannelStateChanged(VellaLixCallInformation callInfo) {
    if (getClass() == VellaLixMediaMainVideoCallback.class)
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoReceivingChannelStateChanged(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
    else
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoReceivingChannelStateChangedSwigExplicitVellaLixMediaMainVideoCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
  }

  /**
   * Same dispatch rule as the receiving-channel method.
   */
  public void onMainVideoTransmitingChannelStateChanged(VellaLixCallInformation callInfo) {
    if (getClass() == VellaLixMediaMainVideoCallback.class)
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoTransmitingChannelStateChanged(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
    else
      VellaLixJNI.VellaLixMediaMainVideoCallback_onMainVideoTransmitingChannelStateChangedSwigExplicitVellaLixMediaMainVideoCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
  }
}
