/*
 * Collects apps to track from "OtherAPPInfo" values, each a colon-separated record of name, token,
 * channel, optional role number and version code, turned into a TrackRecord and appended to a
 * concurrent queue that reset empties.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.model.TrackRecord;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 追踪其他联网分析SDK的配置项
 * @hide
 */
public final class OtherAppInfoConfig implements ConfigItem{
    
    //存放其他联网数据的所有应用
    private ConcurrentLinkedQueue apps = new ConcurrentLinkedQueue();
    
    @Override
    public void reset() {
        apps.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setValue(String key, String value) {
        Logger.debug("OtherAppInfoConfig", "save: " + value);
        String[] content = value.split(":");
        // String.split drops trailing empty parts, so a record whose last field is empty yields
        // fewer than five parts and is rejected.
        if (content == null || content.length != 5) {
            Logger.warn("OtherAppInfoConfig", "invalid configuration : " + value);
            return;
        }
        if (content[0].length() == 0) {
            Logger.warn("OtherAppInfoConfig", "invalid app token.");
            return;
        }
        // An empty fourth field leaves the role at -1; a parse failure of either role or version
        // rejects the whole record.
        int roleID = -1;
        int versionCode;
        try {
            if (content[3].length() > 0) {
                roleID = Integer.parseInt(content[3]);
            }
            versionCode = Integer.parseInt(content[4]);
        } catch (Exception e1) {
            Logger.warn("OtherAppInfoConfig", "invalid app version code: " + value);
            return;
        }
        TrackRecord trackRecord = new TrackRecord();
        trackRecord.setName(content[0]);
        trackRecord.setToken(content[1]);
        trackRecord.setChannel(content[2]);
        // The role goes into the priority slot and the version code into the duration slot.
        trackRecord.setPriority(roleID);
        trackRecord.setDuration(versionCode);
        
        apps.add(trackRecord);
        
    }

    @Override
    public boolean accepts(String key) {
        return "OtherAPPInfo".equals(key);
    }
    
    /**
     * Returns the live queue itself, so callers see records added later and see them vanish on the
     * next reset.
     */
    public ConcurrentLinkedQueue getApps() {
        return this.apps;
    }

}
