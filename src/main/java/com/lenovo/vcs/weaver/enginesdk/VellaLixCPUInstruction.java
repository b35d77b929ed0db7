/*
 * Lists CPU instruction sets, each paired with an integer code for native code, and maps codes
 * back to constants.
 */
package com.lenovo.vcs.weaver.enginesdk;

/**
 *
 * 指令集定义
 */
public enum VellaLixCPUInstruction {
  ES_CPU_INSTRUCTION_UNKNOWN,
  ES_CPU_INSTRUCTION_NEON,
  ES_CPU_INSTRUCTION_ARMV5TE,
  ES_CPU_INSTRUCTION_ARMV6,
  ES_CPU_INSTRUCTION_ARMV6T2,
  ES_CPU_INSTRUCTION_INTELX86;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the code as an array index first, then scans all constants, and throws
   * IllegalArgumentException if none matches; 3 hits ARMV6 directly, while 6 fails the bounds
   * check, matches nothing and throws.
   */
  public static VellaLixCPUInstruction swigToEnum(int swigValue) {
    VellaLixCPUInstruction[] swigValues = VellaLixCPUInstruction.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VellaLixCPUInstruction swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VellaLixCPUInstruction.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VellaLixCPUInstruction() {
    // Each constant declared without a value takes the counter and then increments it, so UNKNOWN
    // gets 0 through INTELX86 5.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VellaLixCPUInstruction(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VellaLixCPUInstruction(VellaLixCPUInstruction swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
