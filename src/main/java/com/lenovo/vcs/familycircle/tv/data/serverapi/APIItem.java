/*
 * Holds one API entry as a key and a value, plus version, new version and platform strings, which
 * the shorter constructors leave null; APICache.update reads only the key and the value.
 */
package com.lenovo.vcs.familycircle.tv.data.serverapi;

public class APIItem {
    public String mKey;
    public String mValue;
    public String mVersion;
    public String mNewVersion;
    public String mPlatform;

    public APIItem(String key, String value) {
        this(key, value, null, null, null);
    }

    public APIItem(String key, String value, String version) {
        this(key, value, version, null, null);
    }

    public APIItem(String key, String value, String version, String newVersion, String platform) {
        mKey = key;
        mValue = value;
        mVersion = version;
        mNewVersion = newVersion;
        mPlatform = platform;
    }
}
