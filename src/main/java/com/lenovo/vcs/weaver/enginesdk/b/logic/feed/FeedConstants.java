/*
 * Holds shared constants for the feed logic. LOGIC_HOST is the host of the URI that FeedLogic
 * registers. LogicPath values are compared with equals against request URI paths. LogicParam
 * values are the keys passed to WeaverRequest.getParameter. The constants fix only names, not
 * value types.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.feed;

public class FeedConstants {
    public static final String LOGIC_HOST = "feed";;

    public static final class LogicPath {
        /**
         * Each path must match the request path exactly, spelling included, because dispatch in
         * FeedLogic uses equals.
         */
        public static final String SHARE_LIST = "/sharelist";
        public static final String SHARE_LIST_WITH_COMMENTS_AND_PRAISES = "/sharelistWithCommentsAndPraises";
        public static final String SHARE_IS_BINDED = "/shareIsBinded";
        public static final String SHARE_HAS_NEW = "/shareLatest";
        public static final String SHARE_PRAISE_LIST = "/listUserPraise";
        public static final String SHARE_COMMENT_LIST = "/commentlist";
        public static final String SHARE_PRAISE_GET_COUNT = "/coutUserPraise";
    }

    public static final class LogicParam {
        public static final String TOKEN = "token";
        public static final String LAST_ID = "lastId";
        public static final String COUNT_NUMBER = "countNumber";
        public static final String UID = "uid";
        public static final String ALL = "all";
        public static final String SHOW_BINDING = "showBinding";

        public static final String TYPES = "types";
        public static final String OBJ_IDS = "objIds";
        public static final String FIRST_NUMBER = "firstNumber";

        public static final String TYPE = "type";
        /**
         * OBJ_ID ("obj_id") and OBJ_IDS ("objIds") are distinct keys: comment-list requests read
         * OBJ_IDS, while both praise requests read OBJ_ID.
         */
        public static final String OBJ_ID = "obj_id";
    }

    public final static int DEFAULT_MAX_COUNT = Integer.MAX_VALUE;
    /**
     * The combined feed listing sends this fixed count with both its comment request and its
     * praise-count request.
     */
    public final static int PRAISE_MAX_COUNT = 500;

    public final static int TYPE_FROM_PROFILE = 0;
    public final static int TYPE_FROM_FEED = 1;
}
