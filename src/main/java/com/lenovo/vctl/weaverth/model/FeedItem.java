package com.lenovo.vctl.weaverth.model;

import java.util.List;

/**
 * One entry of the shared photo and video feed: who shared it, when, and what it shows.
 */
public class FeedItem {

    /**
     * Each setter stores its value unchecked. Unset numbers stay 0; unset strings and lists stay
     * null.
     */
    private long id;
    private long userId;
    private long objectId;
    private long createAt;
    private long videoSize;
    /**
     * age, isSucess, sendByMe, sign, tid and errorCode have setters but no getters in this class.
     */
    private int age;
    private int gender;
    private int type;
    private int category;
    private int isBinded;
    private int isSucess;
    private int sendByMe;
    private int tiemLength;
    /**
     * Unset coordinates read as 0.0, which can't be told apart from a real position at 0.0.
     */
    private double latitude;
    private double longitude;
    private String content;
    private String linkUrl;
    private String mapDesc;
    private String mobileNo;
    private String portraitUrl;
    private String ratio;
    private String realName;
    private String pinYin;
    private String sign;
    private String tid;
    private String videoUrl;
    private String errorCode;
    /**
     * setPicUrl keeps the caller's list itself, so later changes to that list show through
     * getPicUrl.
     */
    private List<String> picUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getIsBinded() {
        return isBinded;
    }

    public void setIsBinded(int isBinded) {
        this.isBinded = isBinded;
    }

    public void setIsSucess(int isSucess) {
        this.isSucess = isSucess;
    }

    public void setSendByMe(int sendByMe) {
        this.sendByMe = sendByMe;
    }

    public int getTiemLength() {
        return tiemLength;
    }

    public void setTiemLength(int tiemLength) {
        this.tiemLength = tiemLength;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getMapDesc() {
        return mapDesc;
    }

    public void setMapDesc(String mapDesc) {
        this.mapDesc = mapDesc;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<String> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<String> picUrl) {
        this.picUrl = picUrl;
    }
}
