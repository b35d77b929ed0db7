/*
 * Wraps a list of FeedDataItem objects in an AbstractJsonObject subclass; the setter stores the
 * caller's list by reference, and the getter returns that same list or null if unset.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json;

import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedDataItem;
import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

public class FeedDataCustomResultJsonObject extends AbstractJsonObject {

    private List<FeedDataItem> datas;

    public List<FeedDataItem> getDatas() {
        return datas;
    }

    public void setDatas(List<FeedDataItem> datas) {
        this.datas = datas;
    }

}
