/*
 * Maps Event objects to rows of the EVENT table for greenDAO and stamps each event with session,
 * network and app data before it is stored. addSessionVisits loads or creates the session row
 * through the SessionDao given to setDaoSession, advances its visit count and view times, keeps it
 * in mSession and opens the gate that saveEvent waits on; resetSessionVisits closes that gate
 * again. saveEvent and insertOrReplaceInTx copy mSession's fields plus a random value into each
 * event, then insert it. bindValues and both readEntity methods move each column in Properties
 * order, keeping the parameter map as JSON text and the priority as an enum ordinal.
 */
package com.lenovo.lps.reaper.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.LazyList;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * DAO for table "EVENT".
*/
public class EventDao extends AbstractDao<Event, String> {

    public static final String TABLENAME = "EVENT";

    private static final String TAG = "EVENTDAO";

    /** Columns of table "EVENT", read by greenDAO's DaoConfig. */
    public static class Properties {
        /**
         * The first argument is the column ordinal, used as the cursor offset in readEntity and,
         * plus one, as the bind index in bindValues; only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Pkg = new Property(1, String.class, "pkg", false, "PKG");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property SessionId = new Property(3, int.class, "sessionId", false, "SESSION_ID");
        public final static Property RandomVal = new Property(4, int.class, "randomVal", false, "RANDOM_VAL");
        public final static Property SessionTimeFirst = new Property(5, long.class, "sessionTimeFirst", false, "SESSION_TIME_FIRST");
        public final static Property SessionTimePre = new Property(6, long.class, "sessionTimePre", false, "SESSION_TIME_PRE");
        public final static Property SessionTimeCur = new Property(7, long.class, "sessionTimeCur", false, "SESSION_TIME_CUR");
        public final static Property Visits = new Property(8, int.class, "visits", false, "VISITS");
        public final static Property Category = new Property(9, String.class, "category", false, "CATEGORY");
        public final static Property Action = new Property(10, String.class, "action", false, "ACTION");
        public final static Property Label = new Property(11, String.class, "label", false, "LABEL");
        public final static Property Value = new Property(12, double.class, "value", false, "VALUE");
        public final static Property NetworkStatus = new Property(13, int.class, "networkStatus", false, "NETWORK_STATUS");
        public final static Property NetSubType = new Property(14, int.class, "netSubType", false, "NET_SUB_TYPE");
        public final static Property UserId = new Property(15, String.class, "userId", false, "USER_ID");
        public final static Property UserIdClass = new Property(16, String.class, "userIdClass", false, "USER_ID_CLASS");
        public final static Property EventTime = new Property(17, long.class, "eventTime", false, "EVENT_TIME");
        public final static Property AppVersionCode = new Property(18, int.class, "appVersionCode", false, "APP_VERSION_CODE");
        public final static Property AppVersionName = new Property(19, String.class, "appVersionName", false, "APP_VERSION_NAME");
        public final static Property AppChannel = new Property(20, String.class, "appChannel", false, "APP_CHANNEL");
        /**
         * Kept as an integer in column PRIO; getPriority turns it back into an EventLevel when
         * read.
         */
        public final static Property Priority = new Property(21, int.class, "priority", false, "PRIO");
        /**
         * Holds the ParamMap as the JSON text written by buildParamtoString.
         */
        public final static Property ParamMap = new Property(22, String.class, "paramMap", false, "PARAMMAP");
    }

    /**
     * Gate for saveEvent: set in the finally block of addSessionVisits, even when loading the
     * session fails, and cleared by resetSessionVisits; while it is false every saveEvent call
     * waits.
     */
    private boolean sessionVisitsUpdated;
    /**
     * Session whose id, view times and visit count are copied into each saved event; replaced by
     * addSessionVisits, or set to a blank Session when none could be loaded.
     */
    private Session mSession;
    /**
     * Source of the session row; set through setDaoSession and read only by addSessionVisits.
     */
    private SessionDao mSessionDao;
    /**
     * Seeded from the clock; supplies the RANDOM_VAL of each event.
     */
    private Random random = new Random(System.currentTimeMillis());

    
    public EventDao(DaoConfig config) {
        super(config);
    }
    
    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'EVENT' (...), so
        // running it on a database that already has the table does nothing instead of failing. The
        // column order here must match the Properties ordinals.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EVENT' (" + //
                "'ID' TEXT PRIMARY KEY ," + // 0: id
                "'PKG' TEXT," + // 1: pkg
                "'ACCOUNT' TEXT," + // 2: account
                "'SESSION_ID' INTEGER," + // 3: sessionId
                "'RANDOM_VAL' INTEGER," + // 4: randomVal
                "'SESSION_TIME_FIRST' INTEGER," + // 5: sessionTimeFirst
                "'SESSION_TIME_PRE' INTEGER," + // 6: sessionTimePre
                "'SESSION_TIME_CUR' INTEGER," + // 7: sessionTimeCur
                "'VISITS' INTEGER," + // 8: visits
                "'CATEGORY' TEXT," + // 9: category
                "'ACTION' TEXT," + // 10: action
                "'LABEL' TEXT," + // 11: label
                "'VALUE' REAL," + // 12: value
                "'NETWORK_STATUS' INTEGER," + // 13: networkStatus
                "'NET_SUB_TYPE' INTEGER," + // 14: netSubType
                "'USER_ID' TEXT," + // 15: userId
                "'USER_ID_CLASS' TEXT," + // 16: userIdClass
                "'EVENT_TIME' INTEGER," + // 17: eventTime
                "'APP_VERSION_CODE' INTEGER," + // 18: appVersionCode
                "'APP_VERSION_NAME' TEXT," + // 19: appVersionName
                "'APP_CHANNEL' TEXT," + // 20: appChannel
                "'PRIO' INTEGER," + // 21: priority
                "'PARAMMAP' TEXT);"); // 22: paramMap
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Event entity) {
        // The statement is reused across entities, so old bindings are cleared first; a null field
        // is then left unbound and stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based: index n holds the column whose Properties ordinal is n -
            // 1.
            stmt.bindString(1, id);
        }
 
        String pkg = entity.getPkg();
        if (pkg != null) {
            stmt.bindString(2, pkg);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        Integer sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(4, sessionId);
        }
 
        Integer randomVal = entity.getRandomVal();
        if (randomVal != null) {
            stmt.bindLong(5, randomVal);
        }
 
        Long sessionTimeFirst = entity.getSessionTimeFirst();
        if (sessionTimeFirst != null) {
            stmt.bindLong(6, sessionTimeFirst);
        }
 
        Long sessionTimePre = entity.getSessionTimePre();
        if (sessionTimePre != null) {
            stmt.bindLong(7, sessionTimePre);
        }
 
        Long sessionTimeCur = entity.getSessionTimeCur();
        if (sessionTimeCur != null) {
            stmt.bindLong(8, sessionTimeCur);
        }
 
        Integer visits = entity.getVisits();
        if (visits != null) {
            stmt.bindLong(9, visits);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(10, category);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(11, action);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(12, label);
        }
 
        Double value = entity.getValue();
        if (value != null) {
            stmt.bindDouble(13, value);
        }
 
        Integer networkStatus = entity.getNetworkStatus();
        if (networkStatus != null) {
            stmt.bindLong(14, networkStatus);
        }
 
        Integer netSubType = entity.getNetSubType();
        if (netSubType != null) {
            stmt.bindLong(15, netSubType);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }
 
        String userIdClass = entity.getUserIdClass();
        if (userIdClass != null) {
            stmt.bindString(17, userIdClass);
        }
 
        Long eventTime = entity.getEventTime();
        if (eventTime != null) {
            stmt.bindLong(18, eventTime);
        }
 
        Integer appVersionCode = entity.getAppVersionCode();
        if (appVersionCode != null) {
            stmt.bindLong(19, appVersionCode);
        }
 
        String appVersionName = entity.getAppVersionName();
        if (appVersionName != null) {
            stmt.bindString(20, appVersionName);
        }
 
        String appChannel = entity.getAppChannel();
        if (appChannel != null) {
            stmt.bindString(21, appChannel);
        }
 
        EventLevel priority = entity.getPriority();
        if (priority != null) {
            // Stored as the enum ordinal, so reordering EventLevel changes the meaning of rows
            // already saved.
            stmt.bindLong(22, priority.ordinal());
        }
 
        ParamMap paramMap = entity.getParamMap();
        if (paramMap != null) {
            // Stored as JSON text; see buildParamtoString for its shape.
            stmt.bindString(23, buildParamtoString(paramMap));
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column 0 is the TEXT primary key, so the key is the event id string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // The offset points at the first EVENT column in the cursor and each column is read at
        // offset plus its Properties ordinal. A NULL numeric column comes back as 0 or 0.0, so
        // after reading it cannot be told apart from a stored zero.
        Event entity = new Event( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pkg
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3), // sessionId
            cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4), // randomVal
            cursor.isNull(offset + 5) ? 0 : cursor.getLong(offset + 5), // sessionTimeFirst
            cursor.isNull(offset + 6) ? 0 : cursor.getLong(offset + 6), // sessionTimePre
            cursor.isNull(offset + 7) ? 0 : cursor.getLong(offset + 7), // sessionTimeCur
            cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8), // visits
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // category
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // action
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // label
            cursor.isNull(offset + 12) ? 0.0 : cursor.getDouble(offset + 12), // value
            cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13), // networkStatus
            cursor.isNull(offset + 14) ? 0 : cursor.getInt(offset + 14), // netSubType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // userIdClass
            cursor.isNull(offset + 17) ? 0 : cursor.getLong(offset + 17), // eventTime
            cursor.isNull(offset + 18) ? 0 : cursor.getInt(offset + 18), // appVersionCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // appVersionName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // appChannel
            cursor.isNull(offset + 21) ? null : getPriority(cursor.getInt(offset + 21)), // priority
            cursor.isNull(offset + 22) ? null : buildStringtoParam(cursor.getString(offset + 22)) // paramMap
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // Same column mapping as the constructor form above, but writing into an existing entity
        // instead of making a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPkg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionId(cursor.isNull(offset + 3) ? 0 : cursor.getInt(offset + 3));
        entity.setRandomVal(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
        entity.setSessionTimeFirst(cursor.isNull(offset + 5) ? 0 : cursor.getLong(offset + 5));
        entity.setSessionTimePre(cursor.isNull(offset + 6) ? 0 : cursor.getLong(offset + 6));
        entity.setSessionTimeCur(cursor.isNull(offset + 7) ? 0 : cursor.getLong(offset + 7));
        entity.setVisits(cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8));
        entity.setCategory(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAction(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLabel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setValue(cursor.isNull(offset + 12) ? 0.0 : cursor.getDouble(offset + 12));
        entity.setNetworkStatus(cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13));
        entity.setNetSubType(cursor.isNull(offset + 14) ? 0 : cursor.getInt(offset + 14));
        entity.setUserId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserIdClass(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEventTime(cursor.isNull(offset + 17) ? 0 : cursor.getLong(offset + 17));
        entity.setAppVersionCode(cursor.isNull(offset + 18) ? 0 : cursor.getInt(offset + 18));
        entity.setAppVersionName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAppChannel(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPriority(cursor.isNull(offset + 21) ? null : getPriority(cursor.getInt(offset + 21)));
        entity.setParamMap(cursor.isNull(offset + 22) ? null : buildStringtoParam(cursor.getString(offset + 22)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Event entity, long rowId) {
        // The key is the text id already set on the entity, so the SQLite rowId is not used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Event entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Fills in the session and app data of each event, then inserts or replaces them in one transaction.
     */
    @Override
    public void insertOrReplaceInTx(Iterable<Event> entities) {
    	// Each event is stamped without being inserted, so this loop can block like saveEvent
    	// until addSessionVisits has run; the iterable is walked twice, here and by the insert,
    	// and must yield the same events both times.
    	for (Event event : entities) {
    		saveEvent(event,false);
    	}
    	// All rows are written together in one transaction by greenDAO.
    	super.insertOrReplaceInTx(entities);
    }
    
    /**
     * Records one more visit on the stored session, or creates the first one, and makes it the
     * session stamped onto events; only the first row listed is used. Example: with currentView
     * 1000, visits 3 and now 5000, the row becomes previousView 1000, currentView 5000, visits 4.
     */
    public void addSessionVisits() {
    	Session s = null;
        LazyList<Session> sessions = null;

        try {
			// Needs mSessionDao from setDaoSession; if it is null the exception is caught below
			// and a blank Session is used.
			sessions = mSessionDao.queryBuilder().listLazy();

			long nowTime = System.currentTimeMillis();
			if (sessions.size() <= 0) {
				s = new Session();
				s.setId(System.currentTimeMillis());
				// Masking with Integer.MAX_VALUE clears the sign bit so the session id is never
				// negative: -5 (0xFFFFFFFB) becomes 2147483643.
				s.setSessionId((new SecureRandom().nextInt()) & Integer.MAX_VALUE);
				// A new session starts with all three view times equal to now and one visit.
				s.setFirstView(nowTime);
				s.setPreviousView(nowTime);
				s.setCurrentView(nowTime);
				s.setVisits(1);
				mSessionDao.insertOrReplace(s);
			} else {
				s = sessions.get(0);
				// The old current view becomes the previous one before current moves to now;
				// swapping these two steps would make previous equal to now.
				s.setPreviousView(s.getCurrentView());
				s.setCurrentView(nowTime);
				s.setVisits(s.getVisits() + 1);
				mSessionDao.update(s);
			}
			
			// Set only on success; after a failure mSession keeps the session from an earlier
			// call.
			mSession = s;
			
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
		} finally {
			// Set whatever happens, so threads waiting in saveEvent are released even when the
			// session could not be loaded.
			sessionVisitsUpdated = true;
			if (sessions!=null && !sessions.isClosed()) {
				// The lazy list keeps its cursor open until it is closed.
				sessions.close();
			}
			if (mSession == null) {
				// Ensures saveEvent never reads a null session; a blank one gives session id 0,
				// zero visits and zero view times.
				mSession = new Session();
			}
		}

    }
    
    /**
     * Makes later saveEvent calls wait until addSessionVisits runs again.
     */
    public void resetSessionVisits() {
    	sessionVisitsUpdated = false;    	
    }
    
    /**
     * Must be called with the session DAO before addSessionVisits.
     */
    public void setDaoSession(SessionDao sd) {
    	this.mSessionDao = sd;
    }
    
    public void saveEvent(Event event) {
    	saveEvent(event, true);
    }
    
    /**
     * Copies the current session and the network and app state into the event, and inserts or
     * replaces its row only when insertToDatabase is true. Any exception, including one from the
     * insert, is logged and not passed on.
     */
    public void saveEvent(Event event, boolean insertToDatabase) {
    	// wait until the session visits are updated.
		while (!sessionVisitsUpdated) {
			try {
				Logger.debug(TAG, "waiting for session visits update.");
				// Polls once a second; an interrupt is only logged and the wait goes on, so the
				// thread stays here until addSessionVisits sets the flag.
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				Log.e(TAG, "InterruptedException when waiting for session visits update.");
			}
		}
    	
		try {
			// RandomVal, a random non-negative value.
			event.setRandomVal(random.nextInt(Integer.MAX_VALUE));
			// mSession is non-null here, because addSessionVisits sets it before the flag can be
			// true.
			event.setSessionId(mSession.getSessionId());
			event.setSessionTimeCur(mSession.getCurrentView());
			event.setSessionTimeFirst(mSession.getFirstView());
			event.setSessionTimePre(mSession.getPreviousView());
			event.setVisits(mSession.getVisits());
			event.setNetSubType(NetworkState.getNetworkSubtype());
			event.setNetworkStatus(NetworkState.getNetworkType());
			event.setAppChannel(SdkConfig.getInstance().getChannel());
			event.setAppVersionCode(SdkConfig.getInstance().getAppVersionCode());
			event.setAppVersionName(SdkConfig.getInstance().getAppVersionName());
			
			// insert into the database
			if (insertToDatabase) {
				// An event whose id already exists overwrites that row instead of failing.
				EventDao.this.insertOrReplace(event);
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
		}
    }
    
    /**
     * Encodes the map as {"name":[...],"value":[...],"extra":[{"key":k,"name":v},...]}, reading
     * name and value slots 1 to 5. Example: slots a=1 and b=2 with extra x=y give
     * {"name":["a","b"],"value":["1","2"],"extra":[{"key":"x","name":"y"}]}. Returns null on a
     * JSONException.
     */
    private String buildParamtoString(ParamMap paramMap) {
    	JSONObject jo = new JSONObject();
    	JSONArray nameArray = new JSONArray();
    	JSONArray valueArray = new JSONArray();
    	JSONArray extraArray = new JSONArray();
    	
    	for (int i=1;i<=5;i++) {
    		String name = paramMap.getName(i);
    		String value = paramMap.getValue(i);
    		// putString leaves out nulls, so a null name or value in one slot moves the later
    		// entries of that array down by one position.
    		putString(nameArray, name);
    		putString(valueArray, value);
    	}
    	try {
			jo.put("name", nameArray);
			jo.put("value", valueArray);
			jo.put("extra", extraArray);
			
			// The extra params are cast to a string map; each entry becomes one object in the
			// extra array.
			Map<String, String> extra = (Map<String, String>) paramMap.getExtraParams();
			Iterator<Map.Entry<String, String>> iter = extra.entrySet().iterator();
			 while (iter.hasNext()) {
			     Map.Entry entry = (Map.Entry) iter.next();
			     buildJSONArray(extraArray,entry);
			 }
		} 
		catch (JSONException e) {
			Logger.error(TAG, e.getMessage(), e);
			return null;
		}
    	return jo.toString();
    }
    
    /**
     * Reverses buildParamtoString: name and value index i - 1 fill slot i for at most five slots,
     * and each extra object yields putExtra(key, name). Any JSONException is logged and the map
     * filled so far is returned, so the result is never null.
     */
    private ParamMap buildStringtoParam(String json) {
    	ParamMap pm = new ParamMap();
    	JSONObject jo = null;
    	try {
			jo = new JSONObject(json);
			JSONArray name = jo.getJSONArray("name");
			JSONArray value = jo.getJSONArray("value");
			if (name != null && value != null) {
				// max becomes the smaller of 5 and the name array length; with three names, slots
				// 1 to 3 are filled from indexes 0 to 2. A value array shorter than that throws
				// and stops parsing there.
				int max = 5;
				if (max >= name.length()) {
					max = name.length();
				}
				for (int i=1;i<=max;i++) {
					pm.put(i, name.getString(i-1), value.getString(i-1));
				}
			}
			
			JSONArray extra = jo.getJSONArray("extra");
			if (extra != null) {
				int max = extra.length();
				for (int i=0;i<max;i++) {
					JSONObject extraObj = (JSONObject) extra.get(i);
					String key = extraObj.getString("key");
					// The extra value sits under the key "name", matching what buildJSONArray
					// writes.
					String vaule = extraObj.getString("name");
					pm.putExtra(key, vaule);
				}
			}
		} 
		catch (JSONException e) {
			Logger.error(TAG, e.getMessage(), e);
		}
		return pm;
    }
    
    private void putString(JSONArray jo, String str) {
    	// Null strings are not added.
    	if (str!=null) {
    		jo.put(str);
    	}
    }
    
    private void buildJSONArray(JSONArray array, Map.Entry entry) throws JSONException {
    	JSONObject jo  =  new JSONObject();
    	jo.put("key", entry.getKey());
    	jo.put("name", entry.getValue());
    	array.put(jo);
    }
    
    /**
     * Only the ordinal of LV1 maps to LV1; every other stored number, including ones no EventLevel
     * has, reads as LV0.
     */
    private EventLevel getPriority(int ordinal) {
    	EventLevel d = EventLevel.LV0;
    	if (ordinal == EventLevel.LV1.ordinal()) {
			d= EventLevel.LV1;
		} 
		return d;
    }
    
}
