/*
 * Fixed set of device kinds, each carrying a string equal to its own constant name for outside
 * use.
 */
package com.lenovo.vcs.familycircle.tv.data.util;

public enum  DeviceType{
    PHONE("PHONE"),PAD("PAD"),TV("TV"),PC("PC");
    
    private String mDeviceType;
    
    private DeviceType(String deviceType){
        mDeviceType = deviceType;
    }
    
    public String getDeviceType() {
        return mDeviceType;
    }

}
