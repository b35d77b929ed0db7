package com.lenovo.vcs.weaver.enginesdk;

/**
 * Registration state of an account. Values run from 0 in declaration order.
 */
public enum VellaLixAccountState {
	/**
	 * Declaration order fixes the native values: UNREGISTERED is 0 and REGISTERED is 1. Reordering
	 * changes their meaning.
	 */
	ES_STATE_ON_ACC_UNREGISTERED, ES_STATE_ON_ACC_REGISTERED;

	public final int swigValue() {
		return swigValue;
	}

	public static VellaLixAccountState swigToEnum(int swigValue) {
		VellaLixAccountState[] swigValues = VellaLixAccountState.class
				.getEnumConstants();
		// Values equal their positions, so 1 is found by the first check. Values such as 2 or -1
		// fall through the scan to the exception.
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixAccountState swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixAccountState.class + " with value " + swigValue);
	}

	private VellaLixAccountState() {
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	/**
	 * The counter sits in a nested class because an enum constructor may not read the enum's own
	 * non-constant static fields.
	 */
	private static class SwigNext {
		private static int next = 0;
	}
}
