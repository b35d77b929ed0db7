/*
 * A plain holder for one candidate friend entry: two phone numbers, relation and sub-relation
 * codes, a display name with its pinyin forms, a group, a common-friend count, a picture URL and
 * an update time. Only its setters change it, and getSuitablePicture is its one derived value.
 */
package com.lenovo.vctl.weaverth.model;

public class NewFriendCacheEntity {

    public static final int DELETE_WEAVER_USER = 1;

    /**
     * Codes for the relation field; setRelation stores any int without checking it against these.
     */
    public static final int RELATION_NOT_WEAVER_USER = 0;
    public static final int RELATION_WEAVER_USER = 1;
    public static final int RELATION_ALREADY_ADDED = 2;
    public static final int RELATION_ADDING = 3;

    /**
     * Codes for mGroup; setGroup likewise stores any int unchecked.
     */
    public static final int GROUP_NEW_FRIEND = 0;
    public static final int GROUP_ADRESS_BOOK_COTNACT = 1;

    private String mAccountMobileNum; // mobile number
    private String mMobileNum; // mobile number
    private int relation; // relation status
    /**
     * A boxed Long that starts null; setUpdateAt boxes its long argument into it.
     */
    private Long updateAt;
    private String mPictrueUrl;
    private String mDisplayName; // DisplayName
    private String mDisplayNamePinyin; // pinyin of DisplayName
    private String mFirstAlphaPinyin;
    private int mGroup;
    private int mSameFriendCount;
    private String letter;
    /**
     * Unlike updateAt, this is a primitive, so it reads as 0 until setUserId is called.
     */
    private long userId;
    private int gender;
    private int mSubRelation;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getSubRelation() {
        return mSubRelation;
    }

    public void setSubRelation(int subRelation) {
        this.mSubRelation = subRelation;
    }

    public int getSameFriendCount() {
        return mSameFriendCount;
    }

    public void setSameFriendCount(int count) {
        this.mSameFriendCount = count;
    }

    public String getFirstAlphaPinyin() {
        return this.mFirstAlphaPinyin;
    }

    public void setFirstAlphaPinyin(String firstAlphaPinyin) {
        this.mFirstAlphaPinyin = firstAlphaPinyin;
    }

    public String getDisplayNamePinyin() {
        return mDisplayNamePinyin;
    }

    public void setDisplayNamePinyin(String spell) {
        this.mDisplayNamePinyin = spell;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public int getGroup() {
        return mGroup;
    }

    public void setGroup(int group) {
        this.mGroup = group;
    }

    public void setAccountMobileNum(String accountMobileNum) {
        this.mAccountMobileNum = accountMobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mMobileNum = mobileNum;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setPictrueUrl(String pictrueUrl) {
        this.mPictrueUrl = pictrueUrl;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getAccountMboileNum() {
        return mAccountMobileNum;
    }

    public String getMobileNum() {
        return mMobileNum;
    }

    public int getRelation() {
        return relation;
    }

    public String getPictrueUrl() {
        return mPictrueUrl;
    }

    /**
     * Unboxes updateAt, so calling this before setUpdateAt throws NullPointerException.
     */
    public long getUpdateAt() {
        return updateAt;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Get the picture url of the given type, derived from field mPictrueUrl.
     */
    public String getSuitablePicture(Picture.PICTURE pictureType) {
        return Picture.getPictureUrl(mPictrueUrl, pictureType);
    }

    @Override
    public String toString() {
        return "NewFriends [mobileNo=" + mAccountMobileNum + ",contactNo="
                + mMobileNum + ",relation=" + relation + updateAt + "]";
    }

}
