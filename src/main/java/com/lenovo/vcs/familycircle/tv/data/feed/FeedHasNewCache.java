/*
 * Asks the server whether new feed entries exist and reports a yes or no to a single listener.
 * setNewFeedCallBack replaces any earlier listener and then runs load on the calling thread. load
 * therefore blocks that caller until the check returns.
 */
package com.lenovo.vcs.familycircle.tv.data.feed;

import android.content.Context;

import com.lenovo.vcs.familycircle.tv.data.api.NewFeedCallBack;
import com.lenovo.vcs.familycircle.tv.data.cacheUtil.DataCache;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.parse.task.CheckNewFeedTask;

import java.util.ArrayList;
import java.util.List;

public class FeedHasNewCache implements DataCache {

    private static FeedHasNewCache mCache = null;

    private Context mContext;

    private List<NewFeedCallBack> mNewFeedCallBackList;

    public FeedHasNewCache(Context context) {
        mContext = context;
        mNewFeedCallBackList = new ArrayList<NewFeedCallBack>();
    }

    public static FeedHasNewCache getInstance(Context context) {

        if (mCache == null) {
            mCache = new FeedHasNewCache(context);
        }

        return mCache;
    }

    public void setNewFeedCallBack(NewFeedCallBack newFeedCallBack) {
        if (mNewFeedCallBackList == null) {
            mNewFeedCallBackList = new ArrayList<NewFeedCallBack>();
        }
        // Clearing first keeps at most one listener registered at a time.
        mNewFeedCallBackList.clear();
        mNewFeedCallBackList.add(newFeedCallBack);
        load();
    }

    @Override
    public boolean load() {

        UserAccountCache accountCache = UserAccountCache.getInstance();
        UserProfile currentUserProfile = accountCache.getCurrentUserProfile();

        APIConfigManager apiConfigManager = APIConfigManager.getInstance();
        String url = apiConfigManager.getAPI(APIName.SHARE_HAS_NEW
                .getConfigKey());

        CheckNewFeedTask checkNewFeedTask = new CheckNewFeedTask(mContext,
                currentUserProfile.token, url);
        try {
            // The answer is true only if the result has at least three entries and none of the
            // first three is null. For example, a null result or a three-entry result whose third
            // entry is null both give false.
            List<String> result = checkNewFeedTask.run();
            if (result == null) {
                notifyDataSetChanged(false);

            } else if (result.size() < 3 || result.get(0) == null
                    || result.get(1) == null || result.get(2) == null) {
                notifyDataSetChanged(false);
            } else {
                notifyDataSetChanged(true);
            }
        } catch (WeaverException e) {
            e.printStackTrace();
        }

        // load returns false on every path.
        return false;
    }

    @Override
    public boolean clear() {
        return false;
    }

    private void notifyDataSetChanged(boolean hasNewFeed) {
        if (mNewFeedCallBackList != null && mNewFeedCallBackList.size() > 0) {
            for (int i = 0; i < mNewFeedCallBackList.size(); ++i) {
                mNewFeedCallBackList.get(i).hasNewFeed(hasNewFeed);
            }
        }
    }

}
