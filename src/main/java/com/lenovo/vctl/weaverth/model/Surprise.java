package com.lenovo.vctl.weaverth.model;

/**
 * One surprise (a downloadable animation) and the group it belongs to.
 */
public class Surprise {

    /**
     * The setters store values unchecked and there are no getters here. Unset numbers stay 0 and
     * strings stay null.
     */
    private long id;
    private String code;
    private String groupCode;
    private String groupUrl;
    private String name;
    private String picUrl;
    private String md5;
    private String url;
    private long size;
    /**
     * A double, so orders between whole numbers, such as 1.5, are kept.
     */
    private double sortOrder;
    private int status;
    private long createAt;
    private long updateAt;

    public void setId(long id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSortOrder(double sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
