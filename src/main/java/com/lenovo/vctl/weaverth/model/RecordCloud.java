/*
 * Describes one history entry with a friend, built on ICloud, which supplies the picture URL and
 * gender fields used here as mPictrueUrl and mGender. Besides ids, names, type, content and
 * creation time, it keeps grouping state: a same-entry counter starting at 1, plus comma-joined
 * history-id and related-id strings that grow through the add methods as further entries are
 * folded into this one. Only nine fields travel through the Parcel, in the same order in
 * writeToParcel and the Parcel constructor. The counter, group, date and message fields get their
 * declared defaults on the receiving side.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecordCloud extends ICloud implements Parcelable {
    public static final Parcelable.Creator<RecordCloud> CREATOR = new Parcelable.Creator<RecordCloud>() {
        @Override
        public RecordCloud createFromParcel(Parcel source) {
            return new RecordCloud(source);
        }

        @Override
        public RecordCloud[] newArray(int size) {
            return new RecordCloud[size];
        }
    };
    private String historyId;
    private String destNum;
    private String friendId;
    private String friendName;
    private String friendAliasName;
    private Integer type;
    private String content;
    private String mMasterPhone;
    private Long createAt;
    private String relatedId;
    /**
     * Starts at 1 so an entry counts itself; addSameCount raises it once per folded-in entry, so
     * two calls give 3.
     */
    private int mSameCount = 1;
    private String mGroup;
    private String mTimeText;
    /**
     * Comma-separated history ids built up by addSameHistoryId; it stays null until the first id
     * is added.
     */
    private String mSameHistoryIds;
    private String mBelong;
    private String mOnline;
    private Long mDateTime;
    private String mDateAddress;
    private String mDateId;
    private List<String> mMissCall;

    private Integer msgType;
    private Integer msgUnread;
    private String tid;

    public RecordCloud() {
    }

    /**
     * pictrueUrl and gender are written straight into the inherited fields rather than through
     * setters.
     */
    public RecordCloud(String historyId, String destNum, String friendId, String friendName,
            String friendAliasName, String pictrueUrl, int gender, Integer type, String content,
            Long createAt) {
        super();
        this.historyId = historyId;
        this.destNum = destNum;
        this.friendId = friendId;
        this.friendName = friendName;
        this.friendAliasName = friendAliasName;
        mPictrueUrl = pictrueUrl;
        mGender = gender;
        this.type = type;
        this.content = content;
        this.createAt = createAt;
    }

    /**
     * Reads nine values in writeToParcel order. type and createAt are read as primitives and boxed
     * into the Integer and Long fields.
     */
    public RecordCloud(Parcel parcel) {
        historyId = parcel.readString();
        destNum = parcel.readString();
        friendId = parcel.readString();
        friendName = parcel.readString();
        friendAliasName = parcel.readString();
        type = parcel.readInt();
        content = parcel.readString();
        createAt = parcel.readLong();
        relatedId = parcel.readString();
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getDestNum() {
        return destNum;
    }

    public void setDestNum(String destNum) {
        this.destNum = destNum;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendAliasName() {
        return friendAliasName;
    }

    public void setFriendAliasName(String friendAliasName) {
        this.friendAliasName = friendAliasName;
    }

    /**
     * The friend picture is the inherited picture URL; this class keeps no separate field for it.
     */
    public String getFriendPic() {
        return super.getPictrueUrl();
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getMasterPhone() {
        return mMasterPhone;
    }

    public void setMasterPhone(String masterPhone) {
        this.mMasterPhone = masterPhone;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public Integer getSameCount() {
        return mSameCount;
    }

    /**
     * The Integer argument is unboxed into the int counter.
     */
    public void setSameCount(Integer sameCount) {
        this.mSameCount = sameCount;
    }

    public void addSameCount() {
        mSameCount++;
    }

    @Override
    public String toString() {
        return "RecordCloud [historyId=" + historyId + ", destNum=" + destNum + ", friendId="
                + friendId + ", friendName=" + friendName + ", friendAliasName=" + friendAliasName
                + ", friendPic=" + mPictrueUrl + ", gender=" + mGender + ", type=" + type
                + ", content=" + content + ", createAt=" + createAt + ", masterPhone="
                + mMasterPhone + ", relatedId=" + relatedId + ", dateTime=" + mDateTime
                + ", dateAddress=" + mDateAddress + ", sameCount=" + mSameCount + "], msgType="
                + msgType + "], msgUnread=" + msgUnread + "], tid=" + tid + "]";
    }

    public String getSameHistoryIds() {
        return mSameHistoryIds;
    }

    public void setSameHistoryIds(String sameHistoryIds) {
        this.mSameHistoryIds = sameHistoryIds;
    }

    /**
     * Joins ids with commas. Starting from null, adding "a" gives "a"; adding "b" then gives
     * "a,b". Nothing stops the same id from being appended twice.
     */
    public void addSameHistoryId(String id) {
        if (null != mSameHistoryIds) {
            StringBuffer sb = new StringBuffer(mSameHistoryIds);
            sb.append(",").append(id);
            mSameHistoryIds = sb.toString();
        } else {
            mSameHistoryIds = id;
        }
    }

    /**
     * Appends only when relatedId already holds a value; if relatedId is null, the call leaves it
     * null. For example, "r1" plus "r2,r3" becomes "r1,r2,r3".
     */
    public void addRelatedIds(String relatedIds) {
        if (null != relatedId) {
            StringBuffer sb = new StringBuffer(relatedId);
            sb.append(",").append(relatedIds);
            relatedId = sb.toString();
        }
    }

    public List<String> getMissCall() {
        return mMissCall;
    }

    public void setMissCall(List<String> missCall) {
        this.mMissCall = missCall;
    }

    public String getGroup() {
        return mGroup;
    }

    public void setGroup(String group) {
        this.mGroup = group;
    }

    public String getTimeText() {
        return mTimeText;
    }

    public void setTimeText(String timeText) {
        this.mTimeText = timeText;
    }

    public String getBelong() {
        return mBelong;
    }

    public void setBelong(String belong) {
        this.mBelong = belong;
    }

    public String getOnline() {
        return mOnline;
    }

    public void setOnline(String onLine) {
        this.mOnline = onLine;
    }

    public String getDateAddress() {
        return mDateAddress;
    }

    public void setDateAddress(String dateAddress) {
        this.mDateAddress = dateAddress;
    }

    public Long getDateTime() {
        return mDateTime;
    }

    public void setDateTime(Long dateTime) {
        this.mDateTime = dateTime;
    }

    public String getDateId() {
        return mDateId;
    }

    public void setDateId(String dateId) {
        this.mDateId = dateId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. type and createAt are unboxed into
        // writeInt and writeLong, so both must be non-null before parcelling.
        dest.writeString(historyId);
        dest.writeString(destNum);
        dest.writeString(friendId);
        dest.writeString(friendName);
        dest.writeString(friendAliasName);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeLong(createAt);
        dest.writeString(relatedId);
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Integer getMsgUnread() {
        return msgUnread;
    }

    public void setMsgUnread(Integer msgUnread) {
        this.msgUnread = msgUnread;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

}
