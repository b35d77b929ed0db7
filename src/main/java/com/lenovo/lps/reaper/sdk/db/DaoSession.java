/*
 * Builds one EventDao and one SessionDao per session from clones of the DaoMaster configs, each
 * with its own identity scope of the requested type, and registers them so greenDAO's generic
 * session calls find the DAO for Event or Session.
 */
package com.lenovo.lps.reaper.sdk.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/** 
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public final class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventDaoConfig;
    private final DaoConfig sessionDaoConfig;

    private final EventDao eventDao;
    private final SessionDao sessionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions; the map must hold
        // EventDao, or get returns null and this line throws.
        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        sessionDaoConfig.initIdentityScope(type);

        // This EventDao is not given the session DAO here; the caller must pass getSessionDao() to
        // its setDaoSession before addSessionVisits.
        eventDao = new EventDao(eventDaoConfig, this);
        sessionDao = new SessionDao(sessionDaoConfig, this);

        registerDao(Event.class, eventDao);
        registerDao(Session.class, sessionDao);
    }
    
    public final EventDao getEventDao() {
        return eventDao;
    }

    public final SessionDao getSessionDao() {
        return sessionDao;
    }

}
