/*
 * Image size choices; SRC leaves PicSizeTool URLs unchanged.
 */
package com.lenovo.vcs.familycircle.tv.utils;

public enum PicSizeType {
    BIG, MIDDLE, SMALL, SRC;
}
