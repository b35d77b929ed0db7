package com.lenovo.vctl.weaverth.model;

/**
 * Base for models that carry a gender code and a profile picture url. The gender starts at -1
 * until it is set.
 */
public class ICloud {

    /** Gender value, -1 by default */
    protected int mGender = -1;

    /** Profile picture url */
    protected String mPictrueUrl = null;

    /**
     * Get gender value.
     * 
     */
    public int getGender() {
        return mGender;
    }

    /** Set gender value */
    public void setGender(int gender) {
        this.mGender = gender;
    }

    /** Get gender enumeration. */
    public Gender.GENDER getGenderEnum() {
        return Gender.getGender(mGender);
    }

    /**
     * Get header picture url
     * 
     * @see com.lenovo.vctl.weaverth.model.Picture.PICTURE
     */
    public String getPictrueUrl() {
        return mPictrueUrl;
    }

    /**
     * Set header picture url
     */
    public void setPictrueUrl(String picUrl) {
        this.mPictrueUrl = picUrl;
    }

    /** Get the picture url of the given type */
    public String getSuitablePicture(Picture.PICTURE pictureType) {
        return Picture.getPictureUrl(mPictrueUrl, pictureType);
    }
}
