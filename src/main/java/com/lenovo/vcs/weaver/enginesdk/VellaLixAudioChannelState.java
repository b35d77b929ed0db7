package com.lenovo.vcs.weaver.enginesdk;

/**
 * State of a call's audio channel. The code names none of its values, so none is declared.
 */
public enum VellaLixAudioChannelState {
	;

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * With no constants the array is empty, so every value, 0 included, ends in the exception.
	 */
	public static VellaLixAudioChannelState swigToEnum(int swigValue) {
		VellaLixAudioChannelState[] swigValues = VellaLixAudioChannelState.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixAudioChannelState swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixAudioChannelState.class + " with value " + swigValue);
	}

	/**
	 * The constructor never runs while no constant is declared, so the counter stays 0.
	 */
	private VellaLixAudioChannelState() {
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
