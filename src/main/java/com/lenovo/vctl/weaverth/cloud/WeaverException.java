/*
 * Checked exception for this code's cloud calls, carrying a string code and message next to the
 * standard cause. It also offers public code and message constants for the failure kinds callers
 * report, plus a free-form backup string.
 */
package com.lenovo.vctl.weaverth.cloud;

public class WeaverException extends Exception {

    private static final long serialVersionUID = -3725577038376959119L;

    private static final String mExceptionInfo = "unknown exception"; // NON-NLS

    private String mExceptionCode = null;

    private String mErrorCode = null;

    private String mErrorInfo = null;

    private String mBackup;

    public static final String LOCAL_ERROR_USER_EXIST = "LOCAL_ERROR_0100";

    public static final String ERROR_NET_CODE = "ERROR_11111";

    public static final String ERROR_NET_MSG = "Net work error";

    public static final String ERROR_TIMEOUT_CODE = "ERROR_11112";
    
    public static final String ERROR_TIMEOUT_MSG = "Socket Timeout";

    public static final String ERROR_HOST_CODE = "ERROR_99999";

    public static final String ERROR_HOST_MSG = "Host error";

    public static final String ERROR_NULL_CODE = "ERROR_99998";

    public static final String ERROR_NULL_MSG = "Host null data";
    
    public static final String ERROR_TIMEMISMATCH_CODE = "ERROR_99997";
    
    public static final String ERROR_PHONE_NET_CODE = "ERROR_33333";

    public static final String ERROR_PHONE_NET_MSG = "Phone net work error";

    public static final String ERROR_UNKNOWN_CODE = "ERROR_00000";

    public static final String ERROR_MSG_HTTP_URL_NULL = "Http url null";

    public static final String ERROR_SAME_CODE = "ERROR_88888";

    public static final String ERROR_SAME_MSG = "Same data";

    /**
     * Wraps another exception and reuses its message; both code fields stay null, so getCode
     * reports ERROR_UNKNOWN_CODE.
     */
    public WeaverException(Exception cause) {
        super(cause.getMessage(), cause);
    }

    /**
     * A null msg makes the message "unknown exception", and a null err makes the exception code
     * ERROR_UNKNOWN_CODE. mErrorCode and mErrorInfo keep the raw arguments, so getErrorCode and
     * getErrorInfo can still return null.
     */
    public WeaverException(String err, String msg) {
        super((msg == null) ? mExceptionInfo : msg);
        mExceptionCode = (err == null) ? ERROR_UNKNOWN_CODE : err;
        mErrorCode = err;
        mErrorInfo = msg;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public String getCode() {
        // Never returns null; it falls back to ERROR_UNKNOWN_CODE for exceptions built from a
        // cause.
        return (mExceptionCode == null) ? ERROR_UNKNOWN_CODE : mExceptionCode;
    }

    public void setBackup(String bak) {
        mBackup = bak;
    }

    public String getBackup() {
        return mBackup;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }
}
