/*
 * Lists why a call ended, each reason paired with an integer code exchanged with native code, and
 * maps codes back to constants; the first constant marks a call that has not ended.
 */
package com.lenovo.vcs.weaver.enginesdk;

/**
 *
 * 呼叫终止理由
 */
public enum VellaLixCallEndReason {
  ES_CALL_NOT_END,
  ES_CALL_NORMAL_END,
  ES_CALl_END_UNKNOWN_REASON,
  ES_CALl_END_MAX_CALL_COUNT_REACHED,
  ES_CALl_END_NO_ACCOUNT_AVAILABLE,
  ES_CALl_END_NO_ENGINE_AVAILABLE,
  ES_CALl_END_WRONG_PARAMETER,
  ES_CALL_END_CONNECTION_INTERRUPTED_PLS_TRY_LATER,
  ES_CALL_END_CALLED_USER_NO_RESPONSE_PLS_TRY_LATER,
  ES_CALL_END_SERVICE_UNAVAILABLE_PLS_CHECK_NETWORK_CONFIGURATION,
  ES_CALL_END_SERVICE_UNAVAILABLE_PLS_TRY_LATER,
  ES_CALL_END_CALLED_USER_NOT_ONLINE_PLS_TRY_LATER,
  ES_CALL_END_CALLED_USER_NOT_ANSWER_PLS_TRY_LATER,
  ES_CALL_END_CALLED_USER_UNREACHABLE_PLS_TRY_LATER,
  ES_CALL_END_CANCELLED,
  ES_CALL_END_CALLEE_IN_SESSION_PLS_TRY_LATER,
  ES_CALL_END_CALLEE_BUSY_PLS_TRY_LATER,
  ES_CALL_END_FORBIDDED_BY_REMOTE,
  ES_CALL_END_LOGON_TIMEOUT,
  ES_CALL_END_CALLEE_IS_NOT_YOUR_FRRIEND,
  ES_CALL_END_CALLEE_IN_BL_OF_CALLER,
  ES_CALL_END_CALLER_IN_BL_OF_CALLEE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The code is first tried as an array position and accepted only if that constant carries it,
   * then all constants are scanned; 1 yields ES_CALL_NORMAL_END at once, while 22 is past the
   * 22-entry array, matches nothing and throws IllegalArgumentException.
   */
  public static VellaLixCallEndReason swigToEnum(int swigValue) {
    VellaLixCallEndReason[] swigValues = VellaLixCallEndReason.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VellaLixCallEndReason swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VellaLixCallEndReason.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VellaLixCallEndReason() {
    // Every constant here is declared without arguments, so each takes the counter in turn:
    // ES_CALL_NOT_END gets 0 through ES_CALL_END_CALLER_IN_BL_OF_CALLEE 21.
    this.swigValue = SwigNext.next++;
  }

  /**
   * Setting the counter to the given value plus one lets later argument-free constants continue
   * numbering after an explicit code.
   */
  @SuppressWarnings("unused")
  private VellaLixCallEndReason(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VellaLixCallEndReason(VellaLixCallEndReason swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
