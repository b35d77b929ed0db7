package com.lenovo.vctl.weaverth.model.json;

import java.util.List;

/**
 * Base of the replies that Gson maps: the server's status and error fields. It is not abstract,
 * because a reply with no more than these fields is parsed into this class itself.
 */
public class AbstractJsonModel {

    private String status;
    /**
     * The field names match the reply's JSON keys, which Gson maps by name.
     */
    private String error_code;
    private String error_info;
    /**
     * Transient, so Gson neither fills it from nor writes it to JSON; the caller sets it after the
     * request.
     */
    private transient boolean reqSuccess;

    public String getStatus() {
        return status;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_info() {
        return error_info;
    }

    public boolean isReqSuccess() {
        return reqSuccess;
    }

    public void setReqSuccess(boolean reqSuccess) {
        this.reqSuccess = reqSuccess;
    }

    /**
     * The list a reply carries; a reply with none has null.
     */
    public List<?> getMessages() {
        // Subclasses whose reply carries a list override this; the base has none.
        return null;
    }
}
