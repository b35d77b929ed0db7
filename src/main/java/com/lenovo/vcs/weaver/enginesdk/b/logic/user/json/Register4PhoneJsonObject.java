package com.lenovo.vcs.weaver.enginesdk.b.logic.user.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

public class Register4PhoneJsonObject extends AbstractJsonObject {

    private String lpsUtgt;
    private String mobileNo;

    public String getLpsUtgt() {
        return lpsUtgt;
    }

    public void setLpsUtgt(String lpsUtgt) {
        this.lpsUtgt = lpsUtgt;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
