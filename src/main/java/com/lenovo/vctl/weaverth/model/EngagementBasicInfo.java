/*
 * Holds one engagement listing: its id, owner and reader user ids, display strings such as title,
 * place, address, time and who pays, and three counters. It is Parcelable so it can be passed
 * between Android components. The Parcel constructor and writeToParcel share a fixed layout: the
 * three id ints, then fourteen strings, then the three counts. CREATOR rebuilds instances from
 * that layout, and the remaining members are plain accessors with no validation or derived values.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EngagementBasicInfo implements Parcelable {
    /**
     * The owner and reader ids are plain ints kept as given. Nothing here compares them or checks
     * they differ.
     */
    private int mOwnerUserId;
    private int mReaderUserId;
    /**
     * Comes first in both the constructor's parameters and the parcel layout, ahead of the owner
     * id.
     */
    private int mEngagementId;
    private String mTitle;
    private String mImageUrl;
    private String mNickName;
    private String mGender;
    /**
     * Age, distance and time are strings passed through unchanged, with no parsing or unit
     * handling.
     */
    private String mAge;
    private String mSignature;
    private String mTags;
    private String mPlace;
    private String mAddress;
    private String mDistance;
    private String mTime;
    private String mEngageObject;
    private String mWhoPays;
    private String mDescription;
    /**
     * The three counters are stored as given. They are not computed from any list and not checked
     * for negative values.
     */
    private int mConcernedCount;
    private int mCandidatesCount;
    private int mCommentsCount;

    /**
     * The parameter order differs from the field order. The first argument is the engagement id,
     * the second the owner and the third the reader, so new EngagementBasicInfo(7, 42, 5, ...)
     * stores engagement 7, owner 42 and reader 5. Because the id arguments are all ints, swapping
     * two of them still compiles and silently stores wrong ids.
     */
    public EngagementBasicInfo(final int engagement, final int userid, final int readerUserId, final String title,
                               final String imageUrl,
            final String nickName, final String gender, final String age, final String signature, final String tags,
            final String place, final String address, final String distance, final String time,
            final String engageObject,
            final String whoPays, final String description, final int concernedCount, final int candidatesCount,
                               final int commentsCount) {
        super();
        mEngagementId = engagement;
        mOwnerUserId = userid;
        mReaderUserId = readerUserId;
        mTitle = title;
        mImageUrl = imageUrl;
        mNickName = nickName;
        mGender = gender;
        mAge = age;
        mSignature = signature;
        mTags = tags;
        mPlace = place;
        mAddress = address;
        mDistance = distance;
        mTime = time;
        mEngageObject = engageObject;
        mWhoPays = whoPays;
        mDescription = description;
        mConcernedCount = concernedCount;
        mCandidatesCount = candidatesCount;
        mCommentsCount = commentsCount;
    }

    /**
     * Leaves the ids and counters at 0 and every string null. Callers fill it through the setters.
     */
    public EngagementBasicInfo() {
        super();
    }

    /**
     * Reads engagement id, owner id and reader id, then fourteen strings from title to
     * description, then the concerned, candidates and comments counts. This must match
     * writeToParcel exactly, since each read takes the next value in sequence.
     */
    public EngagementBasicInfo(Parcel dest) {
        mEngagementId = dest.readInt();
        mOwnerUserId = dest.readInt();
        mReaderUserId = dest.readInt();
        mTitle = dest.readString();
        mImageUrl = dest.readString();
        mNickName = dest.readString();
        mGender = dest.readString();
        mAge = dest.readString();
        mSignature = dest.readString();
        mTags = dest.readString();
        mPlace = dest.readString();
        mAddress = dest.readString();
        mDistance = dest.readString();
        mTime = dest.readString();
        mEngageObject = dest.readString();
        mWhoPays = dest.readString();
        mDescription = dest.readString();
        // The three counts are read last, so a string added to the layout must go before them on
        // both sides.
        mConcernedCount = dest.readInt();
        mCandidatesCount = dest.readInt();
        mCommentsCount = dest.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mEngagementId);
        dest.writeInt(mOwnerUserId);
        dest.writeInt(mReaderUserId);
        dest.writeString(mTitle);
        dest.writeString(mImageUrl);
        dest.writeString(mNickName);
        dest.writeString(mGender);
        dest.writeString(mAge);
        dest.writeString(mSignature);
        dest.writeString(mTags);
        dest.writeString(mPlace);
        dest.writeString(mAddress);
        dest.writeString(mDistance);
        dest.writeString(mTime);
        dest.writeString(mEngageObject);
        dest.writeString(mWhoPays);
        dest.writeString(mDescription);
        dest.writeInt(mConcernedCount);
        dest.writeInt(mCandidatesCount);
        dest.writeInt(mCommentsCount);
    }

    /**
     * The framework finds this static field by name. createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<EngagementBasicInfo> CREATOR
            = new Parcelable.Creator<EngagementBasicInfo>() {
        public EngagementBasicInfo createFromParcel(Parcel source) {
            return new EngagementBasicInfo(source);
        }

        // Returns an array of nulls for the framework to fill.
        public EngagementBasicInfo[] newArray(int size) {
            return new EngagementBasicInfo[size];
        }
    };

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getAge() {
        return mAge;
    }

    public void setAge(String age) {
        mAge = age;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public String getTags() {
        return mTags;
    }

    public void setTags(String tags) {
        mTags = tags;
    }

    public String getPlace() {
        return mPlace;
    }

    public void setPlace(String place) {
        mPlace = place;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getDistance() {
        return mDistance;
    }

    public void setDistance(String distance) {
        mDistance = distance;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getEngageObject() {
        return mEngageObject;
    }

    public void setEngageObject(String engageObject) {
        mEngageObject = engageObject;
    }

    public String getWhoPays() {
        return mWhoPays;
    }

    public void setWhoPays(String whoPays) {
        mWhoPays = whoPays;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Returns the stored value as set or unparcelled. No other code here keeps it in step with any
     * list.
     */
    public int getConcernedCount() {
        return mConcernedCount;
    }

    public void setConcernedCount(int concernedCount) {
        mConcernedCount = concernedCount;
    }

    public int getCandidatesCount() {
        return mCandidatesCount;
    }

    public void setCandidatesCount(int candidatesCount) {
        mCandidatesCount = candidatesCount;
    }

    public int getCommentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        mCommentsCount = commentsCount;
    }

    /**
     * The owner id goes second in the constructor and the parcel, after the engagement id.
     */
    public int getOwnerUserId() {
        return mOwnerUserId;
    }

    public void setOwnerUserId(final int ownerUserId) {
        mOwnerUserId = ownerUserId;
    }

    /**
     * The reader id goes third in the constructor and the parcel.
     */
    public int getReaderUserId() {
        return mReaderUserId;
    }

    public void setReaderUserId(final int readerUserId) {
        mReaderUserId = readerUserId;
    }

    /**
     * The engagement id is the first int in both the constructor and the parcel layout.
     */
    public int getEngagementId() {
        return mEngagementId;
    }

    public void setEngagementId(final int engagementId) {
        mEngagementId = engagementId;
    }

}
