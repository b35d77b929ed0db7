/*
 * Holds data about one picture: its URL, store name, size variant, gender, phone number, bitmap
 * and two integer type codes. Each constructor fills a different subset and leaves the rest at
 * their defaults, and recycle releases the held bitmap.
 */
package com.lenovo.vctl.weaverth.model;

import android.graphics.Bitmap;

public class PictureInfo {
    private String mStoreName;
    private Picture.PICTURE mType;
    private Gender.GENDER mGender;
    private String mUrl;
    /**
     * Starts as "", and the four-argument constructor turns a null phone into "". setPhoneNum
     * stores its argument as given, including null.
     */
    private String mPhoneNum = "";
    private Bitmap mPictureBitmap;
    private int mPictureType;
    private int exchangeType;

    public PictureInfo() {
    }

    /**
     * Leaves mStoreName, mType and mGender null.
     */
    public PictureInfo(String url, Bitmap bitmap,int mPictureType) {
        mUrl = url;
        mPictureBitmap = bitmap;
        this.mPictureType = mPictureType;
    }

    public PictureInfo(String url, Bitmap bitmap, int pictureType, String phone) {
        mUrl = url;
        mPictureBitmap = bitmap;
        this.mPictureType = pictureType;
        this.mPhoneNum = phone == null ? "" : phone;
    }

    /**
     * Used for size- and gender-based lookups; the bitmap stays null and both integer types stay
     * 0.
     */
    public PictureInfo(String url, String storeName, Picture.PICTURE type,
            Gender.GENDER gender) {
        mUrl = url;
        mStoreName = storeName;
        mType = type;
        mGender = gender;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getStoreName() {
        return mStoreName;
    }

    public void setStoreName(String storeName) {
        mStoreName = storeName;
    }

    public Bitmap getPictureBitmap() {
        return mPictureBitmap;
    }

    public void setPictureBitmap(Bitmap pictureBitmap) {
        this.mPictureBitmap = pictureBitmap;
    }

    public int getPictureType() {
        return mPictureType;
    }

    public void setPictureType(int pictureType) {
        this.mPictureType = pictureType;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String mPhoneNum) {
        this.mPhoneNum = mPhoneNum;
    }

    public Picture.PICTURE getmType() {
        return mType;
    }

    public void setmType(Picture.PICTURE mType) {
        this.mType = mType;
    }

    public Gender.GENDER getmGender() {
        return mGender;
    }

    public void setmGender(Gender.GENDER mGender) {
        this.mGender = mGender;
    }

    /**
     * Calls Bitmap.recycle to free the pixel memory, then drops the reference so getPictureBitmap
     * returns null. A second call does nothing. Any other holder of the same Bitmap object is left
     * with a recycled bitmap.
     */
    public void recycle() {
        if(mPictureBitmap != null) {
            mPictureBitmap.recycle();
            mPictureBitmap = null;
        }
    }
}
