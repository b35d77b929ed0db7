package com.lenovo.vcs.weaver.enginesdk;

/**
 * Direction of a call. Values run from 0 in declaration order.
 */
public enum VellaLixSessionDirection {
	/**
	 * The constants are numbered in declaration order, so OUTGOING is 0 and INCOMMING is 1.
	 * Reordering or inserting constants shifts these numbers.
	 */
	OUTGOING, INCOMMING;

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * Each value equals its ordinal, so the value indexes the array directly. The scan is only a
	 * fallback, and a value that no constant has throws IllegalArgumentException.
	 */
	public static VellaLixSessionDirection swigToEnum(int swigValue) {
		VellaLixSessionDirection[] swigValues = VellaLixSessionDirection.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixSessionDirection swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixSessionDirection.class + " with value " + swigValue);
	}

	private VellaLixSessionDirection() {
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	/**
	 * An enum constructor may not read the enum's own non-constant statics, so the counter lives
	 * in this nested class.
	 */
	private static class SwigNext {
		private static int next = 0;
	}
}
