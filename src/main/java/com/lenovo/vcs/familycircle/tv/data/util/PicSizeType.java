/*
 * Picture size variants chosen in PicSizeTool; SRC selects the unchanged original.
 */
package com.lenovo.vcs.familycircle.tv.data.util;

public enum PicSizeType {
	BIG,MIDDLE,SMALL,SRC
}
