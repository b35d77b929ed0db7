package com.lenovo.vcs.weaver.enginesdk.aidl.model;

import com.lenovo.vcs.weaver.enginesdk.VellaLixCPUInstruction;
import com.lenovo.vcs.weaver.enginesdk.VellaLixCPUManufacturer;

/**
 * The device's CPU, part of the EngineConfiguration.
 */
public class CpuInfo {

    /**
     * Fields start at 0 or null. This class has only setters, and nothing checks the core count or
     * the frequency.
     */
    private int mCoreNum;
    private int mFrequencyMhz;
    private VellaLixCPUInstruction mInstruction;
    private VellaLixCPUManufacturer mManufacturer;

    public void setCoreNum(int coreNum) {
        mCoreNum = coreNum;
    }

    public void setFrequencyMhz(int frequencyMhz) {
        mFrequencyMhz = frequencyMhz;
    }

    public void setInstruction(VellaLixCPUInstruction instruction) {
        mInstruction = instruction;
    }

    public void setManufacturer(VellaLixCPUManufacturer manufacturer) {
        mManufacturer = manufacturer;
    }
}
