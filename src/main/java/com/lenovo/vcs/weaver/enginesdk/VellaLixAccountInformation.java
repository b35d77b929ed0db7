package com.lenovo.vcs.weaver.enginesdk;

/**
 * Native account record handed out by the engine: its configuration and registration state.
 */
public class VellaLixAccountInformation {
  /**
   * Address of the native record. It is 0 after delete().
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixAccountInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixAccountInformation obj) {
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
        VellaLixJNI.delete_VellaLixAccountInformation(swigCPtr);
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
    VellaLixJNI.VellaLixAccountInformation_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixAccountInformation_change_ownership(this, swigCPtr, true);
  }

  /**
   * The record is owned by this wrapper and connected to this instance.
   */
  public VellaLixAccountInformation() {
    this(VellaLixJNI.new_VellaLixAccountInformation(), true);
    VellaLixJNI.VellaLixAccountInformation_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void setAccountConfiguration(VellaLixAccountConfiguration value) {
    // A null configuration is passed as address 0.
    VellaLixJNI.VellaLixAccountInformation_accountConfiguration_set(swigCPtr, this, VellaLixAccountConfiguration.getCPtr(value), value);
  }

  /**
   * Non-owning view of the nested configuration. It returns null when native returns 0.
   */
  public VellaLixAccountConfiguration getAccountConfiguration() {
    long cPtr = VellaLixJNI.VellaLixAccountInformation_accountConfiguration_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixAccountConfiguration(cPtr, false);
  }

  public void setAccountState(VellaLixAccountState value) {
    // value must not be null. Its swigValue() is read before the native call.
    VellaLixJNI.VellaLixAccountInformation_accountState_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixAccountState getAccountState() {
    // Throws IllegalArgumentException when the native state is neither 0 nor 1.
    return VellaLixAccountState.swigToEnum(VellaLixJNI.VellaLixAccountInformation_accountState_get(swigCPtr, this));
  }

  public void setAccountUnregisterReason(int value) {
    VellaLixJNI.VellaLixAccountInformation_accountUnregisterReason_set(swigCPtr, this, value);
  }

  public int getAccountUnregisterReason() {
    return VellaLixJNI.VellaLixAccountInformation_accountUnregisterReason_get(swigCPtr, this);
  }

  /**
   * Returns null when native returns 0. The copy is not freed by this wrapper unless ownership is
   * taken.
   */
  public VellaLixAccountInformation clone() {
    long cPtr = VellaLixJNI.VellaLixAccountInformation_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixAccountInformation(cPtr, false);
  }

  public int sendInstanceMessage(String remoteNumber, String mineType, String message, VellaLixMsgSender msgSender) {
    // msgSender must not be null. The native result is returned unchanged.
    return VellaLixJNI.VellaLixAccountInformation_sendInstanceMessage(swigCPtr, this, remoteNumber, mineType, message, msgSender.swigValue());
  }
}
