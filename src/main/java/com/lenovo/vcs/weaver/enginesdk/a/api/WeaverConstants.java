package com.lenovo.vcs.weaver.enginesdk.a.api;

/**
 * Shared constants for the Weaver SDK layer.
 */
public class WeaverConstants {

    public static final String WEAVER_TAG = "WeaverSDK";

    public static final String WEAVER_SCHEME = "weaver";

    /**
     * Return codes returned to clients for requests.
     */
    public class RequestReturnCode {
        /**
         * The request succeeded without any errors.
         */
        public static final int OK = 200;

        /**
         * The request failed in the server.
         */
        public static final int SERVER_RETURNED_ERROR = 202;

        /**
         * The request was saved in the local database.
         */
        public static final int DATA_SAVED_IN_DB = 800;

        /**
         * The request failed because of a network error.
         */
        public static final int NETWORK_FAILURE = 700;

        /**
         * A local data query failed.
         */
        public static final int DATA_QURERY_FAILURE = 801;

        /**
         * A fatal error occurred.
         */
        public static final int FATAL_ERROR = -999;
    }
}
