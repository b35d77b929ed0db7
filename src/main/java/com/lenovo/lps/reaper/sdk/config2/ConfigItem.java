package com.lenovo.lps.reaper.sdk.config2;

/**
 * One server config setting: ServerConfigStorage hands each key to the first item that accepts it.
 */
interface ConfigItem {
	/**
	 * Asked before setValue. When two items accept the same key, the earlier item gets it.
	 */
	boolean accepts(String key);

	void setValue(String key, String value);

	void reset();
}
