/*
 * Holds one comment as a mutable bean that Android can pass between components in a Parcel. The
 * getters and setters read and write the fields directly with no checks, so any value is kept as
 * given, including null strings. writeToParcel flattens every field in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order via readFromParacel, so
 * the two lists must change together.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedComment implements Parcelable {
    /**
     * Key strings, one per field, that label the values below; the accessors and the parcel code
     * in this class do not read them.
     */
    public static final String OBJECT_ID_NAME = "objectId";
    public static final String TID_NAME = "tid";
    public static final String USER_ID_NAME = "userid";
    public static final String TO_USER_ID_NAME = "toUserid";
    public static final String REALNAME_NAME = "realName";
    public static final String TO_USER_REALNAME_NAME = "toUserRealName";
    public static final String TYPE_NAME = "type";
    public static final String ID_NAME = "id";
    public static final String COMMENT_ID_NAME = "commentId";
    public static final String CONTENT_NAME = "content";
    public static final String COMMENT_TYPE_NAME = "commentType";
    public static final String CREATEAT_NAME = "createAt";
    public static final String USER_IMAGE_NAME = "userImgUrl";
    public static final String CONTENT_IMAGE_NAME = "contentImgUrl";
    public static final String ISREAD_NAME = "isRead";

    /**
     * Expected codes for the type field; setType stores any int without checking it against these.
     */
    public static final int TYPE_FEED = 4;
    public static final int TYPE_ENGAGEMENT = 5;

    /**
     * Codes for the read flag; setIsRead also accepts any int, so getIsRead can return numbers
     * other than these two.
     */
    public static final int READ = 1;
    public static final int UNREAD = 0;

    private long mObjectId;
    private long mId;
    private long mCommentId;
    private String mTid;
    private long mUserid;
    /**
     * Starts at -1 rather than 0, so an instance built with the no-arg constructor reports -1
     * until setToUserid is called; the Parcel constructor overwrites it with the parcelled value.
     */
    private long mToUserid = -1;
    private String mRealName;
    private String mToUserRealName;
    private String mContent;
    private int mType;
    private int mCommentType;
    private String mUserImgUrl;
    private long mCreateAt;
    private String mContentImgUrl;
    private int mIsRead;

    public FeedComment() {
        super();
    }

    /**
     * The parcel must have been filled by this class's writeToParcel, because values are read by
     * position with no tags.
     */
    public FeedComment(Parcel in) {
        readFromParacel(in);
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public int getCommentType() {
        return mCommentType;
    }

    public void setCommentType(int commentType) {
        this.mCommentType = commentType;
    }

    public String getToUserRealName() {
        return mToUserRealName;
    }

    public void setToUserRealName(String toUserRealName) {
        this.mToUserRealName = toUserRealName;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public long getToUserid() {
        return mToUserid;
    }

    public void setToUserid(long toUserid) {
        this.mToUserid = toUserid;
    }

    public long getObjectId() {
        return mObjectId;
    }

    public void setObjectId(long objectId) {
        this.mObjectId = objectId;
    }

    public long getCommentId() {
        return mCommentId;
    }

    public void setCommentId(long commentId) {
        this.mCommentId = commentId;
    }

    public String getTid() {
        return mTid;
    }

    public void setTid(String tid) {
        this.mTid = tid;
    }

    public long getUserid() {
        return mUserid;
    }

    public void setUserid(long userid) {
        this.mUserid = userid;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public long getCreateAt() {
        return mCreateAt;
    }

    public void setCreateAt(long createAt) {
        this.mCreateAt = createAt;
    }

    public String getUserImgUrl() {
        return mUserImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.mUserImgUrl = userImgUrl;
    }

    public String getContentImgUrl() {
        return mContentImgUrl;
    }

    public void setContentImgUrl(String contentImgUrl) {
        this.mContentImgUrl = contentImgUrl;
    }

    public int getIsRead() {
        return mIsRead;
    }

    public void setIsRead(int isRead) {
        this.mIsRead = isRead;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<FeedComment> CREATOR = new Parcelable.Creator<FeedComment>() {
        @Override
        public FeedComment createFromParcel(Parcel source) {
            return new FeedComment(source);
        }

        @Override
        public FeedComment[] newArray(int size) {
            return new FeedComment[size];
        }

    };

    /**
     * Reads fifteen values, with createAt before commentType to match the write order rather than
     * the field order; a single mismatch would shift every later value into the wrong field.
     */
    private void readFromParacel(Parcel in) {
        // Only the fields written by writeToParcel come back.
        mObjectId = in.readLong();
        mId = in.readLong();
        mCommentId = in.readLong();
        mTid = in.readString();
        mUserid = in.readLong();
        mToUserid = in.readLong();
        mRealName = in.readString();
        mToUserRealName = in.readString();
        mContent = in.readString();
        mType = in.readInt();
        mCreateAt = in.readLong();
        mCommentType = in.readInt();
        mUserImgUrl = in.readString();
        mContentImgUrl = in.readString();
        mIsRead = in.readInt();
    }

    /**
     * Writes all fifteen fields as longs, ints or strings and ignores flags; for example, an unset
     * toUserid goes out as -1 and comes back as -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mObjectId);
        dest.writeLong(mId);
        dest.writeLong(mCommentId);
        dest.writeString(mTid);
        dest.writeLong(mUserid);
        dest.writeLong(mToUserid);
        dest.writeString(mRealName);
        dest.writeString(mToUserRealName);
        dest.writeString(mContent);
        dest.writeInt(mType);
        dest.writeLong(mCreateAt);
        dest.writeInt(mCommentType);
        dest.writeString(mUserImgUrl);
        dest.writeString(mContentImgUrl);
        dest.writeInt(mIsRead);
    }
}
