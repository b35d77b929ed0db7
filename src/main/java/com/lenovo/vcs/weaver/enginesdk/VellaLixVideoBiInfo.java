package com.lenovo.vcs.weaver.enginesdk;

/**
 * Native video statistics of a call, all as strings.
 */
public class VellaLixVideoBiInfo {
  /**
   * Address of the native struct. It is 0 once delete has run, and from then on every accessor
   * passes 0 to JNI.
   */
  private long swigCPtr;
  /**
   * True only when this wrapper must free the native struct itself.
   */
  protected boolean swigCMemOwn;

  /**
   * Wraps an existing native struct. With cMemoryOwn false, something else frees it and delete
   * only drops the pointer.
   */
  protected VellaLixVideoBiInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, the native null pointer.
   */
  protected static long getCPtr(VellaLixVideoBiInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees owned native memory when the garbage collector reclaims the wrapper. Calling delete
   * earlier releases it at once.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so an explicit delete and finalize cannot both free the struct. Calls after the
   * first do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so a second delete cannot free the struct
        // again.
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixVideoBiInfo(swigCPtr);
      }
      // The pointer is zeroed for borrowed wrappers too, so later accessors pass 0 instead of the
      // old address.
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a new native struct that this wrapper owns and frees in delete.
   */
  public VellaLixVideoBiInfo() {
    this(VellaLixJNI.new_VellaLixVideoBiInfo(), true);
  }

  /**
   * Passing this along with the pointer keeps the wrapper reachable during the native call, so
   * finalize cannot free the struct mid-call. Every accessor below follows the same pattern.
   */
  public void setBpsDecode(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_bpsDecode_set(swigCPtr, this, value);
  }

  /**
   * Every field here is a string, rates and sizes included, so callers parse any numbers
   * themselves.
   */
  public String getBpsDecode() {
    return VellaLixJNI.VellaLixVideoBiInfo_bpsDecode_get(swigCPtr, this);
  }

  public void setBpsEncode(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_bpsEncode_set(swigCPtr, this, value);
  }

  public String getBpsEncode() {
    return VellaLixJNI.VellaLixVideoBiInfo_bpsEncode_get(swigCPtr, this);
  }

  public void setBpsReceive(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_bpsReceive_set(swigCPtr, this, value);
  }

  public String getBpsReceive() {
    return VellaLixJNI.VellaLixVideoBiInfo_bpsReceive_get(swigCPtr, this);
  }

  public void setBpsSend(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_bpsSend_set(swigCPtr, this, value);
  }

  public String getBpsSend() {
    return VellaLixJNI.VellaLixVideoBiInfo_bpsSend_get(swigCPtr, this);
  }

  public void setBpsStrategy(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_bpsStrategy_set(swigCPtr, this, value);
  }

  public String getBpsStrategy() {
    return VellaLixJNI.VellaLixVideoBiInfo_bpsStrategy_get(swigCPtr, this);
  }

  public void setFpsCapture(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_fpsCapture_set(swigCPtr, this, value);
  }

  public String getFpsCapture() {
    return VellaLixJNI.VellaLixVideoBiInfo_fpsCapture_get(swigCPtr, this);
  }

  public void setFpsDecode(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_fpsDecode_set(swigCPtr, this, value);
  }

  public String getFpsDecode() {
    return VellaLixJNI.VellaLixVideoBiInfo_fpsDecode_get(swigCPtr, this);
  }

  public void setFpsEncode(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_fpsEncode_set(swigCPtr, this, value);
  }

  public String getFpsEncode() {
    return VellaLixJNI.VellaLixVideoBiInfo_fpsEncode_get(swigCPtr, this);
  }

  public void setFpsRender(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_fpsRender_set(swigCPtr, this, value);
  }

  public String getFpsRender() {
    return VellaLixJNI.VellaLixVideoBiInfo_fpsRender_get(swigCPtr, this);
  }

  public void setFpsStrategy(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_fpsStrategy_set(swigCPtr, this, value);
  }

  public String getFpsStrategy() {
    return VellaLixJNI.VellaLixVideoBiInfo_fpsStrategy_get(swigCPtr, this);
  }

  public void setHeightCapture(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_heightCapture_set(swigCPtr, this, value);
  }

  public String getHeightCapture() {
    return VellaLixJNI.VellaLixVideoBiInfo_heightCapture_get(swigCPtr, this);
  }

  public void setHeightDecode(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_heightDecode_set(swigCPtr, this, value);
  }

  public String getHeightDecode() {
    return VellaLixJNI.VellaLixVideoBiInfo_heightDecode_get(swigCPtr, this);
  }

  public void setHeightEncode(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_heightEncode_set(swigCPtr, this, value);
  }

  public String getHeightEncode() {
    return VellaLixJNI.VellaLixVideoBiInfo_heightEncode_get(swigCPtr, this);
  }

  public void setHeightRender(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_heightRender_set(swigCPtr, this, value);
  }

  public String getHeightRender() {
    return VellaLixJNI.VellaLixVideoBiInfo_heightRender_get(swigCPtr, this);
  }

  public void setHeightStrategy(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_heightStrategy_set(swigCPtr, this, value);
  }

  public String getHeightStrategy() {
    return VellaLixJNI.VellaLixVideoBiInfo_heightStrategy_get(swigCPtr, this);
  }

  public void setJitterReceive(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_jitterReceive_set(swigCPtr, this, value);
  }

  public String getJitterReceive() {
    return VellaLixJNI.VellaLixVideoBiInfo_jitterReceive_get(swigCPtr, this);
  }

  public void setJitterSend(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_jitterSend_set(swigCPtr, this, value);
  }

  public String getJitterSend() {
    return VellaLixJNI.VellaLixVideoBiInfo_jitterSend_get(swigCPtr, this);
  }

  public void setLossRateReceive(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_lossRateReceive_set(swigCPtr, this, value);
  }

  public String getLossRateReceive() {
    return VellaLixJNI.VellaLixVideoBiInfo_lossRateReceive_get(swigCPtr, this);
  }

  public void setLossRateSend(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_lossRateSend_set(swigCPtr, this, value);
  }

  public String getLossRateSend() {
    return VellaLixJNI.VellaLixVideoBiInfo_lossRateSend_get(swigCPtr, this);
  }

  public void setRtt(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_rtt_set(swigCPtr, this, value);
  }

  public String getRtt() {
    return VellaLixJNI.VellaLixVideoBiInfo_rtt_get(swigCPtr, this);
  }

  public void setStrategyDetect(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_strategyDetect_set(swigCPtr, this, value);
  }

  public String getStrategyDetect() {
    return VellaLixJNI.VellaLixVideoBiInfo_strategyDetect_get(swigCPtr, this);
  }

  public void setStrategyTrend(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_strategyTrend_set(swigCPtr, this, value);
  }

  public String getStrategyTrend() {
    return VellaLixJNI.VellaLixVideoBiInfo_strategyTrend_get(swigCPtr, this);
  }

  public void setWidthCapture(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_widthCapture_set(swigCPtr, this, value);
  }

  public String getWidthCapture() {
    return VellaLixJNI.VellaLixVideoBiInfo_widthCapture_get(swigCPtr, this);
  }

  public void setWidthDecode(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_widthDecode_set(swigCPtr, this, value);
  }

  public String getWidthDecode() {
    return VellaLixJNI.VellaLixVideoBiInfo_widthDecode_get(swigCPtr, this);
  }

  public void setWidthEncode(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_widthEncode_set(swigCPtr, this, value);
  }

  public String getWidthEncode() {
    return VellaLixJNI.VellaLixVideoBiInfo_widthEncode_get(swigCPtr, this);
  }

  public void setWidthRender(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_widthRender_set(swigCPtr, this, value);
  }

  public String getWidthRender() {
    return VellaLixJNI.VellaLixVideoBiInfo_widthRender_get(swigCPtr, this);
  }

  public void setWidthStrategy(String value) {
    VellaLixJNI.VellaLixVideoBiInfo_widthStrategy_set(swigCPtr, this, value);
  }

  public String getWidthStrategy() {
    return VellaLixJNI.VellaLixVideoBiInfo_widthStrategy_get(swigCPtr, this);
  }
}
