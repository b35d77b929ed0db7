/*
 * Gathers the gift logic host name, the four request paths GiftLogic dispatches on, and the
 * parameter keys its handlers read from a request.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.gift;

public class GiftConstants {
    public static final String LOGIC_HOST = "gift";

    public final static class LogicPath {
        public final static String CHECK_NEW = "/gift_checknew";
        public final static String GET_MY_GIFT_LIST = "/gift_list";
        public final static String GET_GIFT_BY_GOUNT = "/gift_gifts";
        public final static String RECEIVE_GIFT = "/gift_receive";
    }

    public final static class LogicParam {
        public final static String TOKEN = "token";
        /**
         * GiftLogic casts id and lastId to Long and countNumber and status to Integer, so callers
         * must store values of exactly those types under these keys.
         */
        public final static String GIFT_ID = "id";
        public final static String LAST_GIFT_ID = "lastId";
        public final static String COUNT_NUMBER = "countNumber";
        public final static String GIFT_STATUS = "status";
    }

}
