package com.lenovo.vctl.weaverth.model;

/**
 * The ids of a newly published feed entry, as a push notice gives them.
 */
public class PublishFeedInfo {
    /**
     * Public fields with no constructor, so they are 0 and null until assigned.
     */
    public long id;
    public String tid;
    public long objectId;
}
