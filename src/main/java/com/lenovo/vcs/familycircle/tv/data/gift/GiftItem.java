package com.lenovo.vcs.familycircle.tv.data.gift;

import com.lenovo.vcs.familycircle.tv.data.databaseUtil.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A gift of the server's gift list, stored with the GiftRelItem that holds it.
 */
@Table(name = "GiftItem")
public class GiftItem extends EntityBase implements Serializable {

    /**
     * Each column name is what DbUtils stores and reads. Renaming one no longer matches rows
     * written under the old name.
     */
    @Column(column = "title")
    private String title;

    @Column(column = "type")
    private int type;

    @Column(column = "category")
    private int category;

    @Column(column = "content")
    private String content;

    @Column(column = "picUrl")
    private String picUrl;

    @Column(column = "videoUrl")
    private String videoUrl;

    @Column(column = "status")
    private int status;

    @Column(column = "createAt")
    private long createAt;

    /**
     * Only setters are declared; the fields are reached through their column annotations.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCategory(int category) {
        this.category = category;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}
