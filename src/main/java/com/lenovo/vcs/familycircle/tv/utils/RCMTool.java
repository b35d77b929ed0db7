/*
 * Keeps one list of recommendation items, sorts it by ascending id, and reorders a list of seven
 * or more into a fixed sequence for caching. Both methods first load the given list into mRCMList.
 * They adopt it by reference when the held list is empty or is the same object, and otherwise copy
 * it into the held list. After either call, getCurrentRCMList therefore returns the latest items.
 */
package com.lenovo.vcs.familycircle.tv.utils;

import android.util.Log;

import com.lenovo.vcs.weaver.enginesdk.b.logic.recommend.json.RCMFrontJsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RCMTool {
    private List<RCMFrontJsonObject> mRCMList = new ArrayList<RCMFrontJsonObject>();

    public List<RCMFrontJsonObject> getCurrentRCMList() {
        return mRCMList;
    }

    private Comparator<RCMFrontJsonObject> mRCMComparator =
            new Comparator<RCMFrontJsonObject>() {
                @Override
                public int compare(RCMFrontJsonObject rcm1, RCMFrontJsonObject rcm2) {
                    // Subtracts the long ids and casts the difference to int, giving ascending
                    // order by id.
                    return (int) (rcm1.getId() - rcm2.getId());
                }
            };

    /**
     * 对最新获取的推送列表进行排序处理
     */
    public List<RCMFrontJsonObject> sortRCMList(List<RCMFrontJsonObject> rcmList) {
        // A null or empty list returns null and leaves the held list as it was.
        if (rcmList == null || rcmList.size() == 0) {
            Log.i("CacheRCM", "no rcm in list");
            return null;
        }
        // Adopting by reference when both are the same object matters here, because clear()
        // followed by addAll would otherwise empty the list before copying from it.
        if (mRCMList == null || mRCMList.size() == 0 || mRCMList == rcmList) {
            mRCMList = rcmList;
        } else {
            mRCMList.clear();
            mRCMList.addAll(rcmList);
        }

        Log.d("myc", mRCMList.toString());
        Collections.sort(mRCMList, mRCMComparator);
        Log.d("myc", mRCMList.toString());
        return mRCMList;
    }

    /**
     * 基于原list生成新的推送列表，用于缓存
     */
    public List<RCMFrontJsonObject> reIndexRCMList(List<RCMFrontJsonObject> rcmList) {
        if (rcmList == null || rcmList.size() == 0) {
            Log.i("CacheRCM", "no rcm in list");
            return null;
        }

        // A list with fewer than seven items is returned as passed, and the held list is not
        // touched.
        if (rcmList.size() >= 7) {
            if (mRCMList == null || mRCMList.size() == 0 || mRCMList == rcmList) {
                mRCMList = rcmList;
            } else {
                mRCMList.clear();
                mRCMList.addAll(rcmList);
            }

            List<RCMFrontJsonObject> newList = new ArrayList<RCMFrontJsonObject>();
            synchronized (mRCMList) {

                // Takes positions 0, 3, 4, 6, 1, 2 and 5, so items A–G become A, D, E, G, B, C, F.
                // Any items after the seventh are left out of the returned list.
                newList.add(mRCMList.get(0));
                newList.add(mRCMList.get(3));
                newList.add(mRCMList.get(4));
                newList.add(mRCMList.get(6));
                newList.add(mRCMList.get(1));
                newList.add(mRCMList.get(2));
                newList.add(mRCMList.get(5));

                rcmList = newList;
            }
        }

        return rcmList;
    }
}
