package com.lenovo.vcs.weaver.enginesdk;

/**
 * Kind of statistics exception reported for a call. The code names none of its values, so none is declared.
 */
public enum VellaLixBiException {
	;

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * With no constants the array is empty, so every value, 0 included, ends in the exception.
	 */
	public static VellaLixBiException swigToEnum(int swigValue) {
		VellaLixBiException[] swigValues = VellaLixBiException.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixBiException swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixBiException.class + " with value " + swigValue);
	}

	/**
	 * This never runs while no constant is declared.
	 */
	private VellaLixBiException() {
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
