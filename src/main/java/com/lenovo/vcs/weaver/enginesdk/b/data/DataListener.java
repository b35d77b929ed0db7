/*
 * Receives a change notice with its event type and a URI code, for either one item or a list of
 * items.
 */
package com.lenovo.vcs.weaver.enginesdk.b.data;

import com.lenovo.vcs.weaver.enginesdk.b.data.model.AbstractDataItem;

import java.util.List;

public interface DataListener {
    void onDataChange(int eventType, int uriCode, AbstractDataItem data);

    void onDataChange(int eventType, int uriCode, List<? extends AbstractDataItem> datas);
}
