package com.lenovo.vctl.weaverth.cloud;

/**
 * Callback for file transfer tasks, keyed by task id.
 */
public interface IFileStateListener {

    /**
     * handle the taskItem finished.
     *
     * @param id      the task Id
     * @param resPath the target path of the file
     * @param url     the http URL
     */
    void handleFinish(String id, String resPath, String url);

    /**
     * handle the item's state, general state listener.
     *
     * @param id      the task Id
     * @param resPath the target path of the file
     * @param percent the progress of the transfer
     */
    void fileState(String id, String resPath, int percent);

}
