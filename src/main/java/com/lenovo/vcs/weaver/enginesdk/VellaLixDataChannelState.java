/*
 * Lists the five data channel states reported from native code: created, destroyed, binding,
 * accepted and rejected. Each holds an int code used across JNI, and swigToEnum maps a code back
 * to its constant.
 */
package com.lenovo.vcs.weaver.enginesdk;

public enum VellaLixDataChannelState {
	ES_STATE_ON_DATA_CHANNEL_CREATED, ES_STATE_ON_DATA_CHANNEL_DESTROYED, ES_STATE_ON_DATA_CHANNEL_BINDING, ES_STATE_ON_DATA_CHANNEL_ACCEPTED, ES_STATE_ON_DATA_CHANNEL_REJECTED;

	public final int swigValue() {
		return swigValue;
	}

	public static VellaLixDataChannelState swigToEnum(int swigValue) {
		VellaLixDataChannelState[] swigValues = VellaLixDataChannelState.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixDataChannelState swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixDataChannelState.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private VellaLixDataChannelState() {
		// Every constant here uses this constructor, so codes run 0 to 4 in declaration order; for
		// example, ES_STATE_ON_DATA_CHANNEL_ACCEPTED gets 3.
		this.swigValue = SwigNext.next++;
	}

	/**
	 * Setting next to swigValue + 1 lets a later no-argument constant continue numbering after an
	 * explicit code.
	 */
	@SuppressWarnings("unused")
	private VellaLixDataChannelState(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue + 1;
	}

	@SuppressWarnings("unused")
	private VellaLixDataChannelState(VellaLixDataChannelState swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue + 1;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
