package com.lenovo.vcs.weaver.enginesdk;

/**
 * Native audio channel settings of a call.
 */
public class VellaLixAudioChannelConfiguration {
  /**
   * Address of the native settings. It is 0 after delete().
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixAudioChannelConfiguration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixAudioChannelConfiguration obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete and the address is zeroed after it, so the
   * settings are freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixAudioChannelConfiguration(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The wrapper owns the native settings. There is no director connection.
   */
  public VellaLixAudioChannelConfiguration() {
    this(VellaLixJNI.new_VellaLixAudioChannelConfiguration(), true);
  }

  public void setBitLength(int value) {
    VellaLixJNI.VellaLixAudioChannelConfiguration_bitLength_set(swigCPtr, this, value);
  }

  public int getBitLength() {
    return VellaLixJNI.VellaLixAudioChannelConfiguration_bitLength_get(swigCPtr, this);
  }

  public void setSampleRate(int value) {
    VellaLixJNI.VellaLixAudioChannelConfiguration_sampleRate_set(swigCPtr, this, value);
  }

  public int getSampleRate() {
    return VellaLixJNI.VellaLixAudioChannelConfiguration_sampleRate_get(swigCPtr, this);
  }
}
