/*
 * Wraps a native audio control parameter record with one long field, reached through VellaLixJNI
 * accessors. The public constructor allocates and owns the record, and delete() or finalization
 * frees it at most once.
 */
package com.lenovo.vcs.weaver.enginesdk;

public class VellaLixEngineAudioControlParameter {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected VellaLixEngineAudioControlParameter(long cPtr,
			boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(VellaLixEngineAudioControlParameter obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Checking ownership keeps a record borrowed from native code from being freed here. Zeroing
	 * the address afterward makes a second call harmless.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				VellaLixJNI
						.delete_VellaLixEngineAudioControlParameter(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setReservedParameter(long value) {
		VellaLixJNI
				.VellaLixEngineAudioControlParameter_reservedParameter_set(
						swigCPtr, this, value);
	}

	public long getReservedParameter() {
		return VellaLixJNI
				.VellaLixEngineAudioControlParameter_reservedParameter_get(
						swigCPtr, this);
	}

	public VellaLixEngineAudioControlParameter() {
		this(VellaLixJNI.new_VellaLixEngineAudioControlParameter(), true);
	}
}
