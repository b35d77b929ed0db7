package com.lenovo.vctl.weaverth.model;

/**
 * One entry of the server configuration: its key, value and version.
 */
public class ConfigCloud {

    /**
     * Set only by the constructor; version has no getter in this class.
     */
    private String key;
    private String value;
    private String version;

    public ConfigCloud(String key, String value, String version) {
        this.key = key;
        this.value = value;
        this.version = version;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
