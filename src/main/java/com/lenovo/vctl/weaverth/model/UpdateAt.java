/*
 * Holds an update record made of an int type, a user id and two long timestamps, one for a list
 * and one for an object, and passes it between components as a Parcelable. writeToParcel writes
 * the four fields, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order: int, string, long, long. Any change to the field order, or any new field, must be
 * made on both sides at once, or the reads shift onto the wrong values.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateAt implements Parcelable {
    /**
     * Type codes for the user and group cases; nothing in this class checks that type holds one of
     * them.
     */
    public static final int TAG_USER = 1; //isUserInfo
    public static final int TAG_GROUP = 2;

    private int type;
    private String userId;
    private long listUpdateAt;
    private long objectUpdateAt;

    /**
     * Leaves type 0, userId null and both timestamps 0 until the setters are called.
     */
    public UpdateAt() {
    }

    public UpdateAt(int type, String userId, long listUpdateAt, long objectUpdateAt) {
        this.type = type;
        this.userId = userId;
        this.listUpdateAt = listUpdateAt;
        this.objectUpdateAt = objectUpdateAt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public long getListUpdateAt() {
        return listUpdateAt;
    }

    public void setListUpdateAt(long listUpdateAt) {
        this.listUpdateAt = listUpdateAt;
    }

    public long getObjectUpdateAt() {
        return objectUpdateAt;
    }

    public void setObjectUpdateAt(long objectUpdateAt) {
        this.objectUpdateAt = objectUpdateAt;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(userId);
        dest.writeLong(listUpdateAt);
        dest.writeLong(objectUpdateAt);
    }

    public UpdateAt(Parcel in) {
        type = in.readInt();
        userId = in.readString();
        listUpdateAt = in.readLong();
        objectUpdateAt = in.readLong();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild UpdateAt objects.
     * newArray returns an array of the requested size whose slots are all null.
     */
    public static final Creator<UpdateAt> CREATOR =
            new Creator<UpdateAt>() {
                @Override
                public UpdateAt createFromParcel(Parcel source) {
                    return new UpdateAt(source);
                }

                @Override
                public UpdateAt[] newArray(int size) {
                    return new UpdateAt[size];
                }

            };

    public String toString() {
        return ", type=" + type + ", userId=" + userId + ", listUpdateAt=" + listUpdateAt
                + ", objectUpdateAt=" + objectUpdateAt;
    }
}
