package com.lenovo.vctl.weaverth.model;

import java.util.List;

/**
 * A named group of tags.
 */
public class TagGroup {

    private long id;
    private String name;
    private String descp;
    /**
     * Holds the list given, not a copy; getId is the only getter in this class.
     */
    private List<TagItem> items;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setItems(List<TagItem> items) {
        this.items = items;
    }
}
