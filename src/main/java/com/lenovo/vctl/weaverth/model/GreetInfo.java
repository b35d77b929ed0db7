/*
 * Represents one greeting message to or from a contact and can be passed between Android
 * components in a Parcel. It holds message details (text or video), contact data and read/agree
 * flags. It also uses mPictrueUrl and mGender, which it inherits from ICloud rather than
 * declaring. writeToParcel and the Parcel constructor, reached through CREATOR, handle twenty
 * values in one shared order. isSame compares a chosen subset of fields, and typeFilter accepts
 * only text and video messages.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GreetInfo extends ICloud implements Parcelable {
    
    /**
     * Message type codes that typeFilter checks; any other code, such as 2, is rejected there.
     */
    public static final int TEXT_TYPE = 1;
    public static final int VIDEO_TYPE = 3;
    /**
     * Named int codes for the read and agree flags. read and agree both equal 1, and unread and
     * unagree both equal 0, so the int alone cannot tell which constant produced it; loading is 2.
     */
    public enum STATE{
    	read(1), unread(0), agree(1), unagree(0), loading(2);
    	private int value;
    	STATE(int i){
    		this.value = i;
    	}
    	
    	public int getStateValue(){
    		return value;
    	}
    }

    private String mId;
    private String mAccountId;
    private String mContactId;
    private String mContactPhone;
    private String mContactArea;
    private int mMsgType;
    private String mMsgContent;
    private long mMsgTime;
    private String mTid;
    private String mFirstFrameUrl;
    private String mFileUrl;
    private long mFileSize;
    private int mFileLength;
    private int mIsRead;
    private int mIsAgree;
    private String mSpec;
    
    private String mContactName;
    private String mContactAlias;
    
    /**
     * Leaves every field at its default, with null strings and zero numbers, so isRead and isAgree
     * return false until set.
     */
    public GreetInfo() {
        
    };
    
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
    
    public String getContactArea(){
        return mContactArea;
    }
    
    /**
     * Returns the message type held in mMsgType, the value typeFilter tests.
     */
    public int getType(){
        return mMsgType;
    }
    
    public String getMsgContent() {
        return mMsgContent;
    }
    
    public long getMsgTime() {
        return mMsgTime;
    }
    
    public String getTid() {
        return mTid;
    }
    
    public String getFirstFrameUrl() {
        return mFirstFrameUrl;
    }
    
    public String getFileUrl() {
        return mFileUrl;
    }
    
    public long getFileSize() {
        return mFileSize;
    }
    
    public int getFileLength() {
        return mFileLength;
    }
    
    public int getIsAgree() {
        return mIsAgree;
    }
    
    /**
     * True only when mIsAgree is 1; 0, loading's 2 or any other number gives false.
     */
    public boolean isAgree() {
        return (mIsAgree == STATE.agree.getStateValue()) ? true : false;
    }
    
    
    public void setId(String mId) {
        this.mId = mId;
    }
    
    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }
    
    public void setContactId(String mContactId) {
        this.mContactId = mContactId;
    }
    
    public void setContactPhone(String phone) {
        this.mContactPhone = phone;
    }
    
    public void setContactArea(String area) {
        this.mContactArea = area;
    }
    
    public void setType(int mMsgType) {
        this.mMsgType = mMsgType;
    }
    
    public void setMsgContent(String mMsgContent) {
        this.mMsgContent = mMsgContent;
    }
    
    public void setMsgTime(long mMsgTime) {
        this.mMsgTime = mMsgTime;
    }
    
    public void setTid(String mTid) {
        this.mTid = mTid;
    }
    
    public void setFirstFrameUrl(String mFirstFrameUrl) {
        this.mFirstFrameUrl = mFirstFrameUrl;
    }
    
    public void setFileUrl(String mFileUrl) {
        this.mFileUrl = mFileUrl;
    } 
    
    public void setFileSize(long mFileSize){
        this.mFileSize = mFileSize;
    }
    
    public void setFileLength(int length){
        this.mFileLength = length;
    }
    
    public void setIsAgree(int isAgree){
        this.mIsAgree = isAgree;
    }
    
    public String getContactName() {
		return mContactName;
	}
    
    public String getContactAlias() {
		return mContactAlias;
	}
    
    public void setContactName(String mContactName) {
		this.mContactName = mContactName;
	}
    
    public void setContactAlias(String mContactAlias) {
		this.mContactAlias = mContactAlias;
	}
    
    /**
     * Same test as isAgree, applied to mIsRead: 1 gives true and every other value gives false.
     */
    public boolean isRead() {
        return mIsRead == STATE.read.getStateValue() ? true : false;
    }
    
    public int getIsRead() {
        return mIsRead;
    }
    
    public void setIsRead(int mIsRead) {
        this.mIsRead = mIsRead;
    }
    
    public String getSpec() {
		return mSpec;
	}
    
    public void setSpec(String mSpec) {
		this.mSpec = mSpec;
	}
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when unparcelling; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GreetInfo> CREATOR = new Parcelable.Creator<GreetInfo>() {
        public GreetInfo createFromParcel(Parcel parcel) {
            return new GreetInfo(parcel);
        }
        
        public GreetInfo[] newArray(int size) {
            return new GreetInfo[size];
        }
    };
    
    /**
     * Reads twenty values by position, in exactly the order writeToParcel writes them. Contact
     * name, alias and the inherited picture URL and gender come right after contact area, so a new
     * field must go at the same spot in both methods.
     */
    public GreetInfo(Parcel parcel) {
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
        mTid = parcel.readString();
        mFirstFrameUrl = parcel.readString();
        mFileUrl = parcel.readString();
        mFileSize = parcel.readLong();
        mFileLength = parcel.readInt();
        mIsRead = parcel.readInt();
        mIsAgree = parcel.readInt();
        mSpec = parcel.readString();
    }
    
    /**
     * Writes every field of this class plus the two inherited ones; flags is ignored and any
     * string may be null.
     */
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
        dest.writeString(mTid);
        dest.writeString(mFirstFrameUrl);
        dest.writeString(mFileUrl);
        dest.writeLong(mFileSize);
        dest.writeInt(mFileLength);
        dest.writeInt(mIsRead);
        dest.writeInt(mIsAgree);
        dest.writeString(mSpec);
    }
    
    /**
     * Needs a non-null argument, since its getters are called unguarded. Id, contact name and
     * picture URL must be non-null on both sides and equal, so instances with a null id never
     * match, not even themselves. The two first-frame clauses together give null-safe equality:
     * both null passes, one null fails. Spec also uses null-safe equality, and gender, read and
     * agree must match. Content, time, contact id and the file details are not compared.
     */
    public boolean isSame(GreetInfo greetinfo) {
        if (mId != null && greetinfo.getId() != null && mId.equals(greetinfo.getId()) && 
        	mContactName != null && greetinfo.getContactName() != null && mContactName.equals(greetinfo.getContactName()) &&
        	mPictrueUrl != null && greetinfo.getPictrueUrl() != null && mPictrueUrl.equals(greetinfo.getPictrueUrl()) &&
            (mFirstFrameUrl == null || mFirstFrameUrl.equals(greetinfo.getFirstFrameUrl())) &&
            (greetinfo.getFirstFrameUrl() == null || greetinfo.getFirstFrameUrl().equals(mFirstFrameUrl)) &&
            mGender == greetinfo.getGender() && mIsRead == greetinfo.getIsRead() && mIsAgree == greetinfo.getIsAgree() &&
            (mSpec == null ? greetinfo.getSpec() == null : mSpec.equals(greetinfo.getSpec()))) {
            return true;
        } else {
            return false;
        }
        
    }
    
    /**
     * Returns true for TEXT_TYPE (1) and VIDEO_TYPE (3); any other code, for example 2, gives
     * false.
     */
    public boolean typeFilter(){
    	switch (mMsgType) {
		case TEXT_TYPE:
		case VIDEO_TYPE:
			return true;
		default:
			return false;
		}
    }
}
