package com.lenovo.vcs.familycircle.tv.data.serverapi;

/**
 * 内部错误
 */


public enum InternalErrorCode {
    /**
     * The values carry no details, so callers tell errors apart only by the constant.
     */
    NO_URL_FOUND,           // 地址错误，getConfig JSON迭代解析异常
    OTHER                   // 其他异常
}
