package com.lenovo.vcs.weaver.enginesdk.b.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lenovo.vcs.weaver.enginesdk.b.data.dao.ContactDao;
import com.lenovo.vcs.weaver.enginesdk.b.logic.contact.json.ContactJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.user.json.UserDetailJsonObject;

/**
 * One contact of the user, keyed by the contact's own user id (screens use id -1 for padding
 * items).
 */
@DatabaseTable(daoClass = ContactDao.class)
public class ContactDataItem extends AbstractDataItem {

    private static final long serialVersionUID = 1L;

    /**
     * id is the primary key, so createOrUpdate replaces the stored row of the same contact.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String aliasName;
    @DatabaseField
    private String picture;
    @DatabaseField
    private String userMobile;
    @DatabaseField
    private String origin;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getOrigin() {
        return origin;
    }

    public static ContactDataItem fromJsonObject(ContactJsonObject o) {
        ContactDataItem item = new ContactDataItem();
        // The key is friendId, not the JSON id, so a contact's row is keyed by that contact's user
        // id.
        item.id = o.getFriendId();
        item.name = o.getName();
        item.aliasName = o.getAliasName();
        item.picture = o.getPicture();
        item.userMobile = o.getUserMobile();
        // The int origin is kept as its decimal text, e.g. 3 becomes "3", to match the string
        // origin of the user-detail path.
        item.origin = String.valueOf(o.getOrigin());
        return item;
    }

    public static ContactDataItem fromJsonObject(UserDetailJsonObject o) {
        ContactDataItem item = new ContactDataItem();
        // parseLong throws NumberFormatException on a null or non-numeric userId. aliasName stays
        // null on this path.
        item.id = Long.parseLong(o.getUserId());
        item.name = o.getRealName();
        item.picture = o.getPicUrl();
        item.userMobile = o.getMobileNo();
        item.origin = o.getOrigin();
        return item;
    }
}
