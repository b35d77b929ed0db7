/*
 * Downloads all contacts as a map keyed by String, using ContactsAllTask.runForMem, for an
 * in-memory contact cache. The only state is the context given at construction.
 */
package com.lenovo.vctl.weaverth.cloud;

import android.content.Context;

import com.lenovo.vctl.weaverth.base.util.Logger;
import com.lenovo.vctl.weaverth.model.ContactCloud;
import com.lenovo.vctl.weaverth.parse.task.ContactsAllTask;

import java.util.Map;

public class MemCacheCloudService {

    private static final String TAG = "MemCacheCloudService";

    private Context mContext;

    public MemCacheCloudService(Context context) {
        mContext = context;
    }

    /**
     * A null token returns null with no request. Every exception is logged and turned into null,
     * so this method never throws. A caller cannot tell a failed sync from a null token.
     */
    public Map<String, ContactCloud> syncMemCache(String token) {
        Map<String, ContactCloud> contactsCloudMap = null;

        if (token != null) {
            try {
                Logger.i(TAG, "Sync all contacts for memory cache!");
                ContactsAllTask task = new ContactsAllTask(mContext, token, null);
                contactsCloudMap = task.runForMem();
            } catch (WeaverException e) {
                Logger.e(TAG, "Sync all contacts for memory cache failed!!! ERROR:" + e.getMessage());
                contactsCloudMap = null;
            } catch (Exception e) {
                Logger.e(TAG, "Sync all contacts for memory cache failed!!! ERROR:" + e.getMessage(), e);
                contactsCloudMap = null;
            }
        }
        return contactsCloudMap;
    }
}
