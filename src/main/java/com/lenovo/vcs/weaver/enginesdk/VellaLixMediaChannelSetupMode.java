package com.lenovo.vcs.weaver.enginesdk;

/**
 * How the engine sets up a media channel. Values run from 0 in declaration order.
 */
public enum VellaLixMediaChannelSetupMode {
	/**
	 * Declaration order fixes the numbers: DISABLED is 0, PRE_LOADED is 1. Reordering changes what
	 * native code receives.
	 */
	ES_MEDIA_CHANNEL_DISABLED, ES_MEDIA_CHANNEL_PRE_LOADED;

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * Unknown numbers throw IllegalArgumentException instead of returning null.
	 */
	public static VellaLixMediaChannelSetupMode swigToEnum(int swigValue) {
		VellaLixMediaChannelSetupMode[] swigValues = VellaLixMediaChannelSetupMode.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixMediaChannelSetupMode swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixMediaChannelSetupMode.class + " with value " + swigValue);
	}

	private VellaLixMediaChannelSetupMode() {
		// A nested counter is used because the enum constructor cannot read the enum's statics.
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
