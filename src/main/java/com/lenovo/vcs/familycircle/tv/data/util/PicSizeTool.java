/*
 * Rewrites a picture URL so it points at a sized variant of the same image, by replacing the
 * "_src" marker in the last path segment with a size suffix. Both methods take the file name
 * through Uri, swap the marker according to PicSizeType, then join the result to everything up to
 * the last slash of the original string. The three-argument form also picks the suffix by a module
 * index, with the MODULE_ constants serving as column numbers.
 */
package com.lenovo.vcs.familycircle.tv.data.util;

import android.net.Uri;

public class PicSizeTool {
    public static final int MODULE_RCM = 0;
    public static final int MODULE_MSG_SYSTEM = 1;
    public static final int MODULE_MSG_PEER = 2;

    /**
     * 
     * @param picSizeType
     *            : small, middle, big size of picture
     */
    @Deprecated
    public static String getDifferentPicUrl(String srcPicUrl,
            PicSizeType picSizeType) {
        // bid_20130630201000043_ppc_src.png
        Uri srcPicUri = Uri.parse(srcPicUrl);
        // Only the last path segment is rewritten, so a "_src" in a directory name is left alone;
        // String.replace still changes every "_src" inside the file name itself.
        String srcPicFileName = srcPicUri.getLastPathSegment();
        String differentPicFileName = srcPicFileName;
        switch (picSizeType) {
        case BIG:
            differentPicFileName = srcPicFileName.replace("_src", "_tv_big");
            break;

        case MIDDLE:
            differentPicFileName = srcPicFileName.replace("_src", "_tv_middle");
            break;

        case SMALL:
            differentPicFileName = srcPicFileName.replace("_src", "_tv_small");
            break;

        case SRC:
            // do nothing, just get original pic
            break;
        default:
            // do nothing, just get original pic
            break;
        }
        // With no slash in the input, the URL is returned unchanged even if the name was
        // rewritten.
        int lastSepPos = srcPicUrl.lastIndexOf('/');
        if (lastSepPos != -1) {
            String prePicUrl = srcPicUrl.substring(0, lastSepPos + 1);
            srcPicUrl = prePicUrl + differentPicFileName;
        }
        return srcPicUrl;
    }

    public static String getDifferentPicUrl(String srcPicUrl,
            PicSizeType picSizeType, int module) {
        // Rows are BIG, MIDDLE and SMALL, and columns are the module index, so module must be 0 to
        // 2 for those sizes or the lookup throws. For example, "bid_1_ppc_src.png" with MIDDLE and
        // MODULE_MSG_SYSTEM (1) becomes "bid_1_ppc_tv_m.png", while BIG with MODULE_MSG_PEER keeps
        // "_src".
        String differentLevel[][] = {
                { "_tv_big", "_tv_b", "_src" },
                { "_tv_middle", "_tv_m", "_ppw_m" },
                { "_tv_small", "_tv_s", "_ppw_s" },
        };

        // bid_20130630201000043_ppc_src.png
        Uri srcPicUri = Uri.parse(srcPicUrl);
        String srcPicFileName = srcPicUri.getLastPathSegment();
        String differentPicFileName = srcPicFileName;
        switch (picSizeType) {
        case BIG:
            differentPicFileName = srcPicFileName.replace("_src",
                    differentLevel[0][module]);
            break;
        case MIDDLE:
            differentPicFileName = srcPicFileName.replace("_src",
                    differentLevel[1][module]);
            break;
        case SMALL:
            differentPicFileName = srcPicFileName.replace("_src",
                    differentLevel[2][module]);
            break;
        // SRC and any other value leave the name as it is, and module is not read.
        case SRC:
            break;
        default:
            break;
        }
        int lastSepPos = srcPicUrl.lastIndexOf('/');
        if (lastSepPos != -1) {
            String prePicUrl = srcPicUrl.substring(0, lastSepPos + 1);
            srcPicUrl = prePicUrl + differentPicFileName;
        }
        return srcPicUrl;
    }
}
