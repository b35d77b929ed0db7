/*
 * Names the file logic host and its one request path, /upload; LogicParam defines no parameter
 * names.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.file;

public class FileConstants {

    public static final String LOGIC_HOST = "file";

    public final static class LogicPath {
        public final static String UPLOAD = "/upload";
    }

    public final static class LogicParam {

    }
}
