package com.lenovo.vcs.weaver.enginesdk;

/**
 * Instant-message callback of an account. Native code calls the overrides of a subclass once the
 * constructor has connected it.
 */
public class VellaLixAccountCallback {
  /**
   * Address of the native object. It is 0 after delete() has run, or when the wrapper was built
   * from address 0.
   */
  private long swigCPtr;
  /**
   * When true, delete() and finalization free the native object. When false, they only drop the
   * address.
   */
  protected boolean swigCMemOwn;

  protected VellaLixAccountCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address 0.
   */
  protected static long getCPtr(VellaLixAccountCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete and the address is zeroed after it, so a second
   * call or a later finalize() does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixAccountCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so this only drops the address and never frees the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * From now on, Java never frees the native object. The native side is told of the change as
   * well.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    VellaLixJNI.VellaLixAccountCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixAccountCallback_change_ownership(this, swigCPtr, true);
  }

  /**
   * Creates a native object that this wrapper owns, then connects it so native calls reach this
   * instance's overrides.
   */
  public VellaLixAccountCallback() {
    this(VellaLixJNI.new_VellaLixAccountCallback(), true);
    VellaLixJNI.VellaLixAccountCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void onInstanceMessageDeliveredResult(VellaLixAccountInformation imAccountConfig, int imId, String imIdStr, String imTimeStr, String remoteNumber, String mimeType, String messsage, boolean deliveredResult, String failReason, VellaLixMsgSender msgSender) {
    // The base class uses the plain entry. A subclass uses the explicit entry, so a super call
    // from an override runs the native base behaviour instead of calling back into Java. msgSender
    // must not be null.
    if (getClass() == VellaLixAccountCallback.class)
      VellaLixJNI.VellaLixAccountCallback_onInstanceMessageDeliveredResult(swigCPtr, this, VellaLixAccountInformation.getCPtr(imAccountConfig), imAccountConfig, imId, imIdStr, imTimeStr, remoteNumber, mimeType, messsage, deliveredResult, failReason, msgSender.swigValue());
    else
      VellaLixJNI.VellaLixAccountCallback_onInstanceMessageDeliveredResultSwigExplicitVellaLixAccountCallback(swigCPtr, this, VellaLixAccountInformation.getCPtr(imAccountConfig), imAccountConfig, imId, imIdStr, imTimeStr, remoteNumber, mimeType, messsage, deliveredResult, failReason, msgSender.swigValue());
  }

  public void onInstanceMessageReceived(VellaLixAccountInformation imAccountConfig, int imId, String imIdStr, String imTimeStr, String remoteNumber, String mimeType, String messsage, VellaLixMsgSender msgSender) {
    if (getClass() == VellaLixAccountCallback.class)
      VellaLixJNI.VellaLixAccountCallback_onInstanceMessageReceived(swigCPtr, this, VellaLixAccountInformation.getCPtr(imAccountConfig), imAccountConfig, imId, imIdStr, imTimeStr, remoteNumber, mimeType, messsage, msgSender.swigValue());
    else
      VellaLixJNI.VellaLixAccountCallback_onInstanceMessageReceivedSwigExplicitVellaLixAccountCallback(swigCPtr, this, VellaLixAccountInformation.getCPtr(imAccountConfig), imAccountConfig, imId, imIdStr, imTimeStr, remoteNumber, mimeType, messsage, msgSender.swigValue());
  }
}
