package com.lenovo.vcs.weaver.enginesdk;

/**
 * Native engine record handed out by the engine: its configuration and state.
 */
public class VellaLixEngineInformation {
  /**
   * Address of the native record, or 0 after delete.
   */
  private long swigCPtr;
  /**
   * True only when this wrapper must free the native record in delete.
   */
  protected boolean swigCMemOwn;

  protected VellaLixEngineInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixEngineInformation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixEngineInformation(swigCPtr);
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
    VellaLixJNI.VellaLixEngineInformation_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixEngineInformation_change_ownership(this, swigCPtr, true);
  }

  /**
   * The native record is created first, then connected, since the connect call needs swigCPtr
   * already set.
   */
  public VellaLixEngineInformation() {
    this(VellaLixJNI.new_VellaLixEngineInformation(), true);
    VellaLixJNI.VellaLixEngineInformation_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Non-owning result, so the copy is never freed from here. Null when native code returns 0.
   */
  public VellaLixEngineInformation clone() {
    long cPtr = VellaLixJNI.VellaLixEngineInformation_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixEngineInformation(cPtr, false);
  }

  /**
   * A null configuration sends address 0 to native code.
   */
  public void setEngineConfiguration(VellaLixEngineConfiguration value) {
    VellaLixJNI.VellaLixEngineInformation_engineConfiguration_set(swigCPtr, this, VellaLixEngineConfiguration.getCPtr(value), value);
  }

  /**
   * Returns a new non-owning wrapper each call. Calling delete on it does not free the
   * configuration.
   */
  public VellaLixEngineConfiguration getEngineConfiguration() {
    long cPtr = VellaLixJNI.VellaLixEngineInformation_engineConfiguration_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixEngineConfiguration(cPtr, false);
  }

  public void setEngineState(VellaLixEngineState value) {
    VellaLixJNI.VellaLixEngineInformation_engineState_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixEngineState getEngineState() {
    return VellaLixEngineState.swigToEnum(VellaLixJNI.VellaLixEngineInformation_engineState_get(swigCPtr, this));
  }
}
