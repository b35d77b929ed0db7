/*
 * A plain mutable record of one user who praised an object. It holds an object id, a user id and a
 * display name, with direct getters and setters and no checks.
 */
package com.lenovo.vctl.weaverth.model;

public class FeedPraiseUser {
    /**
     * Key strings for these values; the class itself never reads them.
     */
    public static final String OBJID_NAME = "objid";
    public static final String ID_NAME = "id";
    public static final String USERID_NAME = "userid";
    public static final String REALNAME_NAME = "realName";

    private long objid;
    private long userid;
    private String realName;

    public long getObjid() {
        return objid;
    }

    public void setObjid(long objid) {
        this.objid = objid;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
