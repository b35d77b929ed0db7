/*
 * Handles a self-show info reply whose SelfshowInfo entries are parsed by the base getDataList. It
 * also keeps a SelfshowStatus for the current user. parseVip marks both the listed entries and
 * that status as VIP from a comma-separated id string.
 */
package com.lenovo.vctl.weaverth.parse.handler;

import android.content.Context;

import com.google.gson.stream.MalformedJsonException;
import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.SelfshowInfo;
import com.lenovo.vctl.weaverth.model.SelfshowStatus;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class SelfshowInfoHandler extends IJsonHandler<SelfshowInfo> {

    private static final String TAG = "SelfshowInfoHandler";

    private int mCount;
    private long mRefreshTime;
    private int mCurYear;

    private int httpstatus;
    private String errInfo;

    /**
     * Created once per handler and shared by the getter and parseVip, so callers see the vip value
     * that parseVip sets.
     */
    private SelfshowStatus mSelfStatus = new SelfshowStatus();

    public SelfshowInfoHandler(Context context, String token) {
        super(context, token);
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return mParams;
    }

    @Override
    public List<SelfshowInfo> getDataList(String json) throws MalformedJsonException,
            IOException, WeaverException {

        return super.getDataList(json);
    }

    public long getRefreshTime() {
        return mRefreshTime;
    }

    public SelfshowStatus getSelfStatus() {
        return mSelfStatus;
    }

    /**
     * Null or empty input changes nothing. Run this after mResultClouds is filled, since only
     * entries already in the list can be marked.
     */
    void parseVip(String strVips) {
        if (strVips != null && !strVips.isEmpty()) {
            Logger.d(TAG, "parseVip = " + strVips);

            // Wrapping both sides in commas makes each match whole: "5,12" becomes ",5,12,", which
            // contains ",12," but not ",1,", so account 1 is not marked because of id 12.
            String newVips = "," + strVips + ",";
            // assign vip attr
            if (mResultClouds != null && mResultClouds.size() > 0) {
                for (SelfshowInfo selfshow : mResultClouds) {
                    String accountToken = "," + selfshow.getAccountId() + ",";
                    if (newVips.contains(accountToken)) {
                        // List entries are only ever set to 1 here and never cleared.
                        selfshow.setVip(1);
                    }
                }
            }

            // assign vip attr for self
            String selfToken = "," + mSelfStatus.userId + ",";
            if (newVips.contains(selfToken)) {
                mSelfStatus.vip = 1;
            } else {
                // Unlike the list entries, the user's own flag is reset to 0 when its id is
                // absent.
                mSelfStatus.vip = 0;
            }
        }
    }
}
