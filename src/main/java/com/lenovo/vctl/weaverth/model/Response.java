/*
 * Pairs a result with an optional WeaverException. Instances are built only through result(), and
 * both fields are final.
 */
package com.lenovo.vctl.weaverth.model;

import com.lenovo.vctl.weaverth.cloud.WeaverException;

public class Response<T> {

    public final T result;
    public final WeaverException exception;
    
    public static <T> Response<T> result(T result, WeaverException e) {
        return new Response<T>(result, e);
    }

    public boolean isSuccess() {
        return exception == null;
    }

    /**
     * Also true when an exception exists but its getErrorCode() returns null, in which case
     * isSuccess is false.
     */
    public boolean isServerSuccess() {
        return (exception == null)
                || (exception != null && (exception.getErrorCode() == null));
    }

    private Response(T result, WeaverException e) {
        this.result = result;
        this.exception = e;
    }
}
