package com.lenovo.vctl.weaverth.model;

import java.util.List;

/**
 * The tags a user has chosen.
 */
public class TagUser {

    /**
     * The list passed to setTags, held as given; null until set.
     */
    private List<TagItem> tags;

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }
}
