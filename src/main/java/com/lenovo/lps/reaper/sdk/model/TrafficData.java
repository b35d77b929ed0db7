package com.lenovo.lps.reaper.sdk.model;

/**
 * Bytes received and sent.
 */
public final class TrafficData {
	/**
	 * Byte counts are longs, so totals beyond 2 GB do not overflow.
	 */
	private long rxBytes;
	private long txBytes;

	public TrafficData(long rxBytes, long txBytes) {
		this.rxBytes = rxBytes;
		this.txBytes = txBytes;
	}

	public final long getRxBytes() {
		return this.rxBytes;
	}

	public final void setRxBytes(long rxBytes) {
		this.rxBytes = rxBytes;
	}

	public final long getTxBytes() {
		return this.txBytes;
	}

	public final void setTxBytes(long txBytes) {
		this.txBytes = txBytes;
	}
}
