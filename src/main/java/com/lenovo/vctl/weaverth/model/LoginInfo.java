/*
 * Carries what a register or login request needs: passport, password, an optional country code,
 * captcha fields, account type, device description, app key, secret and domain for third-party
 * accounts, and an API version. The constructors fix the starting account type. isLegal checks the
 * required fields and logs toString, which masks the password and the app secret.
 */
package com.lenovo.vctl.weaverth.model;

import com.lenovo.vctl.weaverth.base.util.Logger;

public class LoginInfo {
    private static final String TAG = "LoginInfo";

    /**
     * Each constant carries a fixed int code that getType returns; this class does not read the
     * codes anywhere else.
     */
    public enum LOGIN_TYPE {
        SERVICE_CREATE(100), SETTING_LOGIN(201), SETTING_LOGOUT(
                202), LENOVO_LOGIN(301), WEAVER_LOGIN(302), DEFAULT_LOGIN(303), LOGIN_AGAIN(
                304), NET_CHANGE(400), WEAVER_START(500), UNBIND_LOGIN(600), OOBE_START(
                        700);

        private int mType;

        LOGIN_TYPE(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

    };

    /**
     * Account types run from 0 to 3. The constructors and setAccountType range-check against these
     * constants, but with different bounds.
     */
    public static final int ACCOUNT_TYPE_SETTING = 0;
    public static final int ACCOUNT_TYPE_WEAVER = 1;
    public static final int ACCOUNT_TYPE_DEFAULT = 2;
    public static final int ACCOUNT_TYPE_THIRD = 3;

    /**
     * The device fields keep these defaults until their setters replace them.
     */
    private String mDeviceCategory = "dc";
    private String mDeviceFamily = "df";
    private String mDeviceId = "00000000000000";
    private String mDeviceIdType = "sn";
    private String mDeviceModel = "dm";
    private String mDeviceVendor = "dv";
    private String mSource = "s";

    private String mPassport = null;
    private String mCountryCode = null;
    private String mPassword = null;
    private int mAccountType = ACCOUNT_TYPE_SETTING;
    private String mCaptcha;
    private String mRandomNumForCaptcha;

    private String mAppKey = null;
    private String mAppSecret = null;
    private String mAppDomain = null;

    private String mAPIVersion = null;

    public LoginInfo(String passport, String password) {
        // Delegates with ACCOUNT_TYPE_WEAVER as the type.
        this(passport, password, ACCOUNT_TYPE_WEAVER);
    }

    public LoginInfo(String passport, String password, int type) {
        mPassport = passport;
        mPassword = password;
        // An out-of-range type falls back to WEAVER, so for example 7 or -1 stores 1.
        if (type < ACCOUNT_TYPE_SETTING || type > ACCOUNT_TYPE_THIRD) {
            type = ACCOUNT_TYPE_WEAVER;
        }
        mAccountType = type;
    }
    
    /**
     * Behaves like the three-argument constructor plus a country code, with the same fallback to
     * WEAVER.
     */
    public LoginInfo(String countryCode, String passport, String password, int type) {
        mCountryCode = countryCode;
        mPassport = passport;
        mPassword = password;
        if (type < ACCOUNT_TYPE_SETTING || type > ACCOUNT_TYPE_THIRD) {
            type = ACCOUNT_TYPE_WEAVER;
        }
        mAccountType = type;
    }

    /**
     * The type is always set to ACCOUNT_TYPE_THIRD, which makes isLegal require all three app
     * fields.
     */
    public LoginInfo(String passport, String password, String appKey,
            String appSecret, String appDomain) {
        mPassport = passport;
        mPassword = password;
        mAppKey = appKey;
        mAppSecret = appSecret;
        mAppDomain = appDomain;
        mAccountType = ACCOUNT_TYPE_THIRD;
    }

    public String getDeviceCategory() {
        return mDeviceCategory;
    }

    public void setDeviceCategory(String category) {
        mDeviceCategory = category;
    }

    public String getDeviceFamily() {
        return mDeviceFamily;
    }

    public void setDeviceFamily(String family) {
        mDeviceFamily = family;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String id) {
        mDeviceId = id;
    }

    public String getDeviceIdType() {
        return mDeviceIdType;
    }

    public void setDeviceIdType(String idType) {
        mDeviceIdType = idType;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public void setDeviceModel(String model) {
        mDeviceModel = model;
    }

    public String getDeviceVendor() {
        return mDeviceVendor;
    }

    public void setDeviceVendor(String vendor) {
        mDeviceVendor = vendor;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getPassport() {
        return mPassport;
    }

    public void setPassport(String passport) {
        mPassport = passport;
    }
    
    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public int getAccountType() {
        return mAccountType;
    }
    
    public String getCaptcha() {
        return mCaptcha;
    }
    
    public void setCaptcha(String captcha) {
        mCaptcha = captcha;
    }
    
    public String getRandomNumForCaptcha() {
        return mRandomNumForCaptcha;
    }

    public void setRandomNumForCaptcha(String randomNum) {
        mRandomNumForCaptcha = randomNum;
    }

    public void setAccountType(int type) {
        // Uses a narrower range than the constructors: only 0 to 2 are kept, and anything else,
        // including ACCOUNT_TYPE_THIRD, becomes ACCOUNT_TYPE_SETTING. For example,
        // setAccountType(3) stores 0, so only a constructor can produce the third-party type.
        if (type < ACCOUNT_TYPE_SETTING || type > ACCOUNT_TYPE_DEFAULT) {
            type = ACCOUNT_TYPE_SETTING;
        }
        mAccountType = type;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public String getAppDomain() {
        return mAppDomain;
    }

    public void setAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public void setAppSecret(String mAppSecret) {
        this.mAppSecret = mAppSecret;
    }

    public void setAppDomain(String mAppDomain) {
        this.mAppDomain = mAppDomain;
    }

    public String getAPIVersion() {
        return mAPIVersion;
    }

    public void setAPIVersion(String version) {
        this.mAPIVersion = version;
    }
    @Override
    public String toString() {
        // Writes XXXXXX in place of the password and the app secret, and leaves out the country
        // code, captcha and device fields; isLegal writes this string to the debug log.
        return "type:" + mAccountType + ", passport:" + mPassport
                + ", password:XXXXXX" + ", appKey:" + mAppKey + ", appSecret:XXXXXX"
                + ", appDomain:" + mAppDomain;
    }

    /**
     * Logs the masked summary, then rejects a null passport or password. For third-party accounts
     * it also rejects a null app key, secret or domain. Only null is checked, so empty strings
     * pass.
     */
    public boolean isLegal() {
        Logger.d(TAG, "register or login info:" + toString());
        if (mPassport == null || mPassword == null) {
            Logger.w(TAG, "Passport or Password is null");
            return false;
        }

        if (mAccountType == ACCOUNT_TYPE_THIRD) {
            if (mAppKey == null || mAppSecret == null || mAppDomain == null) {
                Logger.w(TAG,
                        "This is third party uaser, appKey or appSecret or appDomain is null");
                return false;
            }
        }
        return true;
    }

}
