/*
 * Keeps the recommendation list and per-link detail lists in memory, mirrors the list into a local
 * database, and pushes both to registered callbacks. load() seeds the list from the database,
 * notifies, then calls refreshRCMList(), whose GetRCMFrontList request ends in RCMFrontListHandler
 * calling saveRCMList(). saveRCMList() sorts by id, notifies list callbacks and rewrites the
 * table. Detail lists are fetched on demand by setRCMDetailCallback() through GetRCMDetailList,
 * whose handler calls saveRCMDetails() to fill mRCMDetailMap and deliver to matching callbacks.
 * List callbacks only ever receive exactly seven items, reordered from the first seven by id.
 */
package com.lenovo.vcs.familycircle.tv.data.recommendation;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.lenovo.vcs.familycircle.tv.data.api.RCMDetailFetcherCallback;
import com.lenovo.vcs.familycircle.tv.data.api.RCMFetcherCallback;
import com.lenovo.vcs.familycircle.tv.data.cacheUtil.DataCache;
import com.lenovo.vcs.familycircle.tv.data.recommendation.task.GetRCMDetailList;
import com.lenovo.vcs.familycircle.tv.data.recommendation.task.GetRCMFrontList;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RCMCache implements DataCache {

    private Context mContext;
    /**
     * Sorted by ascending id after each save; the same instance is cleared and refilled rather
     * than replaced, so it can serve as its own lock.
     */
    private List<Recommendation> mRCMList;
    /**
     * Every registered list callback; each later notifyRCMListChange() reaches all of them.
     */
    private List<RCMFetcherCallback> mRCMFectcherCbList;
    /**
     * Detail callbacks; saveRCMDetails() delivers only to those whose item's link id matches.
     */
    private List<RCMDetailFetcherCallback> mRCMDetailCbList;
    private DbUtils mDB;
    private Comparator<Recommendation> mRCMComparator;

    /**
     * Detail lists keyed by link id, not recommendation id; once stored, an entry answers later
     * requests without a network call.
     */
    private SparseArray<List<RCMDetail>> mRCMDetailMap;

    public RCMCache(Context context) {
        mContext = context;
        mRCMList = new ArrayList<Recommendation>();
        // Opens the local database named "recommendations" that load() reads and saveRCMList()
        // rewrites.
        mDB = DbUtils.create(mContext, "recommendations");
        mRCMComparator = new Comparator<Recommendation>() {
            @Override
            public int compare(Recommendation rcm1, Recommendation rcm2) {
                // Ascending by id, e.g. ids 12 and 9 give 3, so 9 sorts first.
                return rcm1.getId() - rcm2.getId();
            }
        };
        mRCMDetailMap = new SparseArray<List<RCMDetail>>();
        mRCMFectcherCbList = new ArrayList<RCMFetcherCallback>();
        mRCMDetailCbList = new ArrayList<RCMDetailFetcherCallback>();
    }

    public void setRCMDetailCallback(RCMDetailFetcherCallback cb) {
        if (null == cb) {
            return;
        }

        Recommendation rcm = cb.getmRCMItem();
        if (null == rcm) {
            Log.d("CacheRCM", "can't get rcm detail because rcm is null");
            return;
        }
        // Added before any fetch so that saveRCMDetails(), reached from the fetch, finds cb in the
        // list; registering the same cb twice makes it receive each delivery twice.
        mRCMDetailCbList.add(cb);
        if (rcm.getLinkType() == 1) {
            // Link type 1 carries no detail list, so the callback is answered at once with null.
            cb.receiveRCMDetails(null);
        } else if (rcm.getLinkType() == 2) {
            synchronized (mRCMDetailMap) {
                // Keyed by the item's link id, the same key GetRCMDetailList passes on to
                // saveRCMDetails().
                List<RCMDetail> rcmDetails = mRCMDetailMap.get(rcm
                        .getLinkId());
                if (null != rcmDetails) {
                    cb.receiveRCMDetails(rcmDetails);
                } else {
                    // Cache miss: the task posts synchronously, so its handler may already have
                    // stored the list and called cb before run() returns.
                    GetRCMDetailList task = new GetRCMDetailList(mContext, this, rcm.getLinkId());
                    task.run();
                }
            }
        } else {
            Log.e("CacheRCM", "unknwon link type:" + rcm.getLinkType());
        }
    }

    public void removeRCMDetailCallback(RCMDetailFetcherCallback cb) {
        if (null == cb) {
            return;
        }

        // Removes every reference identical to cb; the index only advances when nothing was
        // removed, so adjacent duplicates are not skipped.
        for (int i = 0; i < mRCMDetailCbList.size();) {
            RCMDetailFetcherCallback callback = mRCMDetailCbList.get(i);
            if (callback == cb) {
                mRCMDetailCbList.remove(i);
            } else {
                ++i;
            }
        }
    }

    public void setRCMFetcherCallback(RCMFetcherCallback cb) {
        if (null == cb) {
            return;
        }
        mRCMFectcherCbList.add(cb);
        // With fewer than seven items cb gets nothing now and waits for the next
        // notifyRCMListChange().
        if (mRCMList.size() >= 7) { // 当存在7个或以上的推荐时，直接回调给上层
            synchronized (mRCMList) {
                // the first seven items, in a fixed order
                List<Recommendation> newList = new ArrayList<Recommendation>();
                // Sorted positions 0,3,4,6,1,2,5 in that order: with ids 10 to 16 the callback
                // gets 10,13,14,16,11,12,15; items beyond the seventh are never sent.
                Recommendation recommendation = mRCMList
                        .get(0);
                newList.add(recommendation);
                newList.add(mRCMList
                        .get(3));
                newList.add(mRCMList
                        .get(4));
                newList.add(mRCMList
                        .get(6));
                newList.add(mRCMList
                        .get(1));
                newList.add(mRCMList
                        .get(2));
                newList.add(mRCMList
                        .get(5));
                cb.receiveRCMList(newList);
            }
        }
    }

    public void removeRCMFetcherCallback(RCMFetcherCallback cb) {
        if (null == cb) {
            return;
        }

        for (int i = 0; i < mRCMFectcherCbList.size();) {
            RCMFetcherCallback callback = mRCMFectcherCbList.get(i);
            if (callback == cb) {
                mRCMFectcherCbList.remove(i);
            } else {
                ++i;
            }
        }
    }

    private void notifyRCMListChange() {
        // Fewer than seven items cannot fill the seven-slot layout, so nobody is notified.
        if (mRCMList.size() < 7) {
            Log.e("CacheRCM", "rcm list not enough, size:" + mRCMList.size());
            return;
        }
        List<Recommendation> newList = new ArrayList<Recommendation>();
        synchronized (mRCMList) {
            // the first seven items, in a fixed order
            Recommendation recommendation = mRCMList
                    .get(0);
            newList.add(recommendation);
            newList.add(mRCMList
                    .get(3));
            newList.add(mRCMList
                    .get(4));
            newList.add(mRCMList
                    .get(6));
            newList.add(mRCMList
                    .get(1));
            newList.add(mRCMList
                    .get(2));
            newList.add(mRCMList
                    .get(5));
        }

        // One list instance, built fresh per notification, is shared by every callback.
        for (RCMFetcherCallback cb : mRCMFectcherCbList) {
            cb.receiveRCMList(newList);
        }
    }

    /**
     * True only when both lists are non-null, equally long and pairwise isEqual in order; the
     * incoming list is compared before sorting, so the same items in another order count as a
     * change.
     */
    private boolean isSameList(List<Recommendation> rcmList) {
        boolean result = false;
        if (mRCMList != null && rcmList != null
                && mRCMList.size() == rcmList.size()) {
            result = true;
            for (int i = 0; i < mRCMList.size(); ++i) {
                if (!mRCMList.get(i).isEqual(rcmList.get(i))) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public void saveRCMList(List<Recommendation> rcmList) {
        if (rcmList == null || rcmList.size() == 0) {
            Log.i("CacheRCM", "no rcm in list");
            return;
        }

        if (isSameList(rcmList)) {
            Log.i("CacheRCM", "recommendation list not changed");
            return;
        }
        if (null == mRCMList) {
            mRCMList = rcmList;
        } else {
            // Contents are replaced in place so the list object used as a lock stays the same.
            mRCMList.clear();
            mRCMList.addAll(rcmList);
        }
        Collections.sort(mRCMList, mRCMComparator);
        // Callbacks are told before the database write, so a database failure below leaves memory
        // and callbacks updated but the table stale; it is only logged.
        notifyRCMListChange();

        try {
            // The whole table is emptied first so only the new list remains stored.
            mDB.deleteAll(Recommendation.class);
            mDB.saveAll(mRCMList);
        } catch (DbException e) {
            Log.e("CacheRCM", e.toString());
        }
    }

    /**
     * GetRCMFrontList uses a synchronous client, so the fetch and any resulting saveRCMList()
     * happen on the calling thread before this returns.
     */
    public void refreshRCMList() {
        GetRCMFrontList task = new GetRCMFrontList(mContext, this);
        task.run();
    }

    /**
     * Null or empty lists are dropped, keeping any earlier entry; rcmId here is the link id the
     * detail task was created with.
     */
    public void saveRCMDetails(int rcmId, List<RCMDetail> rcmDetails) {
        if (null == rcmDetails || rcmDetails.size() == 0) {
            return;
        }
        mRCMDetailMap.put(rcmId, rcmDetails);

        for (RCMDetailFetcherCallback cb : mRCMDetailCbList) {
            if (cb.getmRCMItem().getLinkId() == rcmId) {
                cb.receiveRCMDetails(rcmDetails);
            }
        }
    }

    @Override
    public boolean load() {
        Log.e("CacheRCM", "load rcm list from db");
        try {
            // Rows come back ordered by id, matching the order saveRCMList() sorts into, and are
            // appended to whatever the list already holds.
            List<Recommendation> rcmList = mDB.findAll(Selector.from(
                    Recommendation.class).orderBy("id"));
            if (rcmList != null) {
                mRCMList.addAll(rcmList);
            }
        } catch (DbException e) {
            Log.e("CacheRCM", e.toString());
            // On a database error neither notification nor network refresh happens.
            return false;
        }
        // Stored data is delivered first so callbacks have something before the refresh, which may
        // replace it.
        notifyRCMListChange();
        refreshRCMList();

        return true;
    }

    @Override
    public boolean clear() {
        // Only the in-memory list is emptied; detail lists, callbacks and the database table
        // remain.
        if(null != mRCMList) {
            mRCMList.clear();
        }
        return true;
    }

}
