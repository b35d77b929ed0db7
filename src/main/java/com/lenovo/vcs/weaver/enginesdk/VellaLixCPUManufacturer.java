/*
 * Lists phone CPU makers, each paired with an integer code passed to native code, and maps codes
 * back to constants.
 */
package com.lenovo.vcs.weaver.enginesdk;

/**
 *
 * 手机CPU
 */
public enum VellaLixCPUManufacturer {
  ES_CPU_MANUFACTURER_UNKNOWN,
  ES_CPU_MANUFACTURER_MTK,
  ES_CPU_MANUFACTURER_QCOM,
  ES_CPU_MANUFACTURER_INTEL;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A code that equals its constant's position returns at once, such as 2 for QCOM; otherwise
   * every constant is scanned, and a code such as 4 or -1 throws IllegalArgumentException.
   */
  public static VellaLixCPUManufacturer swigToEnum(int swigValue) {
    VellaLixCPUManufacturer[] swigValues = VellaLixCPUManufacturer.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VellaLixCPUManufacturer swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VellaLixCPUManufacturer.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VellaLixCPUManufacturer() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VellaLixCPUManufacturer(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VellaLixCPUManufacturer(VellaLixCPUManufacturer swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because enum constructors cannot use the enum's
   * non-constant statics; the argument-free constants are numbered 0 to 3 in order.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
