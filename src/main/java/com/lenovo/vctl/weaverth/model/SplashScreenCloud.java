package com.lenovo.vctl.weaverth.model;

/**
 * The picture the server offers for the splash screen.
 */
public class SplashScreenCloud {

    /**
     * Null until set; the class has no getter.
     */
    private String picUrl;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
