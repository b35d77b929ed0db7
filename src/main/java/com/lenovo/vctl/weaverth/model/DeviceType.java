/*
 * Maps device name strings to the numeric codes carried by the Device enum, returning -1 when no
 * name matches.
 */
package com.lenovo.vctl.weaverth.model;

public class DeviceType {
    public static enum Device {
        PC(1), PHONE(2), PAD(3), TV(4);
        private int mType = -1;

        private Device(int type) {
            this.mType = type;
        }

        public int getDeviceType() {
            return this.mType;
        }
    }

    /**
     * Matches the enum constant name exactly and case-sensitively: "PHONE" gives 2 and "phone"
     * gives -1. A null or empty input returns -1 without looping.
     */
    public static int getDeviceType(final String deviceStr) {
        int deviceType = -1;
        if (null != deviceStr && !deviceStr.isEmpty()) {
            for (Device device : Device.values()) {
                if (deviceStr.equals(device.toString())) {
                    deviceType = device.getDeviceType();
                    break;
                }
                // Runs only for constants that did not match, printing each name to standard
                // output before moving on.
                System.out.println(device.toString());
            }
        }

        return deviceType;
    }
}
