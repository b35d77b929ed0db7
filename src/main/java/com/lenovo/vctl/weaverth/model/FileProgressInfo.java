/*
 * Carries a snapshot of a file transfer's progress: server id, total size, block count, current
 * block, percentage, and whether it is an upload or a download.
 */
package com.lenovo.vctl.weaverth.model;

public class FileProgressInfo {

    public enum OP {
        UPLOAD,
        DOWNLOAD
    }

    /**
     * Each field is set on its own, and nothing derives mPercentage from mCurrentBlock and
     * mBlockNumber, so the caller keeps them consistent; mOperation stays null until setOperation
     * is called.
     */
    private String mServerId;
    private long mTotalSize;
    private int mBlockNumber;
    private int mCurrentBlock;
    private int mPercentage;
    private OP mOperation;

    public String getServerId() {
        return mServerId;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public int getBlockNumber() {
        return mBlockNumber;
    }

    public int getCurrentBlock() {
        return mCurrentBlock;
    }

    public void setServerId(String serverid) {
        mServerId = serverid;
    }

    public void setTotalSize(long totalsize) {
        mTotalSize = totalsize;
    }

    public void setBlockNumber(int blocknumber) {
        mBlockNumber = blocknumber;
    }

    public void setCurrentBlock(int currentblock) {
        mCurrentBlock = currentblock;
    }

    public int getPercentage() {
        return mPercentage;
    }

    public void setPercentage(int percentage) {
        mPercentage = percentage;
    }

    public OP getOperation() {
        return mOperation;
    }

    public void setOperation(OP op) {
        mOperation = op;
    }

}
