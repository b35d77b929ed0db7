package com.lenovo.vcs.apk.installer.c.http.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Answer of the version check: the latest version of a package and its files, under "Tag" with
 * mode and type as numbers, as the app's own upgrade check reads it too.
 */
public class ApkVersionJsonObject {

    /**
     * The key is upper-case "Tag"; every other field is mapped by its own name, so renaming a
     * field changes the JSON key.
     */
    @JsonProperty("Tag")
    private WeaverVersionTag tag;

    public WeaverVersionTag getTag() {
        return tag;
    }

    public static class WeaverVersionTag {
        /**
         * Jackson fills the private fields through these annotations, without setters.
         */
        @JsonProperty
        private int filesNumber;
        @JsonProperty
        private String version;
        @JsonProperty
        private String update;
        @JsonProperty
        private String description;
        @JsonProperty
        private String build;
        /**
         * filesNumber, mode and type are ints, so a missing key reads as 0.
         */
        @JsonProperty
        private int mode;
        @JsonProperty
        private String name;
        @JsonProperty
        private int type;
        /**
         * null when the key is missing; nothing here ties its length to filesNumber.
         */
        @JsonProperty
        private WeaverVersionFile[] files;

        public int getFilesNumber() {
            return filesNumber;
        }

        public String getVersion() {
            return version;
        }

        public String getUpdate() {
            return update;
        }

        public String getDescription() {
            return description;
        }

        public String getBuild() {
            return build;
        }

        public int getMode() {
            return mode;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public WeaverVersionFile[] getFiles() {
            return files;
        }
    }

    public static class WeaverVersionFile {
        @JsonProperty
        private String downLoadURL;
        @JsonProperty
        private String filename;

        public String getDownLoadURL() {
            return downLoadURL;
        }

        public String getFilename() {
            return filename;
        }
    }
}
