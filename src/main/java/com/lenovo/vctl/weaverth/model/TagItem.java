package com.lenovo.vctl.weaverth.model;

/**
 * One tag, under the tag with id parentId.
 */
public class TagItem {

    private long id;
    private String name;
    /**
     * 0 when never set.
     */
    private long parentId;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
