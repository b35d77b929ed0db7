/*
 * Extends the basic contact with profile details (area code, email, location, birthday, relation,
 * privacy and block flags) and lets it be passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order, and the
 * framework rebuilds instances through the static CREATOR. Static helpers classify a contact.
 * castContactCloudToDetail turns a plain ContactCloud into a detail. getUserType and
 * isMeInOthersFriendList read the relation string. checkMakeCALL chains the phone, user and
 * stranger privacy checks to decide whether a call may be placed.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lenovo.vctl.weaverth.model.area.AreaManager;

public class ContactDetailCloud extends ContactCloud implements Parcelable {
    private String mAreaCode;
    private String mEmail;
    private String mCountry;
    private String mProvince;
    private String mCity;
    private String mBirthYear;
    private String mBirthMonth;
    private String mBirthDay;
    /**
     * Trimmed and compared, case-sensitively, with "friend" and "stranger" by isStranger,
     * getUserType and isMeInOthersFriendList. Any other text matches neither.
     */
    private String mRelation;
    /**
     * A value of 1 means strangers are blocked, as read by isBlockStranger. It starts at 0, so a
     * new instance does not block.
     */
    private int mStrangerShield;
    /**
     * Zero means the phone number is invalid, as read by isValidPhoneNum. It starts at 0, so a
     * fresh instance reports an invalid number until this is set.
     */
    private int phoneNumValid;
    private String mMaritalStatus;
    private String mConstellation;
    private String mProfession;
    private String mSchool;
    private String mCompany;
    /**
     * The -1 start values of these three fields sit outside the 0, 1 and 2 that
     * isValidContactListRelation accepts.
     */
    private int mBlackOther = -1;
    private int mBlackMe = -1;
    private int mContactListRelation = -1;
    /**
     * Holds the same -1 that the three fields above start with.
     */
    public static final int DEFAULT_RELATION_VALUE = -1;

    /**
     * Leaves every field at its default: strings null, shield and phone validity 0, and the three
     * relation ints -1.
     */
    public ContactDetailCloud() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, because each read takes the
     * next value in the parcel. A field added or moved on one side must be changed at the same
     * position on the other, or every later field is read as the wrong value.
     */
    public ContactDetailCloud(final Parcel parcel) {
        accountId = parcel.readString();
        phoneNum = parcel.readString();
        userName = parcel.readString();
        userNamePinyin = parcel.readString();
        alias = parcel.readString();
        aliasPinyin = parcel.readString();
        mPictrueUrl = parcel.readString();
        mGender = parcel.readInt();
        mAreaCode = parcel.readString();
        mEmail = parcel.readString();
        mCountry = parcel.readString();
        mProvince = parcel.readString();
        mCity = parcel.readString();
        mBirthYear = parcel.readString();
        mBirthMonth = parcel.readString();
        mBirthDay = parcel.readString();
        mRelation = parcel.readString();
        mStrangerShield = parcel.readInt();
        isCommonRelation = parcel.readInt();
        sign = parcel.readString();
        mConstellation = parcel.readString();
        mMaritalStatus = parcel.readString();
        mProfession = parcel.readString();
        mSchool = parcel.readString();
        age = parcel.readInt();
        mBlackOther = parcel.readInt();
        mBlackMe = parcel.readInt();
        mContactListRelation = parcel.readInt();
        // Contact type goes through the base class setter. writeToParcel writes it through the
        // base class getter at the same position.
        super.setContactType(parcel.readInt());
        relationDescribe = parcel.readString();
        relationDir = parcel.readInt();
        relationStatus = parcel.readInt();
        relationType = parcel.readInt();
        phoneNumValid = parcel.readInt();
        mCompany = parcel.readString();

    }

    /**
     * Result type of getUserType.
     */
    public static enum USER_TYPE {
        FRIEND, STRANGER, NOT_WEAVER_USER, UNKNOWN;
    }

    /**
     * A null input returns null. A ContactDetailCloud input is returned as the same object, not
     * copied. Any other contact gets a new detail filled from its base getters. Detail-only fields
     * keep their defaults, so phoneNumValid stays 0 and checkMakeCALL on such a result returns
     * INVALID_PHONE_NUM unless setPhoneNumValid is called first.
     */
    public static ContactDetailCloud castContactCloudToDetail(final ContactCloud friend) {
        ContactDetailCloud detail;
        if (null == friend) {
            detail = null;
        } else if (friend instanceof ContactDetailCloud) {
            detail = (ContactDetailCloud) friend;
        } else {
            detail = new ContactDetailCloud();
            detail.setMasterPhone(friend.getMasterPhone());
            detail.setAccountId(friend.getAccountId());
            detail.setPhoneNum(friend.getPhoneNum());
            detail.setUserName(friend.getUserName());
            detail.setUserNamePinyin(friend.getUserNamePinyin());
            detail.setNamePinyinAbbr(friend.getNamePinyinAbbr());
            detail.setAlias(friend.getAlias());
            detail.setAliasPinyin(friend.getAliasPinyin());
            detail.setAliasPinyinAbbr(friend.getAliasPinyinAbbr());
            detail.setMissedCall(friend.getMissedCall());
            detail.setUnreadMsg(friend.getUnreadMsg());
            detail.setInviteTimes(friend.getInviteTimes());
            detail.setState(friend.getState());
            detail.setDevicesInfo(friend.getDevicesInfo());
            detail.setSign(friend.getSign());
            detail.setIsDelete(friend.isDelete());
            detail.setAge(friend.getAge());
            detail.setRelationId(friend.getRelationId());
            detail.setIsCommonRelation(friend.getIsCommonRelation());
            detail.setCreateTime(friend.getCreateTime());
            detail.setUpdateAt(friend.getUpdateAt());
            detail.setIsBlocked(friend.getIsBlocked());
            detail.setGroup(friend.getGroup());
            detail.setContactType(friend.getContactType());
            detail.setRelationDescribe(friend.getRelationDescribe());
            detail.setRelationDir(friend.getRelationDir());
            detail.setRelationStatus(friend.getRelationStatus());
            detail.setRelationType(friend.getRelationType());
            detail.setGender(friend.getGender());
            detail.setPictrueUrl(friend.getPictrueUrl());
        }

        return detail;
    }

    /**
     * Accepts only 0, 1 and 2. The -1 default, or any other number, returns false.
     */
    public static boolean isValidContactListRelation(final int relation) {
        return 1 == relation
                || 2 == relation
                || 0 == relation;
    }

    /**
     * A null relation gives false. " stranger " is trimmed and gives true, while "Stranger" gives
     * false because the match is case-sensitive.
     */
    public boolean isStranger() {
        return (null != getRelation()) && getRelation().trim().equals("stranger");
    }

    public boolean isBlockStranger() {
        return getStrangerShield() == 1;
    }

    /**
     * Any nonzero value, negative ones included, counts as valid.
     */
    public boolean isValidPhoneNum() {
        return 0 != getPhoneNumValid();
    }

    public static enum MAKE_CALL_CHECK_RESULT {
        INVALID_PHONE_NUM, NOT_WEAVER_USER, PRIVACY_NOT_ALLOW, SUCCESS;
    }

    /**
     * detail must not be null, because the first check calls it at once. The checks run in a fixed
     * order and the first failure wins. An invalid number on a non-user therefore returns
     * INVALID_PHONE_NUM, not NOT_WEAVER_USER.
     */
    public static MAKE_CALL_CHECK_RESULT checkMakeCALL(final ContactDetailCloud detail) {
        if (!detail.isValidPhoneNum()) {
            return MAKE_CALL_CHECK_RESULT.INVALID_PHONE_NUM;
        } else if (ContactCloud.isNotWeaverUser(detail)) {
            return MAKE_CALL_CHECK_RESULT.NOT_WEAVER_USER;
        } else if (detail.isStranger() && detail.isBlockStranger()) {
            return MAKE_CALL_CHECK_RESULT.PRIVACY_NOT_ALLOW;
        }
        return MAKE_CALL_CHECK_RESULT.SUCCESS;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public void setAreaCode(String areaCode) {
        mAreaCode = areaCode;
    }

    /**
     * A null or empty area code returns null without a lookup. Otherwise the text comes from
     * AreaManager.readArea for the given language.
     */
    public String getAreaContent(final AreaManager.LANGUAGE language) {
        String ret = null;
        if (null != mAreaCode && !mAreaCode.isEmpty())
            ret = AreaManager.readArea(mAreaCode, language);
        return ret;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getBirthYear() {
        return mBirthYear;
    }

    public void setBirthYear(String birthYear) {
        mBirthYear = birthYear;
    }

    public String getBirthMonth() {
        return mBirthMonth;
    }

    public void setBirthMonth(String birthMonth) {
        mBirthMonth = birthMonth;
    }

    public String getBirthDay() {
        return mBirthDay;
    }

    public void setBirthDay(String birthDay) {
        mBirthDay = birthDay;
    }

    public String getRelation() {
        return mRelation;
    }

    public void setRelation(String relation) {
        mRelation = relation;
    }

    public int getStrangerShield() {
        return mStrangerShield;
    }

    public void setStrangerShield(int strangerShield) {
        mStrangerShield = strangerShield;
    }

    public int getPhoneNumValid() {
        return phoneNumValid;
    }

    public void setPhoneNumValid(int phoneNumValid) {
        this.phoneNumValid = phoneNumValid;
    }

    public String getConstellation() {
        return mConstellation;
    }

    public void setConstellation(String mConstellation) {
        this.mConstellation = mConstellation;
    }

    public String getMaritalStatus() {
        return mMaritalStatus;
    }

    public void setMaritalStatus(String mMaritalStatus) {
        this.mMaritalStatus = mMaritalStatus;
    }

    public String getProfession() {
        return mProfession;
    }

    public void setProfession(String mProfession) {
        this.mProfession = mProfession;
    }

    public String getSchool() {
        return mSchool;
    }

    public void setSchool(String mSchool) {
        this.mSchool = mSchool;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String mCompany) {
        this.mCompany = mCompany;
    }

    public int getBlackOther() {
        return mBlackOther;
    }

    public void setBlackOther(int mBlackOther) {
        this.mBlackOther = mBlackOther;
    }

    public int getBlackMe() {
        return mBlackMe;
    }

    public void setBlackMe(int mBlackMe) {
        this.mBlackMe = mBlackMe;
    }

    public int getContactListRelation() {
        return mContactListRelation;
    }

    public void setContactListRelation(int mContactListRelation) {
        this.mContactListRelation = mContactListRelation;
    }

    @Override
    public String toString() {
        return super.toString() + "FriendDetailCloud [phoneNum=" + phoneNum + ", accountId=" + accountId
                + ", userName=" + userName + ", alias=" + alias + ", pictrueUrl=" + mPictrueUrl + ", gender="
                + mGender + "], areaCode=" + mAreaCode + "], email=" + mEmail + "], country=" + mCountry
                + "], province=" + mProvince + "], city=" + mCity + "], birthYear=" + mBirthYear + "], birthMonth="
                + mBirthMonth + "], birthDay=" + mBirthDay + "], relation=" + mRelation + "], strangerShield="
                + mStrangerShield + "], maritalStatus=" + mMaritalStatus + "], constellation=" + mConstellation
                + "], profession=" + mProfession + "], school=" + mSchool + "], company=" + mCompany + ", blackOther:"
                + mBlackOther + ", blackMe:" + mBlackMe + ", ContactListRelation:" + mContactListRelation + "]";
    }

    @Override
    public int describeContents() {
        // A result of 0 tells the framework the parcelled data holds no special objects such as
        // file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor's read order. Values set through setMasterPhone,
        // setNamePinyinAbbr, setUnreadMsg and similar setters are not written here, so the Parcel
        // constructor cannot restore them.
        dest.writeString(accountId);
        dest.writeString(phoneNum);
        dest.writeString(userName);
        dest.writeString(userNamePinyin);
        dest.writeString(alias);
        dest.writeString(aliasPinyin);
        dest.writeString(mPictrueUrl);
        dest.writeInt(mGender);
        dest.writeString(mAreaCode);
        dest.writeString(mEmail);
        dest.writeString(mCountry);
        dest.writeString(mProvince);
        dest.writeString(mCity);
        dest.writeString(mBirthYear);
        dest.writeString(mBirthMonth);
        dest.writeString(mBirthDay);
        dest.writeString(mRelation);
        dest.writeInt(mStrangerShield);
        dest.writeInt(isCommonRelation);
        dest.writeString(sign);
        dest.writeString(mConstellation);
        dest.writeString(mMaritalStatus);
        dest.writeString(mProfession);
        dest.writeString(mSchool);
        dest.writeInt(age);
        dest.writeInt(mBlackOther);
        dest.writeInt(mBlackMe);
        dest.writeInt(mContactListRelation);
        dest.writeInt(super.getContactType());
        dest.writeString(relationDescribe);
        dest.writeInt(relationDir);
        dest.writeInt(relationStatus);
        dest.writeInt(relationType);
        dest.writeInt(phoneNumValid);
        dest.writeString(mCompany);
    }

    /**
     * The framework finds this static field by its name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ContactDetailCloud> CREATOR = new Parcelable.Creator<ContactDetailCloud>() {
        @Override
        public ContactDetailCloud createFromParcel(Parcel source) {
            return new ContactDetailCloud(source);
        }

        @Override
        public ContactDetailCloud[] newArray(int i) {
            // Returns an array of nulls for the framework to fill.
            return new ContactDetailCloud[i];
        }
    };

    /**
     * The checks run in order. A null detail gives UNKNOWN. An account id of "-1" gives
     * NOT_WEAVER_USER whatever the relation, so "-1" with relation "friend" is still
     * NOT_WEAVER_USER. After that the trimmed relation picks FRIEND or STRANGER, and a null or
     * other relation stays UNKNOWN.
     */
    public static USER_TYPE getUserType(final ContactDetailCloud detail) {
        USER_TYPE type = USER_TYPE.UNKNOWN;

        if (null == detail) {
            type = USER_TYPE.UNKNOWN;
        } else if ("-1".equals(detail.getAccountId())) {
            type = USER_TYPE.NOT_WEAVER_USER;
        } else if ((null != detail.getRelation()) && detail.getRelation().trim().equals("friend")) {
            type = USER_TYPE.FRIEND;
        } else if ((null != detail.getRelation()) && detail.getRelation().trim().equals("stranger")) {
            type = USER_TYPE.STRANGER;
        }

        return type;
    }

    /**
     * Returns true unless the trimmed relation is exactly "stranger". A null detail or a null
     * relation also counts as true, so for a non-null detail this is the negation of isStranger.
     */
    public static boolean isMeInOthersFriendList(final ContactDetailCloud detail) {
        return (null == detail) || (null == detail.getRelation()) || !detail.getRelation().trim().equals("stranger");
    }

}
