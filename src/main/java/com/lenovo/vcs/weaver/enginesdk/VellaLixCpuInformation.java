/*
 * Wraps a native CPU description record behind a Java object that holds its address. Each getter
 * and setter forwards that address and this object to a VellaLixJNI accessor. The public
 * constructor allocates the record and owns it, and delete() or finalization frees it. Enum fields
 * cross the boundary as ints: swigValue() converts them on write and swigToEnum converts them on
 * read.
 */
package com.lenovo.vcs.weaver.enginesdk;

public class VellaLixCpuInformation {
	protected boolean swigCMemOwn;
	private long swigCPtr;

	protected VellaLixCpuInformation(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * A null wrapper yields address 0, so callers can pass an absent object as a null native
	 * address.
	 */
	protected static long getCPtr(VellaLixCpuInformation obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized and idempotent: zeroing the address makes later calls do nothing. Native memory
	 * is freed only when this wrapper owns it, so a borrowed record is left alone.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				VellaLixJNI.delete_VellaLixCpuInformation(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setCpuCoreCount(int value) {
		VellaLixJNI.VellaLixCpuInformation_cpuCoreCount_set(swigCPtr, this,
				value);
	}

	public int getCpuCoreCount() {
		return VellaLixJNI.VellaLixCpuInformation_cpuCoreCount_get(swigCPtr,
				this);
	}

	public void setCpuFrequencyInMhz(int value) {
		VellaLixJNI.VellaLixCpuInformation_cpuFrequencyInMhz_set(swigCPtr,
				this, value);
	}

	public int getCpuFrequencyInMhz() {
		return VellaLixJNI.VellaLixCpuInformation_cpuFrequencyInMhz_get(
				swigCPtr, this);
	}

	public void setMips(int value) {
		VellaLixJNI.VellaLixCpuInformation_mips_set(swigCPtr, this, value);
	}

	public int getMips() {
		return VellaLixJNI.VellaLixCpuInformation_mips_get(swigCPtr, this);
	}

	public void setInstruction(VellaLixCPUInstruction value) {
		// A null value throws NullPointerException here, before any native call.
		VellaLixJNI.VellaLixCpuInformation_instruction_set(swigCPtr, this,
				value.swigValue());
	}

	public VellaLixCPUInstruction getInstruction() {
		return VellaLixCPUInstruction
				.swigToEnum(VellaLixJNI
						.VellaLixCpuInformation_instruction_get(swigCPtr, this));
	}

	public void setManufacturer(VellaLixCPUManufacturer value) {
		VellaLixJNI.VellaLixCpuInformation_manufacturer_set(swigCPtr, this,
				value.swigValue());
	}

	public VellaLixCPUManufacturer getManufacturer() {
		return VellaLixCPUManufacturer
				.swigToEnum(VellaLixJNI
						.VellaLixCpuInformation_manufacturer_get(swigCPtr,
								this));
	}

	public VellaLixCpuInformation() {
		this(VellaLixJNI.new_VellaLixCpuInformation(), true);
	}
}
