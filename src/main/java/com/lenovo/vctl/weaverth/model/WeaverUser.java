/*
 * Pairs a mobile number with the isWeaverUser flag. Both start as null and false until their
 * setters are called.
 */
package com.lenovo.vctl.weaverth.model;

public class WeaverUser {

    private String mobileNo;
    private boolean isWeaverUser;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public boolean isWeaverUser() {
        return isWeaverUser;
    }

    public void setWeaverUser(boolean isWeaverUser) {
        this.isWeaverUser = isWeaverUser;
    }

    public String toString() {
        return "WeaverUser [mobile=" + mobileNo + ", isWeaverUser=" + isWeaverUser + "]";
    }


}
