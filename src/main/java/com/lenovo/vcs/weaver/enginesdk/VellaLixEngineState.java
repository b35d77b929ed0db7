package com.lenovo.vcs.weaver.enginesdk;

/**
 * State of the call engine. Values run from 0 in declaration order.
 */
public enum VellaLixEngineState {
	/**
	 * Each constant takes the next number from 0. Inserting or reordering renumbers later
	 * constants and breaks matching with native values.
	 */
	ES_STATE_ON_ENGINE_DISCONNECTED, ES_STATE_ON_ENGINE_CONNECTED;

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * Tries the value as an array index first, then scans every constant, then throws
	 * IllegalArgumentException.
	 */
	public static VellaLixEngineState swigToEnum(int swigValue) {
		VellaLixEngineState[] swigValues = VellaLixEngineState.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixEngineState swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixEngineState.class + " with value " + swigValue);
	}

	private VellaLixEngineState() {
		// An enum constructor may not read the enum's own static fields, hence the counter in a
		// nested class.
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
