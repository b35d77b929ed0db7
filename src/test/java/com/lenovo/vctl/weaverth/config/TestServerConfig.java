package com.lenovo.vctl.weaverth.config;

import com.lenovo.vctl.weaverth.cloud.HTTP_CHOICE;

/** Stores a server's domain and a path per call in the config cache, as the config sync does. */
public final class TestServerConfig {

    private TestServerConfig() {
    }

    /** Each call's path becomes "/" and its config key. */
    public static void point(String hostAndPort) {
        // For a config key k, the call's URL becomes this host and port with path "/k", one path
        // per HTTP_CHOICE.
        ConfigCache.setDomain(hostAndPort);
        for (HTTP_CHOICE choice : HTTP_CHOICE.values()) {
            ConfigCache.storeConfigValue(choice.getConfigKey(), "/" + choice.getConfigKey());
        }
    }
}
