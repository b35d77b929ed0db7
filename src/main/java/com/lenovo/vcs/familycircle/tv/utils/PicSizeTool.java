/*
 * Derives a sized variant of an image URL. It replaces "_src" in the last path segment with a size
 * suffix, then joins the result to the original URL up to its last '/'. The three-argument form
 * picks the suffix by size row and module column.
 */
package com.lenovo.vcs.familycircle.tv.utils;

import android.net.Uri;

public class PicSizeTool {

    public static final int MODULE_RCM = 0;//推荐模块
    public static final int MODULE_MSG_SYSTEM = 1;//消息模块（系统消息）
    public static final int MODULE_MSG_PEER = 2;//消息模块(对话)

    /**
     * Uses the same suffixes as the MODULE_RCM column of the newer overload.
     */
    @Deprecated
    public static String getDifferentPicUrl(String srcUrl, PicSizeType sizeType) {
        Uri uri = Uri.parse(srcUrl);
        String name = uri.getLastPathSegment();

        switch(sizeType) {
            case BIG:
                name = name.replace("_src","_tv_big");
                break;
            case MIDDLE:
                name = name.replace("_src","_tv_middle");
                break;
            case SMALL:
                name = name.replace("_src","_tv_small");
                break;
            default:
                break;
        }

        int pos = srcUrl.lastIndexOf('/');

        if (pos != -1) {
            String prefix = srcUrl.substring(0, pos + 1);
            srcUrl = prefix + name;
        }
        return srcUrl;
    }

    public static String getDifferentPicUrl(String srcUrl, PicSizeType sizeType, int module) {

        // Rows are BIG, MIDDLE and SMALL; columns are MODULE_RCM (0), MODULE_MSG_SYSTEM (1) and
        // MODULE_MSG_PEER (2). A module outside 0–2 throws ArrayIndexOutOfBoundsException. For
        // example, SMALL with MODULE_MSG_PEER turns "a_src.jpg" into "a_ppw_s.jpg".
        String[][] labels = {
                {"_tv_big", "_tv_b", "_src"},
                {"_tv_middle", "_tv_m", "_ppw_m"},
                {"_tv_small", "_tv_s", "_ppw_s"}};

        Uri uri = Uri.parse(srcUrl);
        // The URL must have a path, since replace is called on this segment. A name without "_src"
        // comes through unchanged.
        String name = uri.getLastPathSegment();

        // SRC falls to default and keeps the original name.
        switch(sizeType) {
            case BIG:
                name = name.replace("_src",labels[0][module]);
                break;
            case MIDDLE:
                name = name.replace("_src",labels[1][module]);
                break;
            case SMALL:
                name = name.replace("_src",labels[2][module]);
                break;
            default:
                break;
        }

        // The prefix keeps the slash. If the URL has no '/', it is returned as given and the
        // computed name is dropped.
        int pos = srcUrl.lastIndexOf('/');

        if (pos != -1) {
            String prefix = srcUrl.substring(0, pos + 1);
            srcUrl = prefix + name;
        }

        return srcUrl;
    }
}
