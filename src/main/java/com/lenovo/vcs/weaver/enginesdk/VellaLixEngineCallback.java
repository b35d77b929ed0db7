/*
 * Lets Java code receive engine, account and call state changes from native code; subclasses
 * override the on...Changed methods to handle them. Constructing an instance creates a native
 * callback object and connects it to this Java object. Ownership can move between Java and native
 * code, which decides whether delete() frees the native object.
 */
package com.lenovo.vcs.weaver.enginesdk;

public class VellaLixEngineCallback {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected VellaLixEngineCallback(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(VellaLixEngineCallback obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				VellaLixJNI.delete_VellaLixEngineCallback(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Ownership is cleared first, so delete() only drops the Java address and does not free the
	 * native object.
	 */
	protected void swigDirectorDisconnect() {
		swigCMemOwn = false;
		delete();
	}

	/**
	 * After release, delete() and finalization no longer free the native object. change_ownership
	 * tells the native side about the switch.
	 */
	public void swigReleaseOwnership() {
		swigCMemOwn = false;
		VellaLixJNI.VellaLixEngineCallback_change_ownership(this, swigCPtr,
				false);
	}

	public void swigTakeOwnership() {
		swigCMemOwn = true;
		VellaLixJNI.VellaLixEngineCallback_change_ownership(this, swigCPtr,
				true);
	}

	public void onEngineStateChanged(VellaLixEngineInformation engineInfo) {
		// The native entry depends on the exact runtime class. A plain VellaLixEngineCallback uses
		// the ordinary entry, while any subclass instance, including an override calling super,
		// uses the SwigExplicit entry. The other two callbacks follow the same rule.
		if (getClass() == VellaLixEngineCallback.class)
			VellaLixJNI.VellaLixEngineCallback_onEngineStateChanged(swigCPtr,
					this,
					VellaLixEngineInformation.getCPtr(engineInfo), engineInfo);
		else
			VellaLixJNI
					.VellaLixEngineCallback_onEngineStateChangedSwigExplicitVellaLixEngineCallback(
							swigCPtr, this,
							VellaLixEngineInformation.getCPtr(engineInfo),
							engineInfo);
	}

	public void onAccountStateChanged(VellaLixAccountInformation accountInfo) {
		if (getClass() == VellaLixEngineCallback.class)
			VellaLixJNI.VellaLixEngineCallback_onAccountStateChanged(
					swigCPtr, this,
					VellaLixAccountInformation.getCPtr(accountInfo),
					accountInfo);
		else
			VellaLixJNI
					.VellaLixEngineCallback_onAccountStateChangedSwigExplicitVellaLixEngineCallback(
							swigCPtr, this,
							VellaLixAccountInformation.getCPtr(accountInfo),
							accountInfo);
	}

	public void onCallStateChanged(VellaLixCallInformation callInfo) {
		if (getClass() == VellaLixEngineCallback.class)
			VellaLixJNI.VellaLixEngineCallback_onCallStateChanged(swigCPtr,
					this,
					VellaLixCallInformation.getCPtr(callInfo), callInfo);
		else
			VellaLixJNI
					.VellaLixEngineCallback_onCallStateChangedSwigExplicitVellaLixEngineCallback(
							swigCPtr,
							this,
							VellaLixCallInformation.getCPtr(callInfo),
							callInfo);
	}

	public VellaLixEngineCallback() {
		this(VellaLixJNI.new_VellaLixEngineCallback(), true);
		// The connect call must come after allocation because it needs swigCPtr, and it passes the
		// current ownership flag along with it.
		VellaLixJNI.VellaLixEngineCallback_director_connect(this, swigCPtr,
				swigCMemOwn, true);
	}
}
