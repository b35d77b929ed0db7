/*
 * Rewrites picture URLs to select a size and device variant. For a network address, the last
 * "_src" marker is replaced with the chosen device and size suffixes; other strings are returned
 * as they are.
 */
package com.lenovo.vctl.weaverth.model;

public class Picture {
    private static final String SOURCE = "_src";
    public static final String SIZE_SMALL = "_s";
    public static final String SIZE_MID = "_m";
    public static final String SIZE_BIG = "_b";
    public static final String DEVICE_TV = "_tv";
    public static final String DEVICE_PHONE = "_tel";
    public static final String PIC_WALL_SIZE_SMALL="_ppw_s";// 条目图片对应上去
    public static final String PIC_WALL_SIZE_MID="_ppw_m";// 条目详情图片
    public static final String PIC_FEED_SIZE_SMALL="_shr_s";// 分享图片对应小的
    // 系统自带资源的地址开头
    public static final String SYSTEM_ASSET_HEAD = "P";

    // 网络地址
    public static final String HTTP = "http";

    /**
     * Pairs a device suffix with a size suffix. The picture-wall and feed entries use an empty
     * device, so only their size suffix is inserted.
     */
    public enum PICTURE {
        TV_SMALL(DEVICE_TV, SIZE_SMALL), TV_MID(DEVICE_TV, SIZE_MID), TV_BIG(
                DEVICE_TV, SIZE_BIG), PHONE_SMALL(DEVICE_PHONE, SIZE_SMALL), PHONE_MID(
                DEVICE_PHONE, SIZE_MID), PHONE_BIG(DEVICE_PHONE, SIZE_BIG),PHONE_PIC_WALL_MID("",PIC_WALL_SIZE_MID),
                PHONE_PIC_WALL_SMALL("",PIC_WALL_SIZE_SMALL),PHONE_PIC_FEED_SMALL("",PIC_FEED_SIZE_SMALL);

        private String mDevice;
        private String mSize;

        PICTURE(String device, String size) {
            mDevice = device;
            mSize = size;
        }

        public String getDevice() {
            return mDevice;
        }

        public String getSize() {
            return mSize;
        }
    }

    /**
     * A null or blank url returns null. A url not starting with "http", or lacking "_src", is
     * returned unchanged. For example, an http url ending in "name_src.jpg" becomes
     * "name_tel_m.jpg" with PHONE_MID.
     */
    public static String getPictureUrl(String url, PICTURE type) {
        if (url == null || url.trim().isEmpty()) {
            url = null;
        } else if (url.startsWith(HTTP)) { // 网络地址
            // lastIndexOf means only the final "_src" is replaced, so an earlier "_src" elsewhere
            // in the address is kept.
            int index = url.lastIndexOf(SOURCE);
            if (index != -1) {
                url = url.substring(0, index) + type.getDevice()
                        + type.getSize() + url.substring(index + SOURCE.length());
            }
        }
        return url;
    }
}
