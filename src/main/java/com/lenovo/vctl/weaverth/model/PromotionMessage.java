package com.lenovo.vctl.weaverth.model;

/**
 * A promotion notice: its texts, link and how long it is shown.
 */
public class PromotionMessage {

    private String title;
    private String subTitle;
    private String content;
    private String url;
    private String urlTitle;
    private String status;
    /**
     * 0 when never set. The setters store values unchecked, and the class has no getters.
     */
    private int delayDays;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
    }
}
