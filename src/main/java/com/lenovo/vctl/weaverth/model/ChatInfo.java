/*
 * Models one chat message or call record, tagged with an integer type code from the TYPE_
 * constants, and carries it between Android components as a Parcelable. writeToParcel and
 * readFromParacel move all twenty-two fields in one fixed order, so the two lists must change
 * together or every later field will be read as the wrong value. String fields start as empty
 * strings, type defaults to TYPE_NORMAL, ring to 1, and length, isRead, isPlay and source to 0.
 * createAt alone starts null, but null does not survive a round trip: it is written as 0 and read
 * back as 0.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatInfo implements Parcelable {

	/**聊天类型*/
	public static final int TYPE_NORMAL = 1;//普通形式
	public static final int TYPE_AUDIO = 2;//音频
	public static final int TYPE_MEDIA = 3;//other file
	public static final int TYPE_VIDEO_CALL = 4;//视频请求
	public static final int TYPE_VIDEO_ANSWER = 5;//视频应答
	public static final int TYPE_VIDEO_NO_ANSWER = 6;//视频未接听
	public static final int TYPE_NO_ANSWER_FORSECERT = 7;
	public static final int TYPE_ADD_ACCOUNT = 8;//添加联系人
	public static final int TYPE_AUDIO_CALL = 9;//语音请求
	public static final int TYPE_AUDIO_ANSWER = 10;//语音接听
	public static final int TYPE_AUDIO_NO_ANSWER = 11;//语音未接听

	/**
	 * There is no code 12; the values jump from 11 to 13.
	 */
	public static final int TYPE_COMMON_ACCOUNT = 13;//普通账号
	public static final int TYPE_SURPRISE = 14;//彩蛋
	public static final int TYPE_PHOTO = 15;//照片
	public static final int TYPE_EXCHANGE = 16;//传输
	public static final int TYPE_LOCATION = 17;//地址
	public static final int TYPE_MEETING = 18;//会议通知

	public ChatInfo() {

    }

    /**
     * Delegates to readFromParacel, which must consume the parcel in the order writeToParcel
     * produced it.
     */
    public ChatInfo(Parcel in){
        readFromParacel(in);
    }

    public int getRing() {
		return ring;
	}

	public void setRing(int ring) {
		this.ring = ring;
	}

	public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Whatever the parameter name, this stores the value that getImageUrl returns.
     */
    public void setImageUrl(String mediaSnapshot) {
        this.imageUrl = mediaSnapshot;
    }

    private String chatid = "";

    private String userId = "";

    private String ownerMobile = "";

    private String contactMobile = "";

    private String fromMobile = "";

    private String fromUser = "";

    private String toMobile = "";

    private String toUser = "";

    /**
     * type, length, isRead and isPlay are boxed Integers that writeToParcel unboxes, so they must
     * not be null when the object is parceled.
     */
    private Integer type = TYPE_NORMAL;

    private String content = "";

    /**
     * Starts null, unlike the other fields; writeToParcel sends null as 0.
     */
    private Long createAt;

    private Integer length = 0;

    private Integer isRead = 0;

    private Integer isPlay = 0;

    private String tid = "";

    private String imageUrl = "";
    
    private boolean isRecv;
    private long size = 0;

    private String specInfo = "";
    private String ratio = ""; // 动画尺寸比例，存储格式：宽高比
    private int ring = 1;
    private int source = 0; //来源

    public String getchatId() {
        return chatid;
    }

    /**
     * Sets chatid, which is read back through getchatId.
     */
    public void setId(String id) {
        this.chatid = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getFromMobile() {
        return fromMobile;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToMobile() {
        return toMobile;
    }

    public void setToMobile(String toMobile) {
        this.toMobile = toMobile;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Integer getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(Integer isPlay) {
        this.isPlay = isPlay;
    }

    public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public boolean isRecv() {
		return isRecv;
	}

	public void setRecv(boolean isRecv) {
		this.isRecv = isRecv;
	}

	public String getSpecInfo() {
		return specInfo;
	}

	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
	public String toString() {
		// Example: chatid "c1", tid "t9" and content "hi" give c1|t9|hi.
		return chatid+"|"+tid+"|"+content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.chatid);
		dest.writeString(this.userId);
        dest.writeString(this.ownerMobile);
        dest.writeString(this.contactMobile);
        dest.writeString(this.fromMobile);
        dest.writeString(this.fromUser);
        dest.writeString(this.toMobile);
        dest.writeString(this.toUser);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        // A null createAt goes out as 0L, and readFromParacel then sets createAt to 0, so the
        // receiver sees 0 instead of null.
        dest.writeLong(this.createAt == null ? 0L : this.createAt);
        dest.writeInt(this.length);
        dest.writeInt(this.isRead);
        dest.writeInt(this.isPlay);
        dest.writeString(this.tid);
        // The flag goes out as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(this.isRecv ? 1 : 0);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.size);
        dest.writeInt(this.ring);
        dest.writeString(this.specInfo);
        dest.writeString(this.ratio);
        dest.writeInt(this.source);
	}

    /**
     * Order matches writeToParcel exactly: the eight strings from chatid to toUser, type, content,
     * createAt, length, isRead, isPlay, tid, isRecv, imageUrl, size, ring, specInfo, ratio,
     * source.
     */
    private void readFromParacel(Parcel in){
        this.chatid = in.readString();
        this.userId = in.readString();
        this.ownerMobile = in.readString();
        this.contactMobile = in.readString();
        this.fromMobile = in.readString();
        this.fromUser = in.readString();
        this.toMobile = in.readString();
        this.toUser = in.readString();
        // readInt results are autoboxed into the Integer fields, so type, length, isRead and
        // isPlay are never null after unparceling.
        this.type = in.readInt();
        this.content = in.readString();
        this.createAt = in.readLong();
        this.length = in.readInt();
        this.isRead = in.readInt();
        this.isPlay = in.readInt();
        this.tid = in.readString();
        this.isRecv = in.readInt() != 0;
        this.imageUrl = in.readString();
        this.size = in.readLong();
        this.ring = in.readInt();
        this.specInfo = in.readString();
        this.ratio = in.readString();
        this.source = in.readInt();
    }

    /**
     * Static CREATOR used by the Android framework to rebuild a ChatInfo from a parcel and to
     * allocate arrays of it.
     */
    public static final Parcelable.Creator<ChatInfo> CREATOR = new Creator<ChatInfo>(){
        @Override
        public ChatInfo createFromParcel(Parcel source) {
            return new ChatInfo(source);
        }

        @Override
        public ChatInfo[] newArray(int size) {
            return new ChatInfo[size];
        }
    };
}
