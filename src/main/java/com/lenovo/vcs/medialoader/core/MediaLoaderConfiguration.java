package com.lenovo.vcs.medialoader.core;

import android.content.Context;

/**
 * Settings of the MediaLoader: where and how much it keeps on disk.
 */
public final class MediaLoaderConfiguration {

    /**
     * Package-private so MediaLoader reads them directly.
     */
    final Context context;
    final int diskCacheFileCount;
    final long diskCacheSize;

    private MediaLoaderConfiguration(Builder builder) {
        context = builder.context;
        diskCacheFileCount = builder.diskCacheFileCount;
        diskCacheSize = builder.diskCacheSize;
    }

    public static class Builder {

        private final Context context;
        private int diskCacheFileCount;
        private long diskCacheSize;

        public Builder(Context context) {
            // Only the application context is kept, so the shared MediaLoader holds no Activity.
            this.context = context.getApplicationContext();
        }

        /** At most this many files in the disk cache. */
        public Builder diskCacheFileCount(int count) {
            diskCacheFileCount = count;
            return this;
        }

        /** At most this many bytes in the disk cache. */
        public Builder diskCacheSize(int size) {
            // Takes an int, so the largest size that can be set is about 2 GB.
            diskCacheSize = size;
            return this;
        }

        public MediaLoaderConfiguration build() {
            return new MediaLoaderConfiguration(this);
        }
    }
}
