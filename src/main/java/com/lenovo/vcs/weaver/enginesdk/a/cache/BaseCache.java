/*
 * Contract for a key-to-object cache with removal, clearing and a hit-ratio report.
 */
package com.lenovo.vcs.weaver.enginesdk.a.cache;

public interface BaseCache {
    Object get(String key);

    boolean put(String key, Object obj);

    Object remove(String key);

 // 返回0-1之间的数值，-1表示未使用

    float hit();

    void clear();
}
