/*
 * Extends the base account record with profile details held as plain strings (contact, location,
 * birth date, personal profile) plus a device list. A static converter turns any base account into
 * this detailed form, either by reusing an instance that already is one or by copying base fields
 * into a new object whose detail fields start null. getAreaContent looks up the stored area code
 * through AreaManager for a chosen language, and toString appends the detail fields to the base
 * class's text.
 */
package com.lenovo.vctl.weaverth.model;

import com.lenovo.vctl.weaverth.model.area.AreaManager;

import java.io.Serializable;
import java.util.List;

public class AccountDetailInfo extends AccountInfo implements Serializable{

	/**
	 * Null input gives null. An argument that is already a detailed instance is returned as the
	 * same object, not a copy, so changes to the result also change the argument. Otherwise only
	 * the base fields set below are carried over, and every detail field stays unset until the
	 * caller fills it.
	 */
	public  static AccountDetailInfo castAccountInfoToDetail(AccountInfo accountInfo) {
		AccountDetailInfo accountDetailInfo;
		if (accountInfo == null) {
			accountDetailInfo = null;
		} else if (accountInfo instanceof AccountDetailInfo) {
			accountDetailInfo = (AccountDetailInfo) accountInfo;
		} else {
			// A fresh instance starts with all detail fields null, so callers must not assume
			// email, area code or devices are present after conversion.
			accountDetailInfo = new AccountDetailInfo();

			accountDetailInfo.setId(accountInfo.getId());
			accountDetailInfo.setUserId(accountInfo.getUserId());
			accountDetailInfo.setName(accountInfo.getName());
			accountDetailInfo.setMobileNo(accountInfo.getMobileNo());
			accountDetailInfo.setCountryCode(accountInfo.getCountryCode());
			accountDetailInfo.setPassport(accountInfo.getPassport());
			accountDetailInfo.setIsBinded(accountInfo.getIsBinded());
			accountDetailInfo.setIsShield(accountInfo.getIsShield());
			accountDetailInfo.setIsLenovo(accountInfo.getIsLenovo());
			accountDetailInfo.setStatus(accountInfo.getStatus());
			accountDetailInfo.setToken(accountInfo.getToken());
			accountDetailInfo.setIsWeaverAccount(accountInfo.getIsWeaverAccount());
			accountDetailInfo.setBackup(accountInfo.getBackup());
			accountDetailInfo.setIsFirstLogin(accountInfo.getIsFirstLogin());
			accountDetailInfo.setAudioMode(accountInfo.getAudioMode());
			accountDetailInfo.setAge(accountInfo.getAge());
			accountDetailInfo.setLoginType(accountInfo.getLoginType());
			accountDetailInfo.setAccountSrc(accountInfo.getAccountSrc());
			accountDetailInfo.setExtraToken(accountInfo.getExtraToken());
			accountDetailInfo.setExtraUid(accountInfo.getExtraUid());
			accountDetailInfo.setIsNeedUploadContacts(accountInfo.getIsNeedUploadContacts());
			accountDetailInfo.setGender(accountInfo.getGender());
			accountDetailInfo.setPictrueUrl(accountInfo.getPictrueUrl());
			accountDetailInfo.setIsTV(accountInfo.getIsTV());
		}

		return accountDetailInfo;
	}

	/**
	 * Java serialization uses this constant to check compatibility, so changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 100001L;
	private String mAreaCode;
	private String mEmail;
	private String mCountry;
	private String mProvince;
	private String mCity;

	/**
	 * Birth date is kept as three independent strings; the setters neither validate nor combine
	 * them, so any mix of null and set parts is possible.
	 */
	private String mBirthYear;
	private String mBirthMonth;
	private String mBirthDay;
	/**
	 * The explicit null matches the default a field would get anyway, so sign behaves like every
	 * other unset field.
	 */
	private String mSign = null;
	private String mUpdateAt;
	/**
	 * The list is held by reference: the getter and setter share it with callers, so outside
	 * changes to it show up here.
	 */
	private List<DeviceInfo> mDevicesInfo;
	private String mConstellation;
	private String mMaritalStatus;
	private String mProfession;
	private String mSchool;
	private String mCompany;
	private String mAccomplishmentDegree;

	public String getAreaCode() {
		return mAreaCode;
	}

	public void setAreaCode(String areaCode) {
		mAreaCode = areaCode;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String country) {
		mCountry = country;
	}

	public String getProvince() {
		return mProvince;
	}

	public void setProvince(String province) {
		mProvince = province;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		mCity = city;
	}

	public String getBirthYear() {
		return mBirthYear;
	}

	public void setBirthYear(String birthYear) {
		mBirthYear = birthYear;
	}

	public String getBirthMonth() {
		return mBirthMonth;
	}

	public void setBirthMonth(String birthMonth) {
		mBirthMonth = birthMonth;
	}

	public String getBirthDay() {
		return mBirthDay;
	}

	public void setBirthDay(String birthDay) {
		mBirthDay = birthDay;
	}

	/**
	 * A null or empty area code returns null without calling AreaManager, so AreaManager.readArea
	 * only receives a non-empty code; otherwise its result for the given language is returned
	 * unchanged.
	 */
	public String getAreaContent(AreaManager.LANGUAGE language) {
		if (mAreaCode == null || mAreaCode.isEmpty()) {
			return null;
		}

		return AreaManager.readArea(mAreaCode, language);
	}

	public String getSign() {
		return mSign;
	}

	public void setSign(String mSign) {
		this.mSign = mSign;
	}

	public String getUpdateAt() {
		return mUpdateAt;
	}

	public void setUpdateAt(String updateAt) {
		mUpdateAt = updateAt;
	}

	public List<DeviceInfo> getDevicesInfo() {
		return mDevicesInfo;
	}

	public void setDevicesInfo(List<DeviceInfo> devicesInfo) {
		mDevicesInfo = devicesInfo;
	}

	public String getConstellation() {
		return mConstellation;
	}

	public void setConstellation(String mConstellation) {
		this.mConstellation = mConstellation;
	}

	public String getMaritalStatus() {
		return mMaritalStatus;
	}

	public void setMaritalStatus(String mMaritalStatus) {
		this.mMaritalStatus = mMaritalStatus;
	}

	public String getProfession() {
		return mProfession;
	}

	public void setProfession(String mProfession) {
		this.mProfession = mProfession;
	}

	public String getSchool() {
		return mSchool;
	}

	public void setSchool(String mSchool) {
		this.mSchool = mSchool;
	}

	public String getCompany() {
		return mCompany;
	}

	public void setCompany(String mCompany) {
		this.mCompany = mCompany;
	}

	public String getAccomplishmentDegree() {
		return mAccomplishmentDegree;
	}

	public void setAccomplishmentDegree(String accomplishmentDegree) {
		mAccomplishmentDegree = accomplishmentDegree;
	}

	/**
	 * Output order differs slightly from field order (Sign comes before BirthDay), and the device
	 * list is left out, so device details never appear in this text.
	 */
	public String toString() {
		return super.toString() + 
				"--AreaCode:" + mAreaCode + 
				"--Email:" + mEmail + 
				"--Country:" + mCountry + 
				"--Province:" + mProvince + 
				"--City:" + mCity + 
				"--BirthYear:" + mBirthYear + 
				"--BirthMonth:" + mBirthMonth + 
				"--Sign:" + mSign +
				"--BirthDay:" + mBirthDay +
				"--UpdateAt:" + mUpdateAt + 
				"--Constellation:" + mConstellation + 
				"--MaritalStatus:" + mMaritalStatus + 
				"--Profession:" + mProfession + 
				"--School:" + mSchool + 
				"--Company:" + mCompany + 
				"--AccomplishmentDegree:" + mAccomplishmentDegree;
	}

}
