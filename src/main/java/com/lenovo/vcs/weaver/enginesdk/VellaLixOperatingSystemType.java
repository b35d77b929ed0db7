package com.lenovo.vcs.weaver.enginesdk;

/**
 * Operating system of the device. Values run from 0 in declaration order.
 */
public enum VellaLixOperatingSystemType {
	/**
	 * The sole constant takes value 0. Constants added later get 1, 2 and so on in order.
	 */
	ES_OS_TYPE_ANDROID4;

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * Index lookup, then a linear scan, then IllegalArgumentException. Only 0 succeeds while one
	 * constant exists.
	 */
	public static VellaLixOperatingSystemType swigToEnum(int swigValue) {
		VellaLixOperatingSystemType[] swigValues = VellaLixOperatingSystemType.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixOperatingSystemType swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixOperatingSystemType.class + " with value " + swigValue);
	}

	private VellaLixOperatingSystemType() {
		// A nested holder keeps the counter readable from the constructor, which the language
		// forbids for the enum's own statics.
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
