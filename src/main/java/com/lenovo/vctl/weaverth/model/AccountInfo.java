/*
 * Holds one user account's profile, login and source details and passes them between Android
 * components as a Parcelable. Gender and picture URL live in fields inherited from ICloud. The
 * Parcel constructor reads values in exactly the order writeToParcel writes them, so adding a
 * field means editing both in step. mIsFirstLogin and mAudioMode are not parceled, so a copy
 * rebuilt from a Parcel has -1 and "" for them. compareTo is a boolean equality test over identity
 * fields, not an ordering.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo extends ICloud implements Parcelable {

	public static final int SRC_WEAVER_DEFAULT = 1;
	public static final int SRC_ONEKEYLOGIN = 4;
	public static final int SRC_WEIBO = 5;
	public static final int SRC_QQ = 6;
	public static final int SRC_WEIXIN = 7;

	/**
	 * setAge stores any value; these bounds are not applied in this class.
	 */
	public static final int MIN_AGE = 3;
	public static final int MAX_AGE = 70;

	private int mId;

	private String mUserId;
	private String mName;
	private String mMobileNo;
	private String mCountryCode;
	private String mPassport;
	/**
	 * These flags start at -1 rather than 0, which tells a never-set value apart from an explicit
	 * 0 for objects built by the non-Parcel constructors.
	 */
	private int mIsBinded = -1;
	private int mIsShield = -1;
	private int mIsLenovo = -1;
	private int mStatus;
	private String mToken;
	private int mIsWeaverAccount;
	private String mBackup = "";
	private int mIsFirstLogin = -1;
	private String mAudioMode = "";
	private int mAge;
	private int mLoginType;
	private int mIsTV = -1;	
	private int mAccountSrc = -1;
	private String mExtraToken;
	private String mExtraUid;
	private int isUploadContacts ;

	public AccountInfo() {
		super();
	}

	/**
	 * Each read must match the type and position of the matching write in writeToParcel; a
	 * mismatch shifts every later value. Field initializers still run first, which is where the
	 * unparceled fields get their defaults.
	 */
	public AccountInfo(Parcel p) {
		mId = p.readInt();
		mUserId = p.readString();
		mName = p.readString();
		mMobileNo = p.readString();
		mCountryCode = p.readString();
		mPassport = p.readString();
		mGender = p.readInt();
		mIsBinded = p.readInt();
		mIsShield = p.readInt();
		mIsLenovo = p.readInt();
		mPictrueUrl = p.readString();
		mStatus = p.readInt();
		mToken = p.readString();
		mIsWeaverAccount = p.readInt();
		mBackup = p.readString();
		mAge = p.readInt();
		mLoginType = p.readInt();
		mAccountSrc = p.readInt();
		mExtraToken = p.readString();
		mExtraUid = p.readString();
		mIsTV = p.readInt();
		isUploadContacts = p.readInt();
	}

	/**
	 * Fields not passed here keep their defaults, for example null token, status 0 and -1 flags.
	 */
	public AccountInfo(String userId, String name, String mobileNo, String pictrueUrl, String passport, int gender) {

		mUserId = userId;
		mName = name;
		mMobileNo = mobileNo;
		mPictrueUrl = pictrueUrl;
		mPassport = passport;
		mGender = gender;

	}

	/**
	 * Same as the shorter constructor, but it also sets the binding, shield and Lenovo flags.
	 */
	public AccountInfo(String userId, String userName, String mobileNo, int isBinded, int isShield, int isLenovo,
					   String pictrueUrl, String passport, int gender) {
		mUserId = userId;
		mName = userName;
		mMobileNo = mobileNo;
		mIsBinded = isBinded;
		mIsShield = isShield;
		mIsLenovo = isLenovo;
		mPictrueUrl = pictrueUrl;
		mPassport = passport;
		mGender = gender;
	}

	public int getIsTV() {
		return mIsTV;
	}

	public void setIsTV(int istv) {
		mIsTV = istv;
	}

	public int getStatus() {
		return mStatus;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getName() {
		return mName;
	}

	public int getIsBinded() {
		return mIsBinded;
	}

	public int getIsShield() {
		return mIsShield;
	}

	public String getMobileNo() {
		return mMobileNo;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setMobileNo(String mobileNo) {
		this.mMobileNo = mobileNo;
	}

	public void setIsBinded(int isBinded) {
		this.mIsBinded = isBinded;
	}

	public void setIsShield(int isShield) {
		this.mIsShield = isShield;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public int getIsLenovo() {
		return mIsLenovo;
	}

	public void setIsLenovo(int isLenovo) {
		this.mIsLenovo = isLenovo;
	}

	public String getToken() {
		return mToken;
	}

	public void setToken(String token) {
		this.mToken = token;
	}

	public String getPassport() {
		return mPassport;
	}

	public void setPassport(String passport) {
		this.mPassport = passport;
	}

	public int getIsWeaverAccount() {
		return mIsWeaverAccount;
	}

	public void setIsWeaverAccount(int isWeaverAccount) {
		this.mIsWeaverAccount = isWeaverAccount;
	}

	public String getBackup() {
		return mBackup;
	}

	public void setBackup(String mBackup) {
		this.mBackup = mBackup;
	}

	/**
	 * Writes the same field as setIsFirstLogin.
	 */
	public void setFirstLogin(int isFirstLogin) {
		this.mIsFirstLogin = isFirstLogin;
	}

	public String getCountryCode() {
		return mCountryCode;
	}

	public void setCountryCode(String countryCode) {
		this.mCountryCode = countryCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Order of writes is the wire format read back by the Parcel constructor.
		out.writeInt(mId);
		out.writeString(mUserId);
		out.writeString(mName);
		out.writeString(mMobileNo);
		out.writeString(mCountryCode);
		out.writeString(mPassport);
		out.writeInt(mGender);
		out.writeInt(mIsBinded);
		out.writeInt(mIsShield);
		out.writeInt(mIsLenovo);
		out.writeString(mPictrueUrl);
		out.writeInt(mStatus);
		out.writeString(mToken);
		out.writeInt(mIsWeaverAccount);
		out.writeString(mBackup);
		out.writeInt(mAge);
		out.writeInt(mLoginType);
		out.writeInt(mAccountSrc);
		out.writeString(mExtraToken);
		out.writeString(mExtraUid);
		out.writeInt(mIsTV);
		out.writeInt(isUploadContacts);
	}

	/**
	 * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
		@Override
		public AccountInfo createFromParcel(Parcel source) {
			return new AccountInfo(source);
		}

		@Override
		public AccountInfo[] newArray(int size) {
			return new AccountInfo[size];
		}
	};

	/**
	 * True only when user id, name, mobile number, passport, gender, binding, shield, Lenovo flag
	 * and picture URL all match. Token, status, age and source are ignored, and a null other
	 * throws NullPointerException.
	 */
	public boolean compareTo(AccountInfo other) {
		return (this.compareString(mUserId, other.getUserId())
				&& this.compareString(mName, other.getName())
				&& this.compareString(mMobileNo, other.getMobileNo())
				&& this.compareString(mPassport, other.getPassport())
				&& (mGender == other.getGender()) && (mIsBinded == other.getIsBinded())
				&& (mIsShield == other.getIsShield()) && (mIsLenovo == other.getIsLenovo()) && this
				.compareString(mPictrueUrl, other.getPictrueUrl()));
	}

	/**
	 * Two nulls count as equal, and null against a non-null is false either way. For example,
	 * ("a", null) reaches equals and returns false.
	 */
	private boolean compareString(String str, String other) {
		boolean result = false;
		if ((str == null) && (other == null)) {
			result = true;
		} else if (str != null) {
			result = str.equals(other);
		}
		return result;
	}

	/**
	 * Leaves out the token, backup, audio mode and contact-upload flag, but includes the extra
	 * token.
	 */
	public String toString() {
		String str = "UserId:" + mUserId +
				"--Name:" + mName +
				"--Mobile:" + mMobileNo +
				"--Passport:" + mPassport +
				"--Gender:" + mGender +
				"--IsBinded:" + mIsBinded +
				"--IsShield:" + mIsShield +
				"--IsLenovo:" + mIsLenovo +
				"--PictrueUrl:" + mPictrueUrl +
				"--Status:" + mStatus +
				"--isFirstLogin:" + mIsFirstLogin +
				"--Age:" + mAge +
				"--CountryCode:" + mCountryCode +
				"--LoginType:" + mLoginType +
				"--AccountSrc:" + mAccountSrc +
				"--ExtraToken:" + mExtraToken +
				"--ExtraUid:" + mExtraUid +
				"--IsTv:" + mIsTV;
		return str;
	}

	public int getIsFirstLogin() {
		return mIsFirstLogin;
	}

	public void setIsFirstLogin(int isFirstLogin) {
		this.mIsFirstLogin = isFirstLogin;
	}

	public String getAudioMode() {
		return mAudioMode;
	}

	public void setAudioMode(String mAudioMode) {
		this.mAudioMode = mAudioMode;
	}

	public int getAge() {
		return mAge;
	}

	public void setAge(int age) {
		this.mAge = age;
	}

	public int getLoginType() {
		return mLoginType;
	}

	public void setLoginType(int loginType) {
		this.mLoginType = loginType;
	}

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public int getAccountSrc() {
		return mAccountSrc;
	}

	public void setAccountSrc(int srcType) {
		this.mAccountSrc = srcType;
	}

	public String getExtraToken() {
		return mExtraToken;
	}

	public void setExtraToken(String mExtraToken) {
		this.mExtraToken = mExtraToken;
	}

	public String getExtraUid() {
		return mExtraUid;
	}

	public void setExtraUid(String mExtraUid) {
		this.mExtraUid = mExtraUid;
	}

	/**
	 * Reads isUploadContacts, which is parceled last.
	 */
	public int getIsNeedUploadContacts() {
		return isUploadContacts;
	}

	public void setIsNeedUploadContacts(int b) {
		this.isUploadContacts = b;
	}
}
