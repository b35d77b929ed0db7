package com.lenovo.vcs.familycircle.tv.data.recommendation;

/**
 * One content of a recommendation's detail list.
 */
public class RCMDetail {

    /**
     * Fields are only set here. The id is a plain field, not EntityBase's.
     */
    private int id;
    private String title;
    private String content;
    private String picUrl;
    private String videoUrl;
    private int type;
    private int category;
    private int status;
    private long createAt;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}
