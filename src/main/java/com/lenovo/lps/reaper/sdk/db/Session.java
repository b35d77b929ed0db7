/*
 * Holds the visit session that EventDao.addSessionVisits loads, advances and copies into each
 * event: a row id, a session id, the first, previous and current view times in milliseconds, and
 * the visit count.
 */
package com.lenovo.lps.reaper.sdk.db;

import java.io.Serializable;

/**
 * Session entity stored by SessionDao.
 */
public class Session implements Serializable {

    /**
     * Row key; addSessionVisits sets it to the creation time in milliseconds.
     */
    private long Id;
    private int sessionId;
    private long firstView;
    private long previousView;
    private long currentView;
    private int visits;

    /**
     * Leaves every field at 0, which is what EventDao falls back to when no session could be
     * loaded.
     */
    public Session() {
    }

    /**
     * Takes the current time in milliseconds as the row id, so two sessions built in the same
     * millisecond get the same id.
     */
    public Session(int sessionId, long firstView, long previousView, long currentView, int visits) {
        this.Id = System.currentTimeMillis();
        this.sessionId = sessionId;
        this.firstView = firstView;
        this.previousView = previousView;
        this.currentView = currentView;
        this.visits = visits;
    }
    
    /**
     * Sets only the row id; every other field stays 0.
     */
    public Session(long _id) {
    	this.Id = _id;
    }

    public Session(long Id, int sessionId, long firstView, long previousView, long currentView, int visits) {
        this.Id = Id;
        this.sessionId = sessionId;
        this.firstView = firstView;
        this.previousView = previousView;
        this.currentView = currentView;
        this.visits = visits;
    }

    public long getCurrentView() {
        return currentView;
    }

    public void setCurrentView(long currentView) {
        this.currentView = currentView;
    }

    public long getFirstView() {
        return firstView;
    }

    public void setFirstView(long firstView) {
        this.firstView = firstView;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getPreviousView() {
        return previousView;
    }

    public void setPreviousView(long previousView) {
        this.previousView = previousView;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

}
