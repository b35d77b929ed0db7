/*
 * Immutable record of a data change: an event type plus either one item or a list of items, never
 * both. The constructor that was used decides which getter returns non-null.
 */
package com.lenovo.vcs.weaver.enginesdk.b.data;

import com.lenovo.vcs.weaver.enginesdk.b.data.model.AbstractDataItem;

import java.util.List;

public class DataEvent {

    /**
     * Integer codes for the eventType field.
     */
    public static final class DataEventType {
        public static final int ADD = 0;
        public static final int UPDATE = 1;
        public static final int REMOVE = 2;

        public static final int CLEAR = 99;
    }

    private final int eventType;
    private final AbstractDataItem data;
    private final List<? extends AbstractDataItem> datas;

    /**
     * The single-item field is left null here, so getData returns null.
     */
    public DataEvent(int eventType, List<? extends AbstractDataItem> datas) {
        this.eventType = eventType;
        this.datas = datas;
        this.data = null;
    }

    public DataEvent(int eventType, AbstractDataItem data) {
        this.eventType = eventType;
        this.data = data;
        this.datas = null;
    }

    public int getEventType() {
        return this.eventType;
    }

    public List<? extends AbstractDataItem> getDatas() {
        return datas;
    }

    public AbstractDataItem getData() {
        return data;
    }
}
