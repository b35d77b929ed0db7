package com.lenovo.vcs.weaver.enginesdk.b.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lenovo.vcs.weaver.enginesdk.b.data.dao.FeedCommentDao;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedCommentListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedCommentListJsonObject.CommentJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedCommentListJsonObject.UserCommentsJsonObject;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * One comment on a feed item, keyed by the comment id; feed_id links it to its feed.
 */
@DatabaseTable(daoClass = FeedCommentDao.class)
public class FeedCommentDataItem extends AbstractDataItem {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long objectId;
    @DatabaseField
    private String realName;
    @DatabaseField
    private String content;
    /**
     * As a foreign field, only the feed's object id goes into feed_id, so a bare feed with just
     * that id is enough.
     */
    @DatabaseField(columnName = "feed_id", foreign = true)
    private FeedDataItem feed;

    public long getObjectId() {
        return objectId;
    }

    public String getRealName() {
        return realName;
    }

    public String getContent() {
        return content;
    }

    public FeedDataItem getFeed() {
        return feed;
    }

    /**
     * Each comment gets a bare feed holding only its object id.
     */
    public static LinkedList<FeedCommentDataItem> fromJsonObject(FeedCommentListJsonObject json) {
        return fromJsonObject(null, json);
    }

    /**
     * Links each comment to the feed of feedHashMap under its object id, or to a bare feed holding
     * only that id. Null when json has no comment lists.
     */
    public static LinkedList<FeedCommentDataItem> fromJsonObject(HashMap<Long, FeedDataItem> feedHashMap,
            FeedCommentListJsonObject json) {
        // Returns null here, not an empty list, so callers must check for null.
        if (json == null || json.getUsercomments() == null) {
            return null;
        }
        LinkedList<FeedCommentDataItem> items = new LinkedList<FeedCommentDataItem>();
        for (UserCommentsJsonObject comments : json.getUsercomments()) {
            // A group without a comment list adds nothing.
            if (comments.getCommentList() == null) {
                continue;
            }
            // All comments of one group share this single feed object.
            FeedDataItem feed = feedHashMap == null ? null : feedHashMap.get(comments.getObjectId());
            if (feed == null) {
                feed = new FeedDataItem();
                feed.setObjectId(comments.getObjectId());
            }
            for (CommentJsonObject o : comments.getCommentList()) {
                FeedCommentDataItem item = new FeedCommentDataItem();
                item.id = o.getId();
                // objectId comes from the group, because a comment carries no feed id of its own.
                item.objectId = comments.getObjectId();
                item.realName = o.getRealName();
                item.content = o.getContent();
                item.feed = feed;
                items.add(item);
            }
        }
        return items;
    }
}
