package com.lenovo.vcs.weaver.enginesdk;

/**
 * Native video channel settings of a call: the formats sent and received.
 */
public class VellaLixVideoChannelConfiguration {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixVideoChannelConfiguration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixVideoChannelConfiguration obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixVideoChannelConfiguration(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VellaLixVideoChannelConfiguration() {
    this(VellaLixJNI.new_VellaLixVideoChannelConfiguration(), true);
  }

  public void setReceivingVideoFormat(VellaLixVideoFrameFormat value) {
    // The format is passed by its native address, or 0 for null. The object itself goes along too,
    // so it stays reachable during the call.
    VellaLixJNI.VellaLixVideoChannelConfiguration_receivingVideoFormat_set(swigCPtr, this, VellaLixVideoFrameFormat.getCPtr(value), value);
  }

  public VellaLixVideoFrameFormat getReceivingVideoFormat() {
    long cPtr = VellaLixJNI.VellaLixVideoChannelConfiguration_receivingVideoFormat_get(swigCPtr, this);
    // The returned wrapper does not own the native format, so its delete frees nothing. It holds
    // an address from this configuration's native side. The result is null when that address is 0.
    return (cPtr == 0) ? null : new VellaLixVideoFrameFormat(cPtr, false);
  }

  public void setTransmitingVideoFormat(VellaLixVideoFrameFormat value) {
    VellaLixJNI.VellaLixVideoChannelConfiguration_transmitingVideoFormat_set(swigCPtr, this, VellaLixVideoFrameFormat.getCPtr(value), value);
  }

  public VellaLixVideoFrameFormat getTransmitingVideoFormat() {
    long cPtr = VellaLixJNI.VellaLixVideoChannelConfiguration_transmitingVideoFormat_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VellaLixVideoFrameFormat(cPtr, false);
  }
}
