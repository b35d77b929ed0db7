/*
 * Contract for a data cache that can be loaded and cleared, each call returning a boolean.
 */
package com.lenovo.vcs.familycircle.tv.data.cacheUtil;

public interface DataCache {
	
	boolean load();
	
	boolean clear();
}
