package com.lenovo.vcs.weaver.enginesdk;

/**
 * Pixel format of a video frame. Values run from 0 in declaration order.
 */
public enum VellaLixVideoPixelFormat {
	/**
	 * This is the only constant, numbered 0. A native format value other than 0 has no constant,
	 * and getFormat then throws IllegalArgumentException.
	 */
	ES_PIXEL_FORMAT_NV21;

	public final int swigValue() {
		return swigValue;
	}

	public static VellaLixVideoPixelFormat swigToEnum(int swigValue) {
		VellaLixVideoPixelFormat[] swigValues = VellaLixVideoPixelFormat.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixVideoPixelFormat swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixVideoPixelFormat.class + " with value " + swigValue);
	}

	private VellaLixVideoPixelFormat() {
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
