/*
 * Holds the host name, request paths and parameter keys that the urge-photo logic matches against
 * incoming weaver request URIs and reads from their parameters.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.urgephoto;

/**
 * 催照的一些常量
 */
public class UrgePhotoConstants {
    /**
     * Used as the URI host when the logic registers itself, so requests addressed to this host
     * reach that handler.
     */
    public static final String LOGIC_HOST = "urgephoto";

    /**
     * SDK内部使用的参数
     */
    public static final class LogicParam {
        public static final String TOKEN = "token";
        /**
         * @Fields friendId : 好友用户ID
         */
        public static final String FRIEND_ID = "friendId";
    }

    /**
     * SDK内部使用的path
     */
    public static final class LogicPath {

        /**
         * 催照
         */
        public static final String URGE_PHOTO = "/share_urgemsg";

        /**
         * 周刊催照业务接口
         */
        public static final String IF_URGE_PHOTO_WEEKLY = "/share_geturge"; // 我是否设置催照他人

        public static final String SET_URGE_PHOTO_WEEKLY = "/share_urgebook"; // 设置催照

        public static final String CANCLE_URGE_PHOTO_WEEKLY = "/share_urgedel"; // 取消催照
    }
}
