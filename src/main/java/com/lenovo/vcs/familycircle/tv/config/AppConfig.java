package com.lenovo.vcs.familycircle.tv.config;

import com.lenovo.vcs.familycircle.tv.data.util.DeviceType;

/**
 * The data layer's settings: the device type it tells the server, and the ports of the server's
 * config service.
 */
public class AppConfig {

    public static final DeviceType DEVICETYPE = DeviceType.TV;

    /**
     * Each port is kept as text, not as an int.
     */
    public static final String[] API_CONFIG_PORT = {"8000", "4000", "80"};
}
