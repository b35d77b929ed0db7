package com.lenovo.vcs.weaver.enginesdk;

/**
 * State of a call's video channel. Values run from 0 in declaration order.
 */
public enum VellaLixVideoChannelState {
	/**
	 * INACTIVE is 0 and ACTIVE is 1. The numbers come from declaration order, so reordering the
	 * constants changes them.
	 */
	ES_STATE_ON_VIDEO_CHANNEL_INACTIVE, ES_STATE_ON_VIDEO_CHANNEL_ACTIVE;

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * Any value other than 0 or 1 throws IllegalArgumentException.
	 */
	public static VellaLixVideoChannelState swigToEnum(int swigValue) {
		VellaLixVideoChannelState[] swigValues = VellaLixVideoChannelState.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixVideoChannelState swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixVideoChannelState.class + " with value " + swigValue);
	}

	private VellaLixVideoChannelState() {
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
