/*
 * Keeps the signed-in user's feed list: it answers listeners from the local feedlist table and
 * refreshes that table from the server on a background thread. setFeedCallback and
 * setHasNewFeedCallback each register a listener and then start a thread that runs load. On a
 * non-empty server list, load rewrites the stored rows, rebuilds the praise table one item at a
 * time, and passes all item ids to the review cache. It then sends each feed listener its filtered
 * list and hands the stored int to the "has new" listeners. Those "has new" listeners are cleared
 * after every notification, so each one is called only once.
 */
package com.lenovo.vcs.familycircle.tv.data.feed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.vcs.familycircle.tv.data.api.FeedCallBack;
import com.lenovo.vcs.familycircle.tv.data.api.FeedHasNewCallBack;
import com.lenovo.vcs.familycircle.tv.data.cacheUtil.DataCache;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIConfigManager;
import com.lenovo.vcs.familycircle.tv.data.serverapi.APIName;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserAccountCache;
import com.lenovo.vcs.familycircle.tv.data.useraccount.UserProfile;
import com.lenovo.vctl.weaverth.cloud.WeaverException;
import com.lenovo.vctl.weaverth.model.FeedItem;
import com.lenovo.vctl.weaverth.parse.task.GetFeedListTask;

import java.util.ArrayList;
import java.util.List;

public class FeedCache implements DataCache {

    /**
     * Lazily created shared instance; the context passed on the first getInstance call is kept,
     * and contexts passed later are ignored.
     */
    private static FeedCache mCache = null;
    private FeedListDataBase mDB;

    private Context mContext;

    private List<FeedCallBack> mFeedCbList;
    private List<FeedHasNewCallBack> mFeedHasNewCallBackList;
    /**
     * Copy of the last non-empty list returned by the server in load.
     */
    private List<FeedItem> listFeedItem;

    public FeedCache(Context context) {
        mContext = context;
        mFeedCbList = new ArrayList<FeedCallBack>();
        mFeedHasNewCallBackList = new ArrayList<FeedHasNewCallBack>();
        listFeedItem = new ArrayList<FeedItem>();
        mDB = new FeedListDataBase(mContext);
    }

    public static FeedCache getInstance(Context context) {

        if (mCache == null) {
            mCache = new FeedCache(context);
        }

        return mCache;
    }

    /**
     * The listener is heard from only once: the next load that reaches a notification calls it,
     * and notifyHasNewFeed then drops it. If load throws first, the listener stays queued for a
     * later load.
     */
    public void setHasNewFeedCallback(FeedHasNewCallBack feedHasNewCallBack) {
        mFeedHasNewCallBackList.add(feedHasNewCallBack);
        new Thread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }).start();
    }

    /**
     * Answers at once from stored rows, then refreshes. The rows are read with
     * callback.getUserId(), but the userId argument is what gets passed back. For example,
     * getUserId() of 0 returns every stored row, newest first.
     */
    public void setFeedCallback(FeedCallBack callback, final long userId) {
        if (callback != null) {
            mFeedCbList.add(callback);
            List<FeedItem> newList = new ArrayList<FeedItem>();
            newList = mDB.query(callback.getUserId());
            // query has already filtered by the same user id, so this normally returns the same
            // items. With id 0, checkListById returns the list unchanged.
            List<FeedItem> list = checkListById(callback, newList);
            callback.receiveFeedList(list, userId);

            // load blocks on the network task, so it runs off the caller's thread. The listener is
            // called a second time only if the fetch returns a non-empty list.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }).start();
        }
    }

    /**
     * Matches by identity and removes every copy of the listener, in case it was added more than
     * once.
     */
    public void removeFeedCallback(FeedCallBack callback) {
        if (callback != null) {
            for (int i = 0; i < mFeedCbList.size(); ++i) {
                FeedCallBack cb = mFeedCbList.get(i);
                if (cb == callback) {
                    mFeedCbList.remove(i);
                    // stay on the same index, the next element has shifted into it
                    --i;
                }
            }
        }
    }

    /**
     * Returns false on every path. It does nothing without a signed-in user, and if
     * WeaverException is thrown no listener is called.
     */
    @Override
    public boolean load() {
        UserAccountCache accountCache = UserAccountCache.getInstance();
        UserProfile currentUserProfile = accountCache.getCurrentUserProfile();
        if (currentUserProfile != null) {
            APIConfigManager apiConfigManager = APIConfigManager.getInstance();
            String url = apiConfigManager.getAPI(APIName.SHARE_LIST
                    .getConfigKey());
            GetFeedListTask getFeedListTask;
            try {
                getFeedListTask = new GetFeedListTask(mContext,
                        currentUserProfile.token, null, url);

                List<FeedItem> list = getFeedListTask.run();

                // Reads the stored int, defaulting to -1, and hands it unchanged to the "has new"
                // listeners in both branches below.
                SharedPreferences sp = mContext.getSharedPreferences(
                        "isbinedsp", Context.MODE_PRIVATE);
                int isbinded = sp.getInt("isBinded", -1);

                // A null or empty result leaves the stored rows and listFeedItem untouched, and
                // the feed listeners are not called.
                if (list != null && list.size() > 0) {
                    saveFeedList(list);
                    listFeedItem.clear();

                    // The profile's binding flag is taken from the first item only.
                    currentUserProfile.beBinded = list.get(0).getIsBinded();
                    accountCache.setCurrentUserProfile(currentUserProfile);

                    // The praise table is wiped before the loop, so afterwards it holds only the
                    // praise users of this list's items.
                    FeedPraiseUserDataBase feedPraiseUserDataBase = new FeedPraiseUserDataBase(
                            mContext);
                    feedPraiseUserDataBase.deleteAll();

                    List<String> objIds = new ArrayList<String>();
                    List<String> types = new ArrayList<String>();
                    // Each pass points the shared FeedPraiseCache at one object id and loads it
                    // synchronously. A 3-item list therefore makes three praise requests in list
                    // order before the review load begins.
                    for (int i = 0; i < list.size(); ++i) {
                        listFeedItem.add(list.get(i));
                        objIds.add(list.get(i).getObjectId() + "");
                        types.add(list.get(i).getCategory() + "");
                        FeedPraiseCache feedPraiseCache = FeedPraiseCache
                                .getInstance(mContext);
                        feedPraiseCache.setObjIds(new String[]{list.get(i)
                                .getObjectId() + ""});
                        feedPraiseCache.load();
                    }

                    // objIds and types are filled in the same loop, so index i in both lists
                    // describes the same item.
                    FeedReviewCache feedReviewCache = FeedReviewCache
                            .getInstance(mContext);
                    feedReviewCache.setObjIds(objIds);
                    feedReviewCache.setTypes(types);
                    feedReviewCache.load();
                    // Feed listeners are called only after the praise and review loads have
                    // returned.
                    notifyDataSetChanged(list);
                    notifyHasNewFeed(isbinded);
                } else {
                    notifyHasNewFeed(isbinded);
                }
            } catch (WeaverException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    @Override
    public boolean clear() {
        return false;
    }

    /**
     * delete(0) clears the whole table before the new items are inserted. The size check keeps an
     * empty list from wiping the stored feed.
     */
    private void saveFeedList(List<FeedItem> feedItemlist) {
        if (feedItemlist.size() != 0) {
            mDB.delete(0);
            for (int a = 0; a < feedItemlist.size(); a++) {
                mDB.insert(feedItemlist.get(a));
            }
        }
    }

    /**
     * Calls getFail on every listener of both kinds and, unlike notifyHasNewFeed, keeps them
     * registered.
     */
    private void notifyGetFail() {
        if (mFeedCbList != null && mFeedCbList.size() > 0) {
            for (int i = 0; i < mFeedCbList.size(); ++i) {
                mFeedCbList.get(i).getFail();
            }
        }
        if (mFeedHasNewCallBackList != null && mFeedHasNewCallBackList.size() > 0) {
            for (int i = 0; i < mFeedHasNewCallBackList.size(); ++i) {
                mFeedHasNewCallBackList.get(i).getFail();
            }
        }
    }

    /**
     * Each listener gets its own list, filtered by that listener's own getUserId().
     */
    private void notifyDataSetChanged(List<FeedItem> feedItemlist) {
        if (mFeedCbList != null && mFeedCbList.size() > 0) {
            List<FeedItem> list;
            for (int i = 0; i < mFeedCbList.size(); ++i) {
                list = checkListById(mFeedCbList.get(i), feedItemlist);
                mFeedCbList.get(i).receiveFeedList(list,
                        mFeedCbList.get(i).getUserId());
            }
        }
    }

    /**
     * The list is cleared after delivery, which makes every "has new" registration one-shot.
     */
    private void notifyHasNewFeed(int hasNew) {
        if (mFeedHasNewCallBackList != null && mFeedHasNewCallBackList.size() > 0) {
            for (int i = 0; i < mFeedHasNewCallBackList.size(); ++i) {
                mFeedHasNewCallBackList.get(i).receiveFeedList(hasNew);
            }
        }
        if (mFeedHasNewCallBackList != null) {
            mFeedHasNewCallBackList.clear();
        }
    }

    /**
     * Example: a listener with user id 7 and items with user ids [7, 3, 7] gets the two items with
     * id 7. With id 0 the same list object is returned unfiltered.
     */
    private List<FeedItem> checkListById(FeedCallBack feedCallBack,
                                         List<FeedItem> feedItemlist) {
        List<FeedItem> newList = new ArrayList<FeedItem>();
        if (feedCallBack.getUserId() != 0) {
            for (int a = 0; a < feedItemlist.size(); a++) {
                if (feedItemlist.get(a).getUserId() == feedCallBack.getUserId()) {
                    newList.add(feedItemlist.get(a));
                }
            }
            feedItemlist = newList;
        }
        return feedItemlist;
    }

}
