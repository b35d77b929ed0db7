package com.lenovo.vctl.weaverth.file;

/**
 * How a download is cut into blocks that are fetched in parallel.
 */
public class FileBlock {

    /**
     * One way to cut a file: each rate is the share of the file size of one block; one more block
     * takes the rest. FileHandleService picks FOUR for the largest files, then ONE, TWO, and THREE for
     * the smallest.
     */
    public enum BLOCK_TYPE {
        /**
         * The rates plus the last block add up to one: ONE is four quarters, TWO two halves, THREE
         * one whole block, FOUR eight eighths.
         */
        ONE(1, 0.25f, 0.25f, 0.25f),
        TWO(2, 0.5f),
        THREE(3),
        FOUR(4, 0.125f, 0.125f, 0.125f, 0.125f, 0.125f, 0.125f, 0.125f);

        private final int mType;
        private final float[] mBlockInfo;

        BLOCK_TYPE(int type, float... blockInfo) {
            mType = type;
            mBlockInfo = blockInfo;
        }

        /** The value stored with a download's progress, to find the type again when it resumes. */
        public int getType() {
            return mType;
        }

        /** The number of blocks cut by rate, without the last block. */
        public int getBlockNum() {
            // This is 3 for ONE, which makes four blocks in all, and 0 for THREE.
            return mBlockInfo.length;
        }

        /**
         * The array itself is returned, so changing it changes the type for every download.
         */
        public float[] getBlockInfo() {
            return mBlockInfo;
        }
    }
}
