package com.lenovo.vctl.weaverth.file;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Produce the thread pool
 */
public class ThreadPoolFactory {
    private static final int THREAD_NUM = 2;
    private static final String THREAD_NAME = "file_handle_thread";
    /**
     * Single shared pool; every access goes through the synchronized static methods.
     */
    private static ExecutorService executor = null;

    private ThreadPoolFactory() {

    }

    public synchronized static void stopExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    public synchronized static ExecutorService getExecutor() {
        // Reuses the current pool; a new one is created only when none exists or the last one
        // was shut down.
        if (executor != null && !executor.isShutdown()) {
            return executor;
        }
        executor = Executors.newFixedThreadPool(THREAD_NUM, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                // Both pool threads get the same name, so they cannot be told apart by name.
                t.setName(THREAD_NAME);
                return t;
            }
        });
        return executor;
    }
}
