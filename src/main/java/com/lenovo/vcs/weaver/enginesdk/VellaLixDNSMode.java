/*
 * Maps three native DNS resolution modes to Java constants, each carrying an int code used across
 * JNI. swigToEnum turns a code back into its constant.
 */
package com.lenovo.vcs.weaver.enginesdk;

public enum VellaLixDNSMode {
	ES_ENGINE_DNS_BOTH_SYNC_ASYNC, ES_ENGINE_DNS_SYNC_ONLY, ES_ENGINE_DNS_ASYNC_ONLY;

	public final int swigValue() {
		return swigValue;
	}

	public static VellaLixDNSMode swigToEnum(int swigValue) {
		VellaLixDNSMode[] swigValues = VellaLixDNSMode.class
				.getEnumConstants();
		// The constants get codes 0, 1 and 2, matching their ordinals, so swigToEnum(1) returns
		// ES_ENGINE_DNS_SYNC_ONLY by index. An unknown code such as 7 falls through the scan and
		// throws IllegalArgumentException.
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (VellaLixDNSMode swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum "
				+ VellaLixDNSMode.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private VellaLixDNSMode() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private VellaLixDNSMode(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue + 1;
	}

	@SuppressWarnings("unused")
	private VellaLixDNSMode(VellaLixDNSMode swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue + 1;
	}

	private final int swigValue;

	/**
	 * The counter sits in a nested class because an enum constructor cannot read the enum's own
	 * static fields.
	 */
	private static class SwigNext {
		private static int next = 0;
	}
}
