/*
 * Carries one page of feed results, a list of FeedItemJsonObject entries under usershare, together
 * with serverTime, status and beBinded values, each with a plain getter and setter.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

public class FeedListJsonObject extends AbstractJsonObject {

    /**
     * The int and long fields default to 0 and usershare to null until their setters are called.
     */
    private int beBinded;

    private long serverTime;

    private List<FeedItemJsonObject> usershare;

    private int status;

    public List<FeedItemJsonObject> getUsershare() {
        return usershare;
    }

    public void setUsershare(List<FeedItemJsonObject> usershare) {
        this.usershare = usershare;
    }

    public int getBeBinded() {
        return beBinded;
    }

    public void setBeBinded(int beBinded) {
        this.beBinded = beBinded;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // All four fields are printed; the usershare list prints through List.toString, so each
        // entry appears via its own toString.
        return "FeedListJsonObject [beBinded=" + beBinded + ", serverTime=" + serverTime + ", usershare=" + usershare
                + ", status=" + status + "]";
    }

}
