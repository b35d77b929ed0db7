/*
 * Extends ContactCloud with a country code and a VIP value. Its constructors pass their arguments
 * straight to the matching ContactCloud constructors and never touch the two new fields.
 */
package com.lenovo.vctl.weaverth.model;

public class SelfshowInfo extends ContactCloud {
    protected String mCountryCode;
    /**
     * Stays 0 unless setVip assigns another value, since no constructor sets it; mCountryCode
     * likewise stays null until setCountryCode runs.
     */
    protected int mVip = 0;

    public SelfshowInfo() {
    }

    public SelfshowInfo(String accountId, String phoneNum, String userName, String namePinyin, String pictrueUrl) {
        super(accountId, phoneNum, userName, namePinyin, pictrueUrl);
    }

    public SelfshowInfo(String accountId, String phoneNum, String userName, String userNamePinyin,
            String alias, String aliasPinyin, String pictrueUrl, int missedCallCount,
            int unreadMsgCount, int gender, int isCommonRelation, int isBlockedRelationship) {
        super(accountId, phoneNum, userName, userNamePinyin, alias, aliasPinyin, pictrueUrl,
                missedCallCount,
                unreadMsgCount, gender, isCommonRelation, isBlockedRelationship);
    }

    public SelfshowInfo(String masterPhone, String contactId, String contactPhone, String userName,
            String namePinyin, String namePinyinAbbr,
            String alias, String aliasPinyin, String aliasPinyinAbbr,
            String pictrueUrl, int gender, int isCommonRelation,
            long createAt, long updateAt, String sid) {
        super(masterPhone, contactId, contactPhone, userName, namePinyin, namePinyinAbbr,
                alias, aliasPinyin, aliasPinyinAbbr, pictrueUrl, gender, isCommonRelation, createAt,
                updateAt, sid);
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public int getVip() {
        return mVip;
    }

    public void setVip(int vip) {
        this.mVip = vip;
    }

    @Override
    public String toString() {
        // Appends only the VIP value to the parent's text; the country code is not included.
        return super.toString() + ", vip=" + mVip;
    }
}
