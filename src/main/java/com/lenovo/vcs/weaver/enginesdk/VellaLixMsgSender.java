package com.lenovo.vcs.weaver.enginesdk;

/**
 * Module of the app that sends an instant message through the call engine.
 */
public enum VellaLixMsgSender {
    /**
     * The only constant, so it has value 0. Adding one before it changes that value.
     */
    ES_MSG_SENDER_UI_DIALOG;

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * Only 0 maps to a constant. Any other value ends in IllegalArgumentException.
	 */
	public static VellaLixMsgSender swigToEnum(int swigValue) {
		VellaLixMsgSender[] swigValues = VellaLixMsgSender.class
				.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixMsgSender swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixMsgSender.class + " with value " + swigValue);
	}

	private VellaLixMsgSender() {
		// The counter sits in a nested class because enum constructors cannot read the enum's
		// statics.
		this.swigValue = SwigNext.next++;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
