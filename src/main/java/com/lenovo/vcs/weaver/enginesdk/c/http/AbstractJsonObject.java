package com.lenovo.vcs.weaver.enginesdk.c.http;

import java.io.Serializable;

/**
 * Base of the server's JSON answers: a failed call answers with only error_code and error_info.
 */
public class AbstractJsonObject implements Serializable {

    private String error_code;

    private String error_info;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }
}
