package com.lenovo.vcs.medialoader.core;

import android.util.Log;

import com.lenovo.vcs.medialoader.core.listener.MediaLoadingListener;
import com.lenovo.vcs.medialoader.core.listener.MediaLoadingProgressListener;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads audio and video files by URI into a disk cache, one after another on a worker thread, and
 * tells the listeners about it there. A file already in the cache is handed back at once.
 */
public class MediaLoader {

    private static final String TAG = "MediaLoader";

    /**
     * Made on the first getInstance call and shared from then on.
     */
    private static MediaLoader sInstance;

    /**
     * A single thread makes loads run one at a time, in the order asked.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private BaseImageDownloader mDownloader;
    private DiskCache mDiskCache;

    public static synchronized MediaLoader getInstance() {
        if (sInstance == null) {
            sInstance = new MediaLoader();
        }
        return sInstance;
    }

    /** Runs once, later calls do nothing. */
    public synchronized void init(MediaLoaderConfiguration config) {
        // A cache already made marks init as done; if making it failed, a later call tries again.
        if (mDiskCache != null) {
            return;
        }
        mDownloader = new BaseImageDownloader(config.context);
        File dir = StorageUtils.getIndividualCacheDirectory(config.context, "media");
        try {
            mDiskCache = new LruDiskCache(dir, null, new Md5FileNameGenerator(), config.diskCacheSize,
                    config.diskCacheFileCount);
        } catch (IOException e) {
            Log.e(TAG, "no disk cache in " + dir, e);
        }
    }

    public void loadMedia(final String uri, final MediaLoadingListener listener,
            final MediaLoadingProgressListener progressListener) {
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                // Every listener call, start to end, runs on the worker thread, not the UI thread.
                listener.onLoadingStarted(uri);
                try {
                    File file = mDiskCache.get(uri);
                    // A cached file that has since gone from disk is fetched again.
                    if (file == null || !file.exists()) {
                        InputStream in = mDownloader.getStream(uri, null);
                        try {
                            mDiskCache.save(uri, in, new IoUtils.CopyListener() {
                                @Override
                                public boolean onBytesCopied(int current, int total) {
                                    if (progressListener != null) {
                                        progressListener.onProgressUpdate(uri, current, total);
                                    }
                                    // true lets the copy go on; no load is cancelled here.
                                    return true;
                                }
                            });
                        } finally {
                            // The download stream is closed even when saving fails.
                            in.close();
                        }
                        // The file handed back is the cache's copy, not the download stream.
                        file = mDiskCache.get(uri);
                    }
                    listener.onLoadingComplete(uri, file);
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "load " + uri + " failed", e);
                    listener.onLoadingFailed(uri, new FailReason(
                            e instanceof IOException ? FailReason.FailType.IO_ERROR : FailReason.FailType.UNKNOWN, e));
                }
            }
        });
    }
}
