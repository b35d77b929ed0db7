package com.lenovo.vcs.familycircle.tv.data.api;

import com.lenovo.vcs.familycircle.tv.data.contact.ContactItem;

public interface UserDetailCallback {

    /**
     * When the user information ready, we need callback the user information.
     * 
     * @param source
     */
    public void receiveUserDetail(ContactItem source);
}
