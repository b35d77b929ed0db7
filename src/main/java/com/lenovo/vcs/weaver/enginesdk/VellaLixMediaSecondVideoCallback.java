package com.lenovo.vcs.weaver.enginesdk;

/**
 * Second video channel callback. Native code calls the overrides of a subclass once the
 * constructor has connected it.
 */
public class VellaLixMediaSecondVideoCallback {
  /**
   * Address of the native callback, or 0 after delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixMediaSecondVideoCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixMediaSecondVideoCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixMediaSecondVideoCallback(swigCPtr);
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
    VellaLixJNI.VellaLixMediaSecondVideoCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixMediaSecondVideoCallback_change_ownership(this, swigCPtr, true);
  }

  /**
   * The owned native object must exist before the connect call, which reads swigCPtr.
   */
  public VellaLixMediaSecondVideoCallback() {
    this(VellaLixJNI.new_VellaLixMediaSecondVideoCallback(), true);
    VellaLixJNI.VellaLixMediaSecondVideoCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Unlike main video, the buffer here is a String with a separate length. A null pixelFormat
   * throws NullPointerException first.
   */
  public void onSecondVideoChannelDataReceived(VellaLixCallInformation callInfo, VellaLixVideoPixelFormat pixelFormat, int width, int height, char rotationAngle, String dataBuffer, int dataBufferLength) {
    if (getClass() == VellaLixMediaSecondVideoCallback.class)
      VellaLixJNI.VellaLixMediaSecondVideoCallback_onSecondVideoChannelDataReceived(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, pixelFormat.swigValue(), width, height, rotationAngle, dataBuffer, dataBufferLength);
    else
      VellaLixJNI.VellaLixMediaSecondVideoCallback_onSecondVideoChannelDataReceivedSwigExplicitVellaLixMediaSecondVideoCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, pixelFormat.swigValue(), width, height, rotationAngle, dataBuffer, dataBufferLength);
  }

  /**
   * A subclass reaches the explicit base version, so calling super from an override does not
   * dispatch back to it.
   */
  public void onSecondVideoChannelStateChanged(VellaLixCallInformation callInfo) {
    if (getClass() == VellaLixMediaSecondVideoCallback.class)
      VellaLixJNI.VellaLixMediaSecondVideoCallback_onSecondVideoChannelStateChanged(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
    else
      VellaLixJNI.VellaLixMediaSecondVideoCallback_onSecondVideoChannelStateChangedSwigExplicitVellaLixMediaSecondVideoCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
  }
}
