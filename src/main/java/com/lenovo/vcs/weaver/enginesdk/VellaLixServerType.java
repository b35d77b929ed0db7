package com.lenovo.vcs.weaver.enginesdk;

/**
 * Server the engine works with. Values run from 0 in declaration order.
 */
public enum VellaLixServerType {
	/**
	 * The sole constant has value 0. Order decides the numbers native code sees.
	 */
	ES_QINYOUYUE_ONLINE_SERVER;

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * Any value but 0 throws IllegalArgumentException with the enum class and value in the
	 * message.
	 */
	public static VellaLixServerType swigToEnum(int swigValue) {
		VellaLixServerType[] swigValues = VellaLixServerType.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixServerType swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixServerType.class + " with value " + swigValue);
	}

	private VellaLixServerType() {
		// The counter lives in a nested class so the constructor may read it.
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
