package com.lenovo.vcs.apk.installer.c.http.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of the config service to the keys "http-server" (host of the version check) and the
 * package's update key (path of the version check).
 */
public class DownloadUrlJsonObject {

    @JsonProperty
    private Config config;

    public Config getConfig() {
        return config;
    }

    public static class Config {
        /**
         * These keys are no valid Java names, so they are named explicitly.
         */
        @JsonProperty("http-server")
        private ConfigValue httpServer;
        @JsonProperty("WeaverUpdate_json")
        private ConfigValue weaverUpdateJson;

        public ConfigValue getHttpServer() {
            return httpServer;
        }

        public ConfigValue getWeaverUpdateJson() {
            return weaverUpdateJson;
        }
    }

    public static class ConfigValue {
        /**
         * A key missing from the answer leaves its ConfigValue null, so callers check that before
         * getValue.
         */
        @JsonProperty
        private String value;

        public String getValue() {
            return value;
        }
    }
}
