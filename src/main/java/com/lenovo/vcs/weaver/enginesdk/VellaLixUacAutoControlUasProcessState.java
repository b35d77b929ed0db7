package com.lenovo.vcs.weaver.enginesdk;

/**
 * Caller's request for the callee's automatic handling of a call. The code names none of its values, so none is declared.
 */
public enum VellaLixUacAutoControlUasProcessState {
	/**
	 * There are no constants and so no instance. swigValue() can never be called, and swigToEnum
	 * throws IllegalArgumentException for every value, 0 included.
	 */
	;

	public final int swigValue() {
		return swigValue;
	}

	public static VellaLixUacAutoControlUasProcessState swigToEnum(int swigValue) {
		VellaLixUacAutoControlUasProcessState[] swigValues = VellaLixUacAutoControlUasProcessState.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixUacAutoControlUasProcessState swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixUacAutoControlUasProcessState.class + " with value " + swigValue);
	}

	private VellaLixUacAutoControlUasProcessState() {
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
