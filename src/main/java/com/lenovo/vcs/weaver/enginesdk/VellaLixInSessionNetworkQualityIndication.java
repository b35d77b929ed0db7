package com.lenovo.vcs.weaver.enginesdk;

/**
 * Network quality during a call. The code names none of its values, so none is declared.
 */
public enum VellaLixInSessionNetworkQualityIndication {
	/**
	 * No constants are declared, so swigToEnum always throws IllegalArgumentException, whatever
	 * value it gets.
	 */
	;

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * The index check fails on the empty array and the scan finds nothing, so every value ends in
	 * the exception.
	 */
	public static VellaLixInSessionNetworkQualityIndication swigToEnum(int swigValue) {
		VellaLixInSessionNetworkQualityIndication[] swigValues = VellaLixInSessionNetworkQualityIndication.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixInSessionNetworkQualityIndication swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixInSessionNetworkQualityIndication.class + " with value " + swigValue);
	}

	private VellaLixInSessionNetworkQualityIndication() {
		// Never runs while no constant exists.
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
