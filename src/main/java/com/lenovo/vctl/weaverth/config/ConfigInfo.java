/*
 * Holds the process-wide device platform, defaulting to ANDROID, and the DEVICE enum whose
 * constants each carry a device string and a type number.
 */
package com.lenovo.vctl.weaverth.config;

public class ConfigInfo {
    private static DEVICE PLATFORM = DEVICE.ANDROID;

    public static DEVICE getPlatform() {
        return PLATFORM;
    }
    
    public static void setPlatform(DEVICE platform) {
        // A null argument is ignored, so the platform is never null.
        if (platform != null)  {   
            ConfigInfo.PLATFORM = platform;
        }
    }
    
    /**
     * getDevice and getType return the values given to each constant's constructor.
     */
    public static enum DEVICE {
        ANDROID("", 0), TV("", 0), PHONE("", 0), PAD("", 0);

        private DEVICE(String device, int type) {
            mDevice = device;
            mType = type;
        }

        private String mDevice;

        private int mType;

        public String getDevice() {
            return mDevice;
        }

        public int getType() {
            return mType;
        }

    }
}
