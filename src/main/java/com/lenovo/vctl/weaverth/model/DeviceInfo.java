/*
 * Holds one device entry: an instance id, a device name, a numeric device type and a capability
 * string, with plain accessors and no validation.
 */
package com.lenovo.vctl.weaverth.model;

public class DeviceInfo {
    private String mInstanceId;
    private String mDevice;
    private int mDeviceType;
    private String mCapability;

    /**
     * Leaves every string null and the type at 0.
     */
    public DeviceInfo() {
        super();
    }

    /**
     * Does not set the device name. It stays null until setDevice is called.
     */
    public DeviceInfo(final String instanceId, final int deviceType, final String capability) {
        super();
        mInstanceId = instanceId;
        mDeviceType = deviceType;
        mCapability = capability;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public void setInstanceId(String instanceId) {
        mInstanceId = instanceId;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public String getCapability() {
        return mCapability;
    }

    public void setCapability(String capability) {
        mCapability = capability;
    }

    public String getDevice() {
        return mDevice;
    }

    public void setDevice(String device) {
        mDevice = device;
    }

}
