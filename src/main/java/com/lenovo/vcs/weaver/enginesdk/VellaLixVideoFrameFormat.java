package com.lenovo.vcs.weaver.enginesdk;

/**
 * Native video frame format.
 */
public class VellaLixVideoFrameFormat {
  /**
   * Ownership works as in the other wrappers: swigCPtr is 0 after delete, and swigCMemOwn says
   * whether delete frees the struct.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected VellaLixVideoFrameFormat(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VellaLixVideoFrameFormat obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VellaLixJNI.delete_VellaLixVideoFrameFormat(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VellaLixVideoFrameFormat() {
    this(VellaLixJNI.new_VellaLixVideoFrameFormat(), true);
  }

  public void setFormat(VellaLixVideoPixelFormat value) {
    // A null value throws NullPointerException here, before any native call is made.
    VellaLixJNI.VellaLixVideoFrameFormat_format_set(swigCPtr, this, value.swigValue());
  }

  public VellaLixVideoPixelFormat getFormat() {
    // Only NV21 (0) is declared, so any other native value makes swigToEnum throw
    // IllegalArgumentException.
    return VellaLixVideoPixelFormat.swigToEnum(VellaLixJNI.VellaLixVideoFrameFormat_format_get(swigCPtr, this));
  }

  public void setFrameRate(float value) {
    VellaLixJNI.VellaLixVideoFrameFormat_frameRate_set(swigCPtr, this, value);
  }

  public float getFrameRate() {
    return VellaLixJNI.VellaLixVideoFrameFormat_frameRate_get(swigCPtr, this);
  }

  public void setHeight(int value) {
    VellaLixJNI.VellaLixVideoFrameFormat_height_set(swigCPtr, this, value);
  }

  public int getHeight() {
    return VellaLixJNI.VellaLixVideoFrameFormat_height_get(swigCPtr, this);
  }

  public void setRotation(char value) {
    VellaLixJNI.VellaLixVideoFrameFormat_rotation_set(swigCPtr, this, value);
  }

  public char getRotation() {
    return VellaLixJNI.VellaLixVideoFrameFormat_rotation_get(swigCPtr, this);
  }

  public void setSize(int value) {
    VellaLixJNI.VellaLixVideoFrameFormat_size_set(swigCPtr, this, value);
  }

  public int getSize() {
    return VellaLixJNI.VellaLixVideoFrameFormat_size_get(swigCPtr, this);
  }

  public void setWidth(int value) {
    VellaLixJNI.VellaLixVideoFrameFormat_width_set(swigCPtr, this, value);
  }

  public int getWidth() {
    return VellaLixJNI.VellaLixVideoFrameFormat_width_get(swigCPtr, this);
  }
}
