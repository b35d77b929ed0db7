/*
 * Wraps a native exception callback behind a JNI pointer, forwards onThrowBiException to it, and
 * frees it on delete or finalization only while this wrapper owns it.
 */
package com.lenovo.vcs.weaver.enginesdk;

/**
 *
 * 异常接口类
 */
public class VellaLixBiExceptionCallback {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixBiExceptionCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixBiExceptionCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free and the pointer is zeroed afterward, so a
   * second call, such as the one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixBiExceptionCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VellaLixBiExceptionCallback() {
    this(VellaLixJNI.new_VellaLixBiExceptionCallback(), true);
  }

  public void onThrowBiException(VellaLixCallInformation callInfo, VellaLixBiException biException, int detail) {
    VellaLixJNI.VellaLixBiExceptionCallback_onThrowBiException(swigCPtr, this, VellaLixCallInformation.getCPtr(callInfo), callInfo, biException.swigValue(), detail);
  }

}
