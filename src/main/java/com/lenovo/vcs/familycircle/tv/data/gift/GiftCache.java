/*
 * Keeps the user's gifts in an in-memory sorted set backed by a local database, pushes ordered
 * copies to registered callbacks and tracks how many are still unreceived. load reads the stored
 * gifts, notifies callbacks, then runs the new-gift check and the gift-list task for 0 and for 1,
 * passing this cache to the list tasks. saveGiftList merges incoming items into the set, notifies,
 * recounts and writes the items to the database. Callbacks receive lists sorted by mComparator:
 * status 0 before status 1, then newest createAt first.
 */
package com.lenovo.vcs.familycircle.tv.data.gift;

import android.content.Context;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.data.api.GiftFetcherCallback;
import com.lenovo.vcs.familycircle.tv.data.cacheUtil.DataCache;
import com.lenovo.vcs.familycircle.tv.data.gift.task.CheckNewGiftTask;
import com.lenovo.vcs.familycircle.tv.data.gift.task.GetMyGiftListTask;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class GiftCache implements DataCache {

    private Context mContext;

    private DbUtils mDB;

    private List<GiftFetcherCallback> mGiftFetchCbList;

    private Comparator<GiftRelItem> mComparator;

    /**
     * A TreeSet ordered by GiftRelItem.compareTo, that is by id, so two items with the same id
     * count as one entry; display order comes from sorting a copy with mComparator.
     */
    private SortedSet<GiftRelItem> mGiftList;

    /**
     * Number of status-0 items, recomputed by countUnReceivedGift and decremented by
     * setGiftReceived.
     */
    private int mUnReceivedCount = 0;

    public GiftCache(Context context) {
        mContext = context;
        mDB = DbUtils.create(context, "gifts");

        mGiftFetchCbList = new ArrayList<GiftFetcherCallback>();

        //新的礼品在上面
        mComparator = new Comparator<GiftRelItem>() {
            @Override
            public int compare(GiftRelItem object1, GiftRelItem object2) {
                // For example, a status-0 gift sorts before a status-1 gift whatever their
                // createAt; between equal statuses, createAt 200 comes before createAt 100.
                if (object1.getStatus() == 0 && object2.getStatus() == 1) {
                    return -1;
                }

                if (object1.getStatus() == 1 && object2.getStatus() == 0) {
                    return 1;
                }

                return (object1.getCreateAt() < object2.getCreateAt()) ? 1
                        : ((object1.getCreateAt() > object2.getCreateAt()) ? -1 : 0);
            }
        };

        mGiftList = new TreeSet<GiftRelItem>();
    }

    public void setGiftFetcherCallback(GiftFetcherCallback callback) {
        if (callback != null) {
            mGiftFetchCbList.add(callback);
            // A new callback gets the current list at once only when the set is non-empty; it is
            // added without a duplicate check.
            if (mGiftList.size() != 0) {
                synchronized (mGiftList) {
                    List<GiftRelItem> giftList = new ArrayList<GiftRelItem>();
                    giftList.addAll(mGiftList);
                    Collections.sort(giftList, mComparator);
                    callback.receiveGiftList(giftList);
                }
            }
        }
    }

    public void removeGiftFetcherCallback(GiftFetcherCallback callback) {
        if (callback != null) {
            // i advances only when nothing was removed, so every occurrence of the callback is
            // dropped, including back-to-back duplicates.
            for (int i = 0; i < mGiftFetchCbList.size();) {
                GiftFetcherCallback tmp = mGiftFetchCbList.get(i);
                if (tmp == callback) {
                    mGiftFetchCbList.remove(i);
                } else {
                    i++;
                }
            }
        }
    }

    private void notifyDataChanged() {
        // Nothing is sent when the set is empty, so after clear() callbacks keep their last list;
        // all callbacks share the same list instance.
        if (mGiftList.size() != 0) {
            List<GiftRelItem> list = new ArrayList<GiftRelItem>();
            list.addAll(mGiftList);
            Collections.sort(list, mComparator);
            for (GiftFetcherCallback cb : mGiftFetchCbList) {
                cb.receiveGiftList(list);
            }
        }
    }

    public void saveGiftList(List<GiftRelItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        if (mGiftList == null) {
            mGiftList = new TreeSet<GiftRelItem>();
        }

        Log.d("CacheGift", "gift set size:" + mGiftList.size());
        for (GiftRelItem item : list) {
            // contains and remove match by id through compareTo; removing first lets the incoming
            // object replace the stored one, since TreeSet.add keeps an existing equal element.
            if (mGiftList.contains(item)) {
                mGiftList.remove(item);
                mGiftList.add(item);
            }
            else {
                mGiftList.add(item);
            }
        }

        for (GiftRelItem i : mGiftList) {
            Log.d("CacheGift", "rel item id:" + i.getId() + " title:" + i.getTitle());
        }

        Log.d("CacheGift", "2, gift set size:" + mGiftList.size());
        
        // Callbacks are notified and the count recomputed before the database write, so a
        // DbException only loses the saved copy; only the incoming list is written.
        notifyDataChanged();
        countUnReceivedGift();

        try {
            Log.d("CacheGift", "save to db");
            mDB.saveOrUpdateAll(list);
        } catch (DbException e) {
            Log.e("CacheGift", e.toString());
        }
    }

    //更改礼品领取状态
    public void setGiftReceived(GiftRelItem item) {
        // Removing and re-adding around the status change makes this instance the stored one;
        // since the set orders by id, its position does not change.
        mGiftList.remove(item);
        item.setStatus(1);
        mGiftList.add(item);

        // The count never goes below 0 and is recomputed from the set on the next saveGiftList or
        // load.
        if (mUnReceivedCount > 0) {
            --mUnReceivedCount;
        }
    }

    private void countUnReceivedGift() {
        mUnReceivedCount = 0;
        for (GiftRelItem item : mGiftList) {
            if (item.getStatus() == 0) {
                ++mUnReceivedCount;
            }
        }
    }

    //未领取的个数
    public int getUnReceivedGiftCount() {
        return mUnReceivedCount;
    }

    @Override
    public boolean load() {
        Log.d("CacheGift", "load gift list from db");
        try {
            // A DbException here returns false before any notification or network task starts.
            List<GiftRelItem> list = mDB.findAll(Selector.from(GiftRelItem.class));
            if (list != null) {
                Log.d("CacheGift", "load from db, gift list size:" + list.size());
                // addAll keeps the in-memory item when a stored item has the same id.
                mGiftList.addAll(list);
                countUnReceivedGift();
            }
        } catch (DbException e) {
            Log.e("CacheGift", e.toString());
            return false;
        }

        notifyDataChanged();

        // 发起网络请求
        CheckNewGiftTask badgeTask = new CheckNewGiftTask(mContext);
        badgeTask.run();
        GetMyGiftListTask myTask = new GetMyGiftListTask(mContext, this, 0);
        myTask.run();
        myTask = new GetMyGiftListTask(mContext, this, 1);
        myTask.run();

        return true;
    }

    @Override
    public boolean clear() {
        // 只清空内存里的数据，数据库暂时保存
        if (mGiftList != null) {
            mGiftList.clear();
            mUnReceivedCount = 0;
        }
        return true;
    }

}
