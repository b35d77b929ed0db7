package com.lenovo.vctl.weaverth.model;

import java.io.Serializable;

/**
 * A user recommended today, with the flowers they received; kept in a Parcel as Serializable.
 */
public class Recommendation implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Changing the
     * fields breaks reading copies serialized earlier.
     */
    private long id;
    private long userId;
    private long totalFlowerNumber;
    private String pictureUrl;
    private String md5Url;

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setTotalFlowerNumber(long totalFlowerNumber) {
        this.totalFlowerNumber = totalFlowerNumber;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setMD5Url(String md5Url) {
        this.md5Url = md5Url;
    }
}
