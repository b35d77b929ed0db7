/*
 * Holds one record tying a creating user to a second party, a call id, two stored URLs and an
 * image rate, and lets Android pass it between components as a Parcelable. Every field is a string
 * that starts empty, and the constructor gives each new instance its own id.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class WonderfulInfo implements Parcelable{
    
    private String UUId = "";//用于标志唯一的心语信息
    private String userId = "";//用于标志创建心语的用户
    private String actor = "";//用于标志俩人里面的另外一人
    private String callTid = "";
    private String storeUrl = "";
    private String storeImageUrl = "";
    private String imageRate = "";
    
    public WonderfulInfo(){
    // The id is the current millisecond count followed directly by the 36-character text of a
    // random UUID, with no separator.
    UUId = System.currentTimeMillis() + UUID.randomUUID().toString();
    }

    public String getUUId() {
        return UUId;
    }

    public void setUUId(String uUId) {
        UUId = uUId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }
    
    public String getCallTId() {
    	return callTid;
    }
    
    public String getStoreImageUrl() {
        return storeImageUrl;
    }
    
    public String getImageRate() {
        return imageRate;
    }
    
    public String getStoreUrl() {
        return storeUrl;
    }
    
    public void setCallTId(String value) {
    	callTid = value;
    }
    
    public void setStoreImageUrl(String value) {
        storeImageUrl = value;
    }
    
    public void setImageRate(String value) {
        imageRate = value;
    }
    
    public void setStoreUrl(String value) {
        storeUrl = value;
    }
    
    /**
     * Zero means no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written and read back by position, so createFromParcel must read them in this
        // same order, or values land in the wrong fields.
        dest.writeString(UUId);
        dest.writeString(userId);
        dest.writeString(actor);
        dest.writeString(callTid);
        dest.writeString(storeUrl);
        dest.writeString(storeImageUrl);
        dest.writeString(imageRate);
    }
    
    public static final Parcelable.Creator<WonderfulInfo> CREATOR = new Parcelable.Creator<WonderfulInfo>()
            {
        public WonderfulInfo createFromParcel(Parcel source)
        {
            WonderfulInfo mWonderfulInfo = new WonderfulInfo();
            // Replaces the id the constructor just generated, so the rebuilt copy keeps the
            // sender's id.
            mWonderfulInfo.UUId = source.readString();
            mWonderfulInfo.userId = source.readString();
            mWonderfulInfo.actor = source.readString();
            mWonderfulInfo.callTid = source.readString();
            mWonderfulInfo.storeUrl = source.readString();
            mWonderfulInfo.storeImageUrl = source.readString();
            mWonderfulInfo.imageRate = source.readString();
            return mWonderfulInfo;
        }
        public WonderfulInfo[] newArray(int size)
        {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new WonderfulInfo[size];
        }
    };
}
