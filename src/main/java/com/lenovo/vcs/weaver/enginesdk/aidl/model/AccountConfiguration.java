package com.lenovo.vcs.weaver.enginesdk.aidl.model;

/**
 * The account SipService registers with the engine.
 */
public class AccountConfiguration {

    /**
     * Every field stays null until set, and nothing checks the number, password or domain.
     */
    private String mPhoneNumber;
    private String mPassword;
    private String mAppDomain;

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getAppDomain() {
        return mAppDomain;
    }

    public void setAppDomain(String appDomain) {
        mAppDomain = appDomain;
    }
}
