package com.lenovo.vctl.weaverth.model;

import java.util.List;

/**
 * A group of surprises, downloadable as one file.
 */
public class SurpriseGroup {

    private long id;
    private String groupCode;
    private String groupName;
    private String url;
    private String fileMD5;
    private long size;
    private double sortOrder;
    private int status;
    private long createAt;
    private long updateAt;
    private List<Surprise> surprises;

    public void setId(long id) {
        this.id = id;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * url is the only field with a getter in this class.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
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

    /**
     * Keeps the caller's list itself, so later changes to it show here. Null until set.
     */
    public void setSurprises(List<Surprise> surprises) {
        this.surprises = surprises;
    }
}
