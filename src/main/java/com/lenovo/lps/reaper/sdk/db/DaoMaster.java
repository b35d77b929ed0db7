/*
 * Registers EventDao and SessionDao with greenDAO and hands out DaoSession objects built from the
 * resulting config map; the static createAllTables builds both tables and is what BaseOpenHelper
 * calls on first creation.
 */
package com.lenovo.lps.reaper.sdk.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Registers the DAO classes of the schema and creates DAO sessions. */ 
public final class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper by BaseOpenHelper; raising it makes an existing database go
     * through onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 13;
 
    /** Creates underlying database table using DAOs. */ 
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) { 
        EventDao.createTable(db, ifNotExists); 
        SessionDao.createTable(db, ifNotExists); 
    } 
    
    public DaoMaster(SQLiteDatabase db) {
       super(db, SCHEMA_VERSION);
       registerDaoClass(EventDao.class);
       registerDaoClass(SessionDao.class);
    }

    public final DaoSession newDaoSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public final AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public final AbstractDaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
