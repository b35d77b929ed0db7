/*
 * Holds one applicant's display data: image, nickname, gender, age, distance, time, signature,
 * tags and an integer approval state. It is Parcelable so it can be passed between Android
 * components. The Parcel constructor and writeToParcel handle the eight strings and then the int
 * in the same order, and CREATOR rebuilds instances from a parcel.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EngagementApplier implements Parcelable {
    private String mImageUrl;
    private String mNickName;
    /**
     * Gender, age, distance and time are kept as the strings given, with no parsing or range
     * checks.
     */
    private String mGender;
    private String mAge;
    private String mDistance;
    private String mTime;
    private String mSignature;
    private String mTags;
    private int mApproveState;

    public EngagementApplier(final String imageUrl, final String nickName, final String gender, final String age,
            final String distance, final String time, final String signature, final String tags,
            final int approveState) {
        super();
        mImageUrl = imageUrl;
        mNickName = nickName;
        mGender = gender;
        mAge = age;
        mDistance = distance;
        mTime = time;
        mSignature = signature;
        mTags = tags;
        mApproveState = approveState;
    }

    /**
     * Reads the eight strings and then the approval state, in the order writeToParcel writes them.
     * Reordering either side shifts every later value into the wrong field.
     */
    public EngagementApplier(Parcel dest) {
        mImageUrl = dest.readString();
        mNickName = dest.readString();
        mGender = dest.readString();
        mAge = dest.readString();
        mDistance = dest.readString();
        mTime = dest.readString();
        mSignature = dest.readString();
        mTags = dest.readString();
        mApproveState = dest.readInt();
    }

    /**
     * Leaves every string null and the approval state at 0.
     */
    public EngagementApplier() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImageUrl);
        dest.writeString(mNickName);
        dest.writeString(mGender);
        dest.writeString(mAge);
        dest.writeString(mDistance);
        dest.writeString(mTime);
        dest.writeString(mSignature);
        dest.writeString(mTags);
        dest.writeInt(mApproveState);
    }

    /**
     * The framework finds this static field by name. createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<EngagementApplier> CREATOR = new Parcelable.Creator<EngagementApplier>() {
        public EngagementApplier createFromParcel(Parcel source) {
            return new EngagementApplier(source);
        }

        public EngagementApplier[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new EngagementApplier[size];
        }
    };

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

    public int getApproveState() {
        return mApproveState;
    }

    public void setApproveState(int approveState) {
        mApproveState = approveState;
    }
}
