package com.lenovo.vctl.weaverth.model;

/**
 * The answer of the update check: the newest version, how to upgrade and where to get it.
 */
public class UpdateInfo {

    private String version;
    private String description;
    private int mode;
    private String upgrader;
    /**
     * Null until setUpdate runs, so check getUpdate before use. mode stays 0 when never set.
     */
    private UpdateCloud update;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUpgrader(String upgrader) {
        this.upgrader = upgrader;
    }

    public UpdateCloud getUpdate() {
        return update;
    }

    public void setUpdate(UpdateCloud update) {
        this.update = update;
    }

    /**
     * Where to download the new version: the full file, the difference to the installed one, its hash,
     * size and build time.
     */
    public static class UpdateCloud {

        private String downLoadUrl;
        private String diffDownloadURL;
        private String hashCode;
        /**
         * Size and build time are kept as strings; nothing here parses them.
         */
        private String size;
        private String buildTime;

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }

        public void setDiffDownloadURL(String diffDownloadURL) {
            this.diffDownloadURL = diffDownloadURL;
        }

        public void setHashCode(String hashCode) {
            this.hashCode = hashCode;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setBuildTime(String buildTime) {
            this.buildTime = buildTime;
        }
    }
}
