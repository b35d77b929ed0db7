package com.lenovo.lps.reaper.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SESSION".
*/
public class SessionDao extends AbstractDao<Session, Long> {

    public static final String TABLENAME = "SESSION";

    /** Columns of table "SESSION", read by greenDAO's DaoConfig. */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the offsets in readEntity.
         * bindValues uses ordinal + 1 because SQLite bind indexes start at 1.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "ID");
        public final static Property SessionId = new Property(1, int.class, "sessionId", false, "SESSION_ID");
        public final static Property FirstView = new Property(2, long.class, "firstView", false, "FIRST_VIEW");
        public final static Property PreviousView = new Property(3, long.class, "previousView", false, "PREVIOUS_VIEW");
        public final static Property CurrentView = new Property(4, long.class, "currentView", false, "CURRENT_VIEW");
        public final static Property Visits = new Property(5, int.class, "visits", false, "VISITS");
    }

    public SessionDao(DaoConfig config) {
        super(config);
    }
    
    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, the statement fails when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "'SESSION' (" + //
                "'ID' INTEGER PRIMARY KEY NOT NULL ," + // 0: Id
                "'SESSION_ID' INTEGER," + // 1: sessionId
                "'FIRST_VIEW' INTEGER," + // 2: firstView
                "'PREVIOUS_VIEW' INTEGER," + // 3: previousView
                "'CURRENT_VIEW' INTEGER," + // 4: currentView
                "'VISITS' INTEGER);"); // 5: visits
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Session entity) {
        stmt.clearBindings();
        // The id is always bound, so an insert writes the entity's own id instead of letting
        // SQLite choose one.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSessionId());
        stmt.bindLong(3, entity.getFirstView());
        stmt.bindLong(4, entity.getPreviousView());
        stmt.bindLong(5, entity.getCurrentView());
        stmt.bindLong(6, entity.getVisits());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Session readEntity(Cursor cursor, int offset) {
        // Columns are read in the order of Properties, and offset is where this entity's columns
        // start in the cursor row.
        return new Session(cursor.getLong(offset + 0), cursor.getInt(offset + 1), cursor.getLong(offset + 2),
                cursor.getLong(offset + 3), cursor.getLong(offset + 4), cursor.getInt(offset + 5));
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setSessionId(cursor.getInt(offset + 1));
        entity.setFirstView(cursor.getLong(offset + 2));
        entity.setPreviousView(cursor.getLong(offset + 3));
        entity.setCurrentView(cursor.getLong(offset + 4));
        entity.setVisits(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Session entity, long rowId) {
        // Copies the row id that SQLite assigned back onto the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Session entity) {
        // A null entity has no key. The id is a primitive, so any other entity always has one.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Rows can be updated in place, not only inserted and deleted.
        return true;
    }
    
}
