/*
 * Wraps a native data channel setup record holding a call id, a local call token and a service
 * name. Accessors forward this object's native address to VellaLixJNI. The public constructor
 * creates and owns the record, and delete() or finalization releases it.
 */
package com.lenovo.vcs.weaver.enginesdk;

public class VellaLixDataChannelConfiguration {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected VellaLixDataChannelConfiguration(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(VellaLixDataChannelConfiguration obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Frees native memory only when owned, then zeroes the address. Repeated calls, including the
	 * one from finalize(), therefore do nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				VellaLixJNI.delete_VellaLixDataChannelConfiguration(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setCall_id(int value) {
		VellaLixJNI.VellaLixDataChannelConfiguration_call_id_set(swigCPtr,
				this, value);
	}

	public int getCall_id() {
		return VellaLixJNI.VellaLixDataChannelConfiguration_call_id_get(
				swigCPtr, this);
	}

	public void setCallLocalToken(long value) {
		VellaLixJNI.VellaLixDataChannelConfiguration_callLocalToken_set(
				swigCPtr, this, value);
	}

	public long getCallLocalToken() {
		return VellaLixJNI.VellaLixDataChannelConfiguration_callLocalToken_get(
				swigCPtr, this);
	}

	public void setServiceName(String value) {
		VellaLixJNI.VellaLixDataChannelConfiguration_serviceName_set(
				swigCPtr, this, value);
	}

	public String getServiceName() {
		return VellaLixJNI.VellaLixDataChannelConfiguration_serviceName_get(
				swigCPtr, this);
	}

	/**
	 * Passing true makes this wrapper the owner, so delete() will free the new record.
	 */
	public VellaLixDataChannelConfiguration() {
		this(VellaLixJNI.new_VellaLixDataChannelConfiguration(), true);
	}
}
