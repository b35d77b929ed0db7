/*
 * Stores and loads ContactDataItem rows by long id through ORMLite's BaseDaoImpl. Each wrapper
 * prints and swallows SQL failures instead of throwing, so callers see a failure only as a missing
 * or empty result.
 */
package com.lenovo.vcs.weaver.enginesdk.b.data.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.ContactDataItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ContactDao<T, V> extends BaseDaoImpl<ContactDataItem, Long> {

    public ContactDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ContactDataItem.class);
    }

    /**
     * createOrUpdate inserts a new row or updates the one with the same id, so adding the same
     * contact twice leaves one row.
     */
    public void add(ContactDataItem user)  {
        try {
            createOrUpdate(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(long userId) {
        try {
            deleteById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ContactDataItem getContactDataItem(long userId) {
        ContactDataItem user = null;
        try {
            user = queryForId(userId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }

    public List<ContactDataItem> getContactDataItemList() {
    	// Starts as an empty list so a failed query returns that empty list rather than null.
    	List<ContactDataItem> users = new ArrayList<ContactDataItem>();
        try {
        	users = queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return users;
    }
}
