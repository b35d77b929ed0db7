/*
 * Lists the call states and gives each one an int code shared with native code, assigned in
 * declaration order from 0. swigToEnum maps a native code back to its constant.
 */
package com.lenovo.vcs.weaver.enginesdk;

public enum VellaLixCallState {
  ES_STATE_ON_CALL_REQUEST_CALLING_OUT, ES_STATE_ON_CALL_INCOMMING_CALL, ES_STATE_ON_CALL_ANSWERING_CALL, ES_STATE_ON_CALL_CALLING_OUT, ES_STATE_ON_CALL_RINGBACK_TONE, ES_STATE_ON_CALL_IN_ACTIVE_SESSION, ES_STATE_ON_CALL_CALL_ENDING, ES_STATE_ON_CALL_CALL_ENDED;
  
  public final int swigValue() { return swigValue; }
  
  /**
   * Tries a direct index first, which works here because the codes run 0 to 7. If that fails it
   * scans every constant, then throws for codes such as 8 or -1.
   */
  public static VellaLixCallState swigToEnum(int swigValue) {
    VellaLixCallState[] swigValues = VellaLixCallState.class.getEnumConstants();
    if ((swigValue < swigValues.length) && (swigValue >= 0) && (swigValues[swigValue].swigValue == swigValue)) {
      return swigValues[swigValue];
    }
    int length = swigValues.length;
    for (int i = 0; i < length; i++) {
			VellaLixCallState swigEnum = swigValues[i];
			if (swigEnum.swigValue == swigValue) {
				return swigEnum;
			}
		}
    throw new IllegalArgumentException("No enum " + VellaLixCallState.class + " with value " + swigValue);
  }
  

  private VellaLixCallState()
  {
    // The counter lives in a nested class because enum constructors may not read the enum's own
    // non-constant static fields.
    swigValue = (SwigNext.next++);
  }
  
  private VellaLixCallState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = (swigValue + 1);
  }
  
  private VellaLixCallState(VellaLixCallState swigEnum) {
    swigValue = swigEnum.swigValue;
    SwigNext.next = (swigValue + 1);
  }
  



  private final int swigValue;
  



  private static class SwigNext
  {
    private static int next = 0;
  }
}
