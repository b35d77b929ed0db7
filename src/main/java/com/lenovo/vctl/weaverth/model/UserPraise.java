package com.lenovo.vctl.weaverth.model;

import java.util.List;

/**
 * The praises of one shared object: their total, whether the user has praised it, and who did.
 */
public class UserPraise {

    private long objId;
    /**
     * An int flag rather than a boolean; it and total are only written here, through their
     * setters.
     */
    private int hasPraised;
    private int total;
    private List<FeedPraiseUser> praiseUser;

    public long getObjId() {
        return objId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setHasPraised(int hasPraised) {
        this.hasPraised = hasPraised;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FeedPraiseUser> getPraiseUser() {
        return praiseUser;
    }

    /**
     * Keeps the list given, not a copy, so later changes to that list show through here.
     */
    public void setPraiseUser(List<FeedPraiseUser> praiseUser) {
        this.praiseUser = praiseUser;
    }
}
