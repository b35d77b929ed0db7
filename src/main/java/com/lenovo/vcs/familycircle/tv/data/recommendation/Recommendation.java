package com.lenovo.vcs.familycircle.tv.data.recommendation;

import com.lenovo.vcs.familycircle.tv.data.databaseUtil.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A recommendation of the front list; its link says how its details are had (type 1: none,
 * type 2: the detail list of the link id).
 */
@Table(name = "Recommendation")
public class Recommendation extends EntityBase implements Serializable {

    @Column(column = "title")
    private String title;

    @Column(column = "content")
    private String content;

    @Column(column = "picUrl")
    private String picUrl;

    /**
     * 1 means no details, and 2 means the detail list of linkId.
     */
    @Column(column = "linkType")
    private int linkType;

    @Column(column = "linkId")
    private int linkId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    /** Same id, link and texts. */
    public boolean isEqual(Recommendation other) {
        // This is not equals(), so hash-based collections and contains() do not use it.
        return other != null && getId() == other.getId() && linkType == other.linkType
                && linkId == other.linkId && equal(title, other.title)
                && equal(content, other.content) && equal(picUrl, other.picUrl);
    }

    private static boolean equal(String a, String b) {
        // Two nulls count as equal; null and text do not.
        return a == null ? b == null : a.equals(b);
    }
}
