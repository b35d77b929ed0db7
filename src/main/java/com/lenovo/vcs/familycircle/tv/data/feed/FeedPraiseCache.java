/*
 * Fetches the users who praised given feed objects, stores them in feedpraise.db, and serves
 * stored rows to a single listener. Callers must call setObjIds before load. FeedCache does this
 * with one id at a time and loads synchronously. setFeedPraiseCallBack answers only from the local
 * table and starts no fetch. load writes rows without notifying, so a listener sees new data only
 * on its next registration.
 */
package com.lenovo.vcs.familycircle.tv.data.feed;

import android.content.Context;

import com.lenovo.vcs.familycircle.tv.data.api.FeedPraiseCallBack;
import com.lenovo.vcs.familycircle.tv.data.cacheUtil.DataCache;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedPraiseUser;
import com.lenovo.vctl.weaverth.model.UserPraise;
import com.lenovo.vctl.weaverth.parse.task.UserPraiseTask;

import java.util.ArrayList;
import java.util.List;

public class FeedPraiseCache implements DataCache {

    private static FeedPraiseCache mCache = null;
    private Context mContext;
    /**
     * Object ids for the next load. The instance is shared, so the last setObjIds call before load
     * decides what gets fetched.
     */
    private String[] mObjIds;

    FeedPraiseUserDataBase feedPraiseUserDataBase;

    private List<FeedPraiseCallBack> mFeedCbList;

    public FeedPraiseCache(Context context) {
        mContext = context;
        mFeedCbList = new ArrayList<FeedPraiseCallBack>();
        feedPraiseUserDataBase = new FeedPraiseUserDataBase(mContext);
    }

    public static FeedPraiseCache getInstance(Context context) {

        if (mCache == null) {
            mCache = new FeedPraiseCache(context);
        }
        return mCache;
    }

    public void setObjIds(String[] objIds) {
        this.mObjIds = objIds;
    }

    /**
     * Replaces any earlier listener and answers at once with the stored praise users for the
     * listener's object id. An object id of 0 returns every stored row.
     */
    public void setFeedPraiseCallBack(FeedPraiseCallBack callback) {
        if (callback != null) {
            mFeedCbList.clear();
            mFeedCbList.add(callback);
            if (feedPraiseUserDataBase == null) {
                feedPraiseUserDataBase = new FeedPraiseUserDataBase(mContext);
            }
            notifyDataSetChanged(feedPraiseUserDataBase.query(callback
                    .getObjectId()));
        }
    }

    /**
     * Uses the current profile's token and the ids set by setObjIds. It returns false on every
     * path and never calls the listener.
     */
    @Override
    public boolean load() {

        if (feedPraiseUserDataBase == null) {
            feedPraiseUserDataBase = new FeedPraiseUserDataBase(mContext);
        }
        UserAccountCache accountCache = UserAccountCache.getInstance();
        UserProfile currentUserProfile = accountCache.getCurrentUserProfile();

        APIConfigManager apiConfigManager = APIConfigManager.getInstance();
        String url = apiConfigManager
                .getAPI(APIName.USER_PRAISE_GET_COUNT.getConfigKey());

        UserPraiseTask userPraiseTask = new UserPraiseTask(mContext,
                currentUserProfile.token, url, 2, mObjIds);
        try {
            List<UserPraise> userPraiseList;
            userPraiseList = userPraiseTask.run();

            // Rows are only appended, and empty praise lists are skipped. FeedCache calls
            // deleteAll before its per-item loads, so a refresh does not stack new rows on old
            // ones.
            if (userPraiseList != null) {
                for (int a = 0; a < userPraiseList.size(); a++) {
                    List<FeedPraiseUser> feedPraiseUserList = userPraiseList
                            .get(a).getPraiseUser();
                    if (feedPraiseUserList != null
                            && feedPraiseUserList.size() > 0) {
                        feedPraiseUserDataBase.insert(feedPraiseUserList);
                    }
                }
            }

        } catch (WeaverException e) {
            // A failed request leaves the table as it was.
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean clear() {
        return false;
    }

    /**
     * Each listener gets the same list together with its own object id.
     */
    private void notifyDataSetChanged(List<FeedPraiseUser> listFeedPraise) {
        if (mFeedCbList != null && mFeedCbList.size() > 0) {
            for (int i = 0; i < mFeedCbList.size(); ++i) {
                mFeedCbList.get(i).receiveFeedPraiseList(listFeedPraise,
                        mFeedCbList.get(i).getObjectId());
            }
        }
    }

}
