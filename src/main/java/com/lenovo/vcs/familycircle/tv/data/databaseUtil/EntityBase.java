package com.lenovo.vcs.familycircle.tv.data.databaseUtil;

import java.io.Serializable;

/**
 * Base of the entities stored through DbUtils: the id is the row's key.
 */
public abstract class EntityBase implements Serializable {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
