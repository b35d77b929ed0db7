/*
 * Holds the settings for one call in a native object reached through a JNI pointer: account ids,
 * per-channel configurations and enable flags, call identifiers, direction, auto-control state, a
 * random-call flag and the callbacks the call reports to. The public constructor creates the
 * native object, takes ownership and registers this Java object with it through director_connect;
 * ownership can later be released or taken back. Each getter and setter reads or writes one native
 * field through the stored pointer. Delete or finalization frees the native object only while this
 * wrapper owns it.
 */
package com.lenovo.vcs.weaver.enginesdk;

/**
 *
 * 呼叫配置基类
 */
public class VellaLixCallConfiguration {
  /**
   * Address of the native object, or zero once delete has run.
   */
  private long swigCPtr;
  /**
   * True while this wrapper is responsible for freeing the native object; wrappers returned by the
   * getters and clone are built with false.
   */
  protected boolean swigCMemOwn;

  /**
   * Wraps an existing native pointer without allocating anything; cMemoryOwn decides whether
   * delete will free it.
   */
  protected VellaLixCallConfiguration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, which lets the setters pass a missing configuration or callback
   * as a zero pointer.
   */
  protected static long getCPtr(VellaLixCallConfiguration obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when owned, drops the flag first and zeroes the pointer
   * afterward, so repeated calls and the later finalize call do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixCallConfiguration(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is dropped before delete, so only the pointer is cleared and the native object stays
   * in place.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Both ownership methods update the Java flag and inform the native side, which keeps both sides
   * in agreement about who frees the object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    VellaLixJNI.VellaLixCallConfiguration_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    VellaLixJNI.VellaLixCallConfiguration_change_ownership(this, swigCPtr, true);
  }

  /**
   * Allocation through this(...) must finish first, because director_connect needs the new pointer
   * and the ownership flag it sets.
   */
  public VellaLixCallConfiguration() {
    this(VellaLixJNI.new_VellaLixCallConfiguration(), true);
    VellaLixJNI.VellaLixCallConfiguration_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void setLocalAccountId(String value) {
    VellaLixJNI.VellaLixCallConfiguration_localAccountId_set(swigCPtr, this, value);
  }

  public String getLocalAccountId() {
    return VellaLixJNI.VellaLixCallConfiguration_localAccountId_get(swigCPtr, this);
  }

  public void setRemoteAccountId(String value) {
    VellaLixJNI.VellaLixCallConfiguration_remoteAccountId_set(swigCPtr, this, value);
  }

  public String getRemoteAccountId() {
    return VellaLixJNI.VellaLixCallConfiguration_remoteAccountId_get(swigCPtr, this);
  }

  /**
   * Sends both the raw pointer and the wrapper object; a null value reaches the native side as
   * pointer 0 through getCPtr.
   */
  public void setAudioChannelConfiguration(VellaLixAudioChannelConfiguration value) {
    VellaLixJNI.VellaLixCallConfiguration_audioChannelConfiguration_set(swigCPtr, this, VellaLixAudioChannelConfiguration.getCPtr(value), value);
  }

  /**
   * Returns null when the native field holds 0; otherwise each call builds a new non-owning
   * wrapper, so two calls give distinct Java objects and deleting one does not free the native
   * configuration.
   */
  public VellaLixAudioChannelConfiguration getAudioChannelConfiguration() {
    long cPtr = VellaLixJNI.VellaLixCallConfiguration_audioChannelConfiguration_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixAudioChannelConfiguration(cPtr, false);
  }

  public void setMainVideoChannelConfiguration(VellaLixVideoChannelConfiguration value) {
    VellaLixJNI.VellaLixCallConfiguration_mainVideoChannelConfiguration_set(swigCPtr, this, VellaLixVideoChannelConfiguration.getCPtr(value), value);
  }

  public VellaLixVideoChannelConfiguration getMainVideoChannelConfiguration() {
    long cPtr = VellaLixJNI.VellaLixCallConfiguration_mainVideoChannelConfiguration_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixVideoChannelConfiguration(cPtr, false);
  }

  public void setSecondVideoChannelConfiguration(VellaLixVideoChannelConfiguration value) {
    VellaLixJNI.VellaLixCallConfiguration_secondVideoChannelConfiguration_set(swigCPtr, this, VellaLixVideoChannelConfiguration.getCPtr(value), value);
  }

  public VellaLixVideoChannelConfiguration getSecondVideoChannelConfiguration() {
    long cPtr = VellaLixJNI.VellaLixCallConfiguration_secondVideoChannelConfiguration_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixVideoChannelConfiguration(cPtr, false);
  }

  public void setDataChannelConfiguration(VellaLixDataChannelConfiguration value) {
    VellaLixJNI.VellaLixCallConfiguration_dataChannelConfiguration_set(swigCPtr, this, VellaLixDataChannelConfiguration.getCPtr(value), value);
  }

  public VellaLixDataChannelConfiguration getDataChannelConfiguration() {
    long cPtr = VellaLixJNI.VellaLixCallConfiguration_dataChannelConfiguration_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixDataChannelConfiguration(cPtr, false);
  }

  /**
   * Each boolean flag is read and written directly through the pointer, with no copy kept on the
   * Java side.
   */
  public void setAudioChannelEnabled(boolean value) {
    VellaLixJNI.VellaLixCallConfiguration_audioChannelEnabled_set(swigCPtr, this, value);
  }

  public boolean getAudioChannelEnabled() {
    return VellaLixJNI.VellaLixCallConfiguration_audioChannelEnabled_get(swigCPtr, this);
  }

  public void setMainVideoChannelEnabled(boolean value) {
    VellaLixJNI.VellaLixCallConfiguration_mainVideoChannelEnabled_set(swigCPtr, this, value);
  }

  public boolean getMainVideoChannelEnabled() {
    return VellaLixJNI.VellaLixCallConfiguration_mainVideoChannelEnabled_get(swigCPtr, this);
  }

  public void setSecondVideoChannelEnabled(boolean value) {
    VellaLixJNI.VellaLixCallConfiguration_secondVideoChannelEnabled_set(swigCPtr, this, value);
  }

  public boolean getSecondVideoChannelEnabled() {
    return VellaLixJNI.VellaLixCallConfiguration_secondVideoChannelEnabled_get(swigCPtr, this);
  }

  public void setDataVideoChannelEnabled(boolean value) {
    VellaLixJNI.VellaLixCallConfiguration_dataVideoChannelEnabled_set(swigCPtr, this, value);
  }

  public boolean getDataVideoChannelEnabled() {
    return VellaLixJNI.VellaLixCallConfiguration_dataVideoChannelEnabled_get(swigCPtr, this);
  }

  public void setCall_id(int value) {
    VellaLixJNI.VellaLixCallConfiguration_call_id_set(swigCPtr, this, value);
  }

  public int getCall_id() {
    return VellaLixJNI.VellaLixCallConfiguration_call_id_get(swigCPtr, this);
  }

  public void setCallLocalToken(long value) {
    VellaLixJNI.VellaLixCallConfiguration_callLocalToken_set(swigCPtr, this, value);
  }

  public long getCallLocalToken() {
    return VellaLixJNI.VellaLixCallConfiguration_callLocalToken_get(swigCPtr, this);
  }

  public void setLocalAccountInternalId(int value) {
    VellaLixJNI.VellaLixCallConfiguration_localAccountInternalId_set(swigCPtr, this, value);
  }

  public int getLocalAccountInternalId() {
    return VellaLixJNI.VellaLixCallConfiguration_localAccountInternalId_get(swigCPtr, this);
  }

  /**
   * Calls value.swigValue(), so a null state throws NullPointerException before native code is
   * reached.
   */
  public void setUacRequestAutoControlUasState(VellaLixUacAutoControlUasProcessState value) {
    VellaLixJNI.VellaLixCallConfiguration_uacRequestAutoControlUasState_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Converts the stored code with swigToEnum, which throws IllegalArgumentException if the native
   * side holds a code that no constant carries.
   */
  public VellaLixUacAutoControlUasProcessState getUacRequestAutoControlUasState() {
    return VellaLixUacAutoControlUasProcessState.swigToEnum(VellaLixJNI.VellaLixCallConfiguration_uacRequestAutoControlUasState_get(swigCPtr, this));
  }

  /**
   * Stores the direction's integer code; like the other enum setter, it throws
   * NullPointerException on null.
   */
  public void setCallDirection(VellaLixSessionDirection value) {
    VellaLixJNI.VellaLixCallConfiguration_callDirection_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixSessionDirection getCallDirection() {
    return VellaLixSessionDirection.swigToEnum(VellaLixJNI.VellaLixCallConfiguration_callDirection_get(swigCPtr, this));
  }

  /**
   * Callbacks are stored the same way as channel configurations: pointer plus wrapper, with null
   * mapped to 0.
   */
  public void setCallCallback(VellaLixCallCallback value) {
    VellaLixJNI.VellaLixCallConfiguration_callCallback_set(swigCPtr, this, VellaLixCallCallback.getCPtr(value), value);
  }

  /**
   * Returns a non-owning wrapper, so deleting the returned object never frees the stored callback.
   */
  public VellaLixCallCallback getCallCallback() {
    long cPtr = VellaLixJNI.VellaLixCallConfiguration_callCallback_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixCallCallback(cPtr, false);
  }

  public void setMediaAudioCallback(VellaLixMediaAudioCallback value) {
    VellaLixJNI.VellaLixCallConfiguration_mediaAudioCallback_set(swigCPtr, this, VellaLixMediaAudioCallback.getCPtr(value), value);
  }

  public VellaLixMediaAudioCallback getMediaAudioCallback() {
    long cPtr = VellaLixJNI.VellaLixCallConfiguration_mediaAudioCallback_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixMediaAudioCallback(cPtr, false);
  }

  public void setMainVideoCallback(VellaLixMediaMainVideoCallback value) {
    VellaLixJNI.VellaLixCallConfiguration_mainVideoCallback_set(swigCPtr, this, VellaLixMediaMainVideoCallback.getCPtr(value), value);
  }

  public VellaLixMediaMainVideoCallback getMainVideoCallback() {
    long cPtr = VellaLixJNI.VellaLixCallConfiguration_mainVideoCallback_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixMediaMainVideoCallback(cPtr, false);
  }

  public void setSecondVideoCallback(VellaLixMediaSecondVideoCallback value) {
    VellaLixJNI.VellaLixCallConfiguration_secondVideoCallback_set(swigCPtr, this, VellaLixMediaSecondVideoCallback.getCPtr(value), value);
  }

  public VellaLixMediaSecondVideoCallback getSecondVideoCallback() {
    long cPtr = VellaLixJNI.VellaLixCallConfiguration_secondVideoCallback_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixMediaSecondVideoCallback(cPtr, false);
  }

  public void setDataCallback(VellaLixMediaDataCallback value) {
    VellaLixJNI.VellaLixCallConfiguration_dataCallback_set(swigCPtr, this, VellaLixMediaDataCallback.getCPtr(value), value);
  }

  public VellaLixMediaDataCallback getDataCallback() {
    long cPtr = VellaLixJNI.VellaLixCallConfiguration_dataCallback_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixMediaDataCallback(cPtr, false);
  }

  public void setBiExceptionCallback(VellaLixBiExceptionCallback value) {
    VellaLixJNI.VellaLixCallConfiguration_biExceptionCallback_set(swigCPtr, this, VellaLixBiExceptionCallback.getCPtr(value), value);
  }

  public VellaLixBiExceptionCallback getBiExceptionCallback() {
    long cPtr = VellaLixJNI.VellaLixCallConfiguration_biExceptionCallback_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixBiExceptionCallback(cPtr, false);
  }

  public void setIsRandomCall(boolean value) {
    VellaLixJNI.VellaLixCallConfiguration_isRandomCall_set(swigCPtr, this, value);
  }

  public boolean getIsRandomCall() {
    return VellaLixJNI.VellaLixCallConfiguration_isRandomCall_get(swigCPtr, this);
  }

  /**
   * Returns null when the native clone call gives 0, and otherwise a wrapper built without
   * ownership, as the getters do.
   */
  public VellaLixCallConfiguration clone() {
    long cPtr = VellaLixJNI.VellaLixCallConfiguration_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixCallConfiguration(cPtr, false);
  }

}
