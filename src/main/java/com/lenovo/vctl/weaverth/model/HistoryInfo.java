/*
 * Holds one entry of a message history list: the contact it concerns, the latest message's type,
 * content and time, an unread count, a pin time, a draft and a last-update time. It extends ICloud
 * to reuse that class's gender and picture URL fields. It implements Parcelable, so writeToParcel
 * can flatten an instance into an Android Parcel and the Parcel constructor, reached through
 * CREATOR, can rebuild it. Those two must handle the fields in the same order.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryInfo extends ICloud implements Parcelable {

    /**
     * The TYPE_* codes are values meant for mMsgType through setType; nothing in this class checks
     * that a stored type is one of them.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_MEDIA = 3;
    public static final int TYPE_VIDEO_CALL = 4;
    public static final int TYPE_VIDEO_ANSWER = 5;
    public static final int TYPE_VIDEO_NO_ANSWER = 6;
    public static final int TYPE_NO_ANSWER_FORSECERT = 7;
    public static final int TYPE_ADD_ACCOUNT = 8;
    public static final int TYPE_AUDIO_CALL = 9;
    public static final int TYPE_AUDIO_ANSWER = 10;
    public static final int TYPE_AUDIO_NO_ANSWER = 11;
    public static final int TYPE_COMMON_ACCOUNT = 13;
    public static final int TYPE_SURPRISE = 14;
    public static final int TYPE_PHOTO = 15;
    public static final int TYPE_EXCHANGE = 16;
    public static final int TYPE_LOCATION = 17;
    public static final int TYPE_FAILED = 1000;
    public static final int TYPE_SENDING = 2000;

    /**
     * Set and read only through setTid and getTid, and carried across a Parcel right after
     * mUnReadNum.
     */
    private String Tid;

    /**
     * Starts null and stays null until setHistoryId is called; it is parceled as a string that may
     * be null.
     */
    private String mHistoryId = null;

    private String mId;
    private String mAccountId;
    private String mContactId;
    private String mContactPhone;
    private String mContactArea;
    private String mContactName;
    private String mContactAlias;
    private int mMsgType;
    private String mMsgContent;
    private long mMsgTime;
    private int mUnReadNum;// unread message number
    /**
     * mLength has accessors but is neither written to nor read from a Parcel, so a copy rebuilt
     * through CREATOR has 0 here.
     */
    private int mLength;
    private long mTopTime;
    private String draftContent;
    private long lastUpdateTime;

    public String getTid() {
        return Tid;
    }

    public void setTid(String tid) {
        this.Tid = tid;
    }

    /**
     * Leaves every field at its Java default apart from the explicit null mHistoryId and the
     * inherited ICloud defaults of gender -1 and a null picture URL.
     */
    public HistoryInfo() {
    }

    public String getId() {
        return mId;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public String getContactId() {
        return mContactId;
    }

    public String getContactPhone() {
        return mContactPhone;
    }

    // for area code
    public String getContactArea() {
        return mContactArea;
    }

    public int getType() {
        return mMsgType;
    }

    public String getMsgContent() {
        return mMsgContent;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public String getContactName() {
        return mContactName;
    }

    public String getContactAlias() {
        return mContactAlias;
    }

    public void setContactName(String contactName) {
        this.mContactName = contactName;
    }

    public void setContactAlias(String contactAlias) {
        this.mContactAlias = contactAlias;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public void setContactId(String contactId) {
        this.mContactId = contactId;
    }

    public void setContactPhone(String contactNo) {
        mContactPhone = contactNo;
    }

    public void setContactArea(String contactArea) {
        mContactArea = contactArea;
    }

    public void setType(int type) {
        mMsgType = type;
    }

    public void setMsgContent(String msgContent) {
        this.mMsgContent = msgContent;
    }

    public void setMsgTime(long msgTime) {
        this.mMsgTime = msgTime;
    }

    public int getUnReadNum() {
        return mUnReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        mUnReadNum = unReadNum;
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int length) {
        mLength = length;
    }

    public String getHistoryId() {
        return mHistoryId;
    }

    public void setHistoryId(String historyId) {
        this.mHistoryId = historyId;
    }

    public long getTopTime() {
        return mTopTime;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }

    /**
     * The parameter is simply the new pin time, despite its name.
     */
    public void setTopTime(long setTopTime) {
        this.mTopTime = setTopTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long updateTime) {
        this.lastUpdateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including the inherited
     * mPictrueUrl and mGender between the alias and the message type. Reordering, adding or
     * removing a field on only one side shifts every later read and corrupts the rebuilt object.
     */
    public HistoryInfo(Parcel parcel) {
        mId = parcel.readString();
        mAccountId = parcel.readString();
        mContactId = parcel.readString();
        mContactPhone = parcel.readString();
        mContactArea = parcel.readString();
        mContactName = parcel.readString();
        mContactAlias = parcel.readString();
        mPictrueUrl = parcel.readString();
        mGender = parcel.readInt();
        mMsgType = parcel.readInt();
        mMsgContent = parcel.readString();
        mMsgTime = parcel.readLong();
        mUnReadNum = parcel.readInt();
        Tid = parcel.readString();
        mHistoryId = parcel.readString();
        mTopTime = parcel.readLong();
        draftContent = parcel.readString();
        lastUpdateTime = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mAccountId);
        dest.writeString(mContactId);
        dest.writeString(mContactPhone);
        dest.writeString(mContactArea);
        dest.writeString(mContactName);
        dest.writeString(mContactAlias);
        dest.writeString(mPictrueUrl);
        dest.writeInt(mGender);
        dest.writeInt(mMsgType);
        dest.writeString(mMsgContent);
        dest.writeLong(mMsgTime);
        dest.writeInt(mUnReadNum);
        dest.writeString(Tid);
        dest.writeString(mHistoryId);
        dest.writeLong(mTopTime);
        dest.writeString(draftContent);
        dest.writeLong(lastUpdateTime);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * given size filled with nulls.
     */
    public static final Parcelable.Creator<HistoryInfo> CREATOR = new Parcelable.Creator<HistoryInfo>() {

        @Override
        public HistoryInfo createFromParcel(Parcel source) {
            return new HistoryInfo(source);
        }

        @Override
        public HistoryInfo[] newArray(int size) {
            return new HistoryInfo[size];
        }

    };

}
