/*
 * Holds one row of the contactlist table, identified by its id and by a (userId, friendId) pair,
 * plus call bookkeeping and an origin tag. It moves between Android components as a Parcelable,
 * with writeToParcel and the Parcel constructor sharing one fixed field order. Items sort by the
 * (userId, friendId) pair.
 */
package com.lenovo.vcs.familycircle.tv.data.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ContactItem implements  Comparable<ContactItem>, Parcelable {
    /**
     * These keys equal the contactlist column names, so they can serve directly as ContentValues
     * keys and selection columns. ContactsListProvider uses ID_NAME to delete any row with the
     * same id before inserting.
     */
    public static final String ID_NAME = "id";
    public static final String USERID_NAME = "userId";
    public static final String USERMOBILE_NAME = "userMobile";
    public static final String FRIENDID_NAME = "friendId";
    public static final String FRIENDMOBILE_NAME = "friendMobile";
    public static final String ALIASNAME_NAME = "aliasName";
    public  static final String ALIASPINYIN_NAME = "aliasPinyin";
    public static final String NAME_NAME = "name";
    public static final String PICTURE_NAME = "picture";
    public static final String GENDER_NAME = "gender";
    public static final String DEVICETYPE_NAME = "deviceType";
    public static final String COMMONRELATION_NAME = "commonRelation";
    public static final String CREATEAT_NAME = "createAt";
    public static final String UPDATEAT_NAME = "updateAt";
    public static final String STATUS_NAME = "status";
    public static final String SIGN_NAME = "sign";
    public static final String CALLTIMES_NAME ="callTimes";
    public static final String LASTCALLTIME_NAME = "lastCallTime";
    public static final int STATUS_ERROR = -10000;

    public long id;
    public long userId;
    public String userMobile;
    public long friendId;
    public String friendMobile;
    public String aliasName;
    public String aliasPinyin;
    public String name;
    public String picture;
    public int gender;
    public String sign;
    public String deviceType;
    public String commonRelation;
    public long createAt;
    public long updateAt;
    public int status;
    /**
     * callTimes starts at 0 and lastCallTime at -1 until updateCallTime runs; the other numeric
     * fields default to 0.
     */
    public int callTimes = 0;
    public long lastCallTime = -1;

    /**
     * Unlike the keys above, origin has no column in the contactlist table; the field is carried
     * through the parcel and toString.
     */
    public static final String ORIGIN = "origin";
    public String origin;

    public ContactItem() {

    }

    /**
     * Rebuilds each item through the Parcel constructor, while newArray allocates an empty array
     * of the requested size.
     */
    public static final Parcelable.Creator<ContactItem> CREATOR = new Parcelable.Creator<ContactItem>() {
        public ContactItem createFromParcel(Parcel in) {
            return new ContactItem(in);
        }

        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with origin before
     * callTimes and lastCallTime. A change to either list must be mirrored in the other, or later
     * fields are read from the wrong positions.
     */
    public ContactItem(Parcel in) {
        id= in.readLong();
        userId = in.readLong();
        userMobile = in.readString();
        friendId  = in.readLong();
        friendMobile = in.readString();
        aliasName = in.readString();
        aliasPinyin = in.readString();
        name = in.readString();
        picture = in.readString();
        gender = in.readInt();
        sign = in.readString();
        deviceType = in.readString();
        commonRelation = in.readString();
        createAt = in.readLong();
        updateAt = in.readLong();
        status = in.readInt();
        origin = in.readString();
        callTimes = in.readInt();
        lastCallTime = in.readLong();
    }

    /**
     * Picks the first non-empty value of aliasName, name and friendMobile, then falls back to
     * friendId as text; TextUtils.isEmpty treats null and "" alike. For example, an empty
     * aliasName, a null name and friendMobile "138" give "138", and all three empty with friendId
     * 42 give "42".
     */
    public String getContactName(){
        String contactName;

        if (TextUtils.isEmpty(aliasName)) {
            if (!TextUtils.isEmpty(name)) {
                contactName = name;
            }else {
                if (!TextUtils.isEmpty(friendMobile)) {
                    contactName = friendMobile;
                } else {
                    contactName = "" + friendId;
                }
            }
        } else {
            contactName = aliasName;
        }

        return contactName;
    }

    /**
     * Counts one more call and stamps it with the current wall-clock time in milliseconds. Only
     * this object's fields change.
     */
    public void updateCallTime(){
        callTimes++;
        lastCallTime = System.currentTimeMillis();
    }
    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored, and the write order here is the contract that the Parcel
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeLong(userId);
        out.writeString(userMobile);
        out.writeLong(friendId);
        out.writeString(friendMobile);
        out.writeString(aliasName);
        out.writeString(aliasPinyin);
        out.writeString(name);
        out.writeString(picture);
        out.writeInt(gender);
        out.writeString(sign);
        out.writeString(deviceType);
        out.writeString(commonRelation);
        out.writeLong(createAt);
        out.writeLong(updateAt);
        out.writeInt(status);
        out.writeString(origin);
        out.writeInt(callTimes);
        out.writeLong(lastCallTime);
    }

    /**
     * Orders by userId first and then by friendId, returning 0 only when both match, so two items
     * with different id values but the same pair compare equal. For example, (1,5) against (1,9)
     * gives -1 and (2,0) against (1,9) gives 1.
     */
    @Override
    public int compareTo(ContactItem item) {

        if (userId == item.userId && friendId == item.friendId) return 0;

        if (userId != item.userId) return userId < item.userId ? -1 : 1;
        return friendId < item.friendId ? -1 : 1;
    }

    @Override
    public String toString() {
        return "ContactItem [id=" + id + ", userId=" + userId
                + ", userMobile=" + userMobile + ", friendId=" + friendId
                + ", friendMobile=" + friendMobile + ", aliasName=" + aliasName
                + ", aliasPinyin=" + aliasPinyin + ", name=" + name
                + ", picture=" + picture + ", gender=" + gender + ", sign="
                + sign + ", deviceType=" + deviceType + ", commonRelation="
                + commonRelation + ", createAt=" + createAt + ", updateAt="
                + updateAt + ", status=" + status + ", callTimes=" + callTimes
                + ", lastCallTime=" + lastCallTime + ", origin=" + origin + "]";
    }
}
