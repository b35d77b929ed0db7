package com.lenovo.vcs.weaver.enginesdk;

/**
 * Data channel callback. Native code calls the overrides of a subclass once the constructor has
 * connected it.
 */
public class VellaLixMediaDataCallback {
  /**
   * Address of the native callback, or 0 after delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixMediaDataCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixMediaDataCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixMediaDataCallback(swigCPtr);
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
    VellaLixJNI.VellaLixMediaDataCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixMediaDataCallback_change_ownership(this, swigCPtr, true);
  }

  /**
   * Owned native object, then the connect step. The connect needs the address stored by this(...).
   */
  public VellaLixMediaDataCallback() {
    this(VellaLixJNI.new_VellaLixMediaDataCallback(), true);
    VellaLixJNI.VellaLixMediaDataCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * An exact base-class instance goes through native dispatch. Subclasses call the explicit base
   * version, so super calls do not loop.
   */
  public void onDataChannelStateChanged(VellaLixCallInformation callInfo) {
    if (getClass() == VellaLixMediaDataCallback.class)
      VellaLixJNI.VellaLixMediaDataCallback_onDataChannelStateChanged(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
    else
      VellaLixJNI.VellaLixMediaDataCallback_onDataChannelStateChangedSwigExplicitVellaLixMediaDataCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo);
  }

  /**
   * The payload arrives as a Java byte array. Same dispatch rule as onDataChannelStateChanged.
   */
  public void onSecondDataChannelDataReceived(VellaLixCallInformation callInfo, byte[] dataBufferPtr) {
    if (getClass() == VellaLixMediaDataCallback.class)
      VellaLixJNI.VellaLixMediaDataCallback_onSecondDataChannelDataReceived(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, dataBufferPtr);
    else
      VellaLixJNI.VellaLixMediaDataCallback_onSecondDataChannelDataReceivedSwigExplicitVellaLixMediaDataCallback(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, dataBufferPtr);
  }
}
