package com.lenovo.vctl.weaverth.push2;

import com.lenovo.vctl.weaverth.model.UpdateVersion;

/**
 * Handles one push notice type: makes the task that parses a message, then takes its result.
 */
public interface IPushTaskHandler<T extends IPushTask> {

    /**
     * content is the raw push message; the task made here parses it.
     */
    T generateTask(String content);

    /**
     * result is what the task produced.
     */
    void postHandle(Object result, UpdateVersion version);
}
