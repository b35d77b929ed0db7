/*
 * Holds the values passed through account registration and sign-in steps: passport, country code,
 * a token string kept as mLpsutgt, check code, password, two random codes, captcha, user name and
 * gender. Each constructor fills only the subset one step uses. Every other field stays null, or 0
 * for gender, until a setter assigns it. It is a plain mutable holder with no checks on any value.
 */
package com.lenovo.vctl.weaverth.model;

public class RegisterInfo {

    private String mCountryCode;
    private String mPassport;
    private String mLpsutgt;
    private String mCheckCode;
    private String mPassword;
    private String mRandomCode;
    private String mCaptchaRandomCode;
    private String mCaptcha;
    
    private String mUserName;
    /**
     * Remains 0 whenever a constructor without a gender argument is used.
     */
    private int mGender;

    public RegisterInfo() {

    }

    public RegisterInfo(String passport, String countryCode) {
        mPassport = passport;
        mCountryCode = countryCode;
    }

    public RegisterInfo(String passport, String countryCode, String lpsutgt) {
        mPassport = passport;
        mCountryCode = countryCode;
        mLpsutgt = lpsutgt;
    }

    public RegisterInfo(String passport, String countryCode, String lpsutgt,
            String checkCode) {
        mPassport = passport;
        mCountryCode = countryCode;
        mLpsutgt = lpsutgt;
        mCheckCode = checkCode;
    }
    
    /**
     * Stores randomCode as the captcha random code, not as mRandomCode. The trailing boolean gives
     * this constructor a signature distinct from the four-string one above, which has the same
     * string parameter types.
     */
    public RegisterInfo(String passport, String countryCode, String captcha,
            String randomCode, boolean isCaptchaResendVoicecode) {
        mPassport = passport;
        mCountryCode = countryCode;
        mCaptcha = captcha;
        mCaptchaRandomCode = randomCode;
    }
    
    /**
     * Fills the profile-related fields but leaves passport and country code null. The fourth
     * argument is stored as the password.
     */
    public RegisterInfo(String lpsutgt,
            String randomCode, String userName, String passport, int gender) {
        mLpsutgt = lpsutgt;
        mRandomCode = randomCode;
        mUserName = userName;
        mPassword = passport;
        mGender = gender;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public String getPassport() {
        return mPassport;
    }

    public void setPassport(String mPassport) {
        this.mPassport = mPassport;
    }

    public String getLpsutgt() {
        return mLpsutgt;
    }

    public void setLpsutgt(String mLpsutgt) {
        this.mLpsutgt = mLpsutgt;
    }

    public String getCheckCode() {
        return mCheckCode;
    }

    public void setCheckCode(String mCheckCode) {
        this.mCheckCode = mCheckCode;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public String getRandomCode() {
        return mRandomCode;
    }

    public void setRandomCode(String mRandomCode) {
        this.mRandomCode = mRandomCode;
    }

    public String getCaptchaRandomCode() {
        return mCaptchaRandomCode;
    }

    public void setCaptchaRandomCode(String mCaptchaRandomCode) {
        this.mCaptchaRandomCode = mCaptchaRandomCode;
    }


    public String getCaptcha() {
        return mCaptcha;
    }

    public void setCaptcha(String mCaptcha) {
        this.mCaptcha = mCaptcha;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int mGender) {
        this.mGender = mGender;
    }
}
