/*
 * Stand-in for the xUtils database library (no registry serves it): which entities to read and
 * in what order.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> mEntityType;
    private String mOrderBy;

    private Selector(Class<?> entityType) {
        mEntityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector orderBy(String columnName) {
        mOrderBy = columnName;
        return this;
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    public String getOrderBy() {
        return mOrderBy;
    }
}
