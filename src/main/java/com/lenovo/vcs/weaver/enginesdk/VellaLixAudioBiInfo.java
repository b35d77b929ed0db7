package com.lenovo.vcs.weaver.enginesdk;

/**
 * Native audio statistics of a call, all as strings.
 */
public class VellaLixAudioBiInfo {
  /**
   * Address of the native statistics. It is 0 after delete().
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixAudioBiInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixAudioBiInfo obj) {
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
        VellaLixJNI.delete_VellaLixAudioBiInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The wrapper owns the native object. There is no director connection, so this class has no
   * overridable callbacks and no ownership transfer.
   */
  public VellaLixAudioBiInfo() {
    this(VellaLixJNI.new_VellaLixAudioBiInfo(), true);
  }

  /**
   * Values travel as strings in both directions. No number is parsed or checked here.
   */
  public void setBpsReceive(String value) {
    VellaLixJNI.VellaLixAudioBiInfo_bpsReceive_set(swigCPtr, this, value);
  }

  /**
   * Each getter reads the native field anew.
   */
  public String getBpsReceive() {
    return VellaLixJNI.VellaLixAudioBiInfo_bpsReceive_get(swigCPtr, this);
  }

  public void setBpsSend(String value) {
    VellaLixJNI.VellaLixAudioBiInfo_bpsSend_set(swigCPtr, this, value);
  }

  public String getBpsSend() {
    return VellaLixJNI.VellaLixAudioBiInfo_bpsSend_get(swigCPtr, this);
  }

  public void setCumulativeLost(String value) {
    VellaLixJNI.VellaLixAudioBiInfo_cumulativeLost_set(swigCPtr, this, value);
  }

  public String getCumulativeLost() {
    return VellaLixJNI.VellaLixAudioBiInfo_cumulativeLost_get(swigCPtr, this);
  }

  public void setExtendedMax(String value) {
    VellaLixJNI.VellaLixAudioBiInfo_extendedMax_set(swigCPtr, this, value);
  }

  public String getExtendedMax() {
    return VellaLixJNI.VellaLixAudioBiInfo_extendedMax_get(swigCPtr, this);
  }

  public void setFractionLost(String value) {
    VellaLixJNI.VellaLixAudioBiInfo_fractionLost_set(swigCPtr, this, value);
  }

  public String getFractionLost() {
    return VellaLixJNI.VellaLixAudioBiInfo_fractionLost_get(swigCPtr, this);
  }

  public void setJitterSamples(String value) {
    VellaLixJNI.VellaLixAudioBiInfo_jitterSamples_set(swigCPtr, this, value);
  }

  public String getJitterSamples() {
    return VellaLixJNI.VellaLixAudioBiInfo_jitterSamples_get(swigCPtr, this);
  }

  public void setRttMs(String value) {
    VellaLixJNI.VellaLixAudioBiInfo_rttMs_set(swigCPtr, this, value);
  }

  public String getRttMs() {
    return VellaLixJNI.VellaLixAudioBiInfo_rttMs_get(swigCPtr, this);
  }
}
