/*
 * Base for persisted model items: update saves the item through the DataService singleton with
 * createOrUpdate, and getUri asks that singleton for the URI of the runtime subclass.
 */
package com.lenovo.vcs.weaver.enginesdk.b.data.model;

import android.net.Uri;

import com.lenovo.vcs.weaver.enginesdk.b.data.DataService;

import java.io.Serializable;
import java.sql.SQLException;

public abstract class AbstractDataItem implements Serializable {

    private static final long serialVersionUID = -7274269015284993151L;

    public void update() throws SQLException {
        DataService.getInstance().createOrUpdate(this);
    }

    public Uri getUri() {
        return DataService.getInstance().getUri(getClass());
    }
}
