package com.lenovo.vcs.weaver.enginesdk.b.data.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lenovo.vcs.weaver.enginesdk.b.data.dao.FeedDao;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedItemJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedListJsonObject;

import java.util.LinkedList;
import java.util.List;

/**
 * One shared item of the feed, keyed by its object id. The comment and praise lists are filled by
 * the logic that fetched them and are not stored with the item.
 */
@DatabaseTable(daoClass = FeedDao.class)
public class FeedDataItem extends AbstractDataItem {

    private static final long serialVersionUID = 1L;

    /**
     * objectId is the primary key, so createOrUpdate of the same share overwrites the row.
     */
    @DatabaseField(id = true)
    private long objectId;
    @DatabaseField
    private long userId;
    @DatabaseField
    private long createAt;
    @DatabaseField
    private String realName;
    /** The author's picture. */
    @DatabaseField
    private String feedPicUrl;
    /**
     * Stored as a serialized blob, so the column can only be read back through this field.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] picUrl;
    @DatabaseField
    private int type;
    @DatabaseField
    private String content;
    /**
     * praised and totalPraise have setters but are never set from the item JSON, so fromJsonObject
     * leaves both at 0.
     */
    @DatabaseField
    private int praised;
    @DatabaseField
    private int totalPraise;

    /**
     * These lists are not annotated, so they are not stored and are null after a database read.
     */
    private List<FeedCommentDataItem> commentList;
    private List<FeedPraiseDataItem> praiseList;

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getFeedPicUrl() {
        return feedPicUrl;
    }

    public void setFeedPicUrl(String feedPicUrl) {
        this.feedPicUrl = feedPicUrl;
    }

    public String[] getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String[] picUrl) {
        this.picUrl = picUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public void setTotalPraise(int totalPraise) {
        this.totalPraise = totalPraise;
    }

    public List<FeedCommentDataItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<FeedCommentDataItem> commentList) {
        this.commentList = commentList;
    }

    public List<FeedPraiseDataItem> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<FeedPraiseDataItem> praiseList) {
        this.praiseList = praiseList;
    }

    public static FeedDataItem fromJsonObject(FeedItemJsonObject o) {
        FeedDataItem item = new FeedDataItem();
        item.objectId = o.getObjectId();
        item.userId = o.getUserId();
        item.createAt = o.getCreateAt();
        item.realName = o.getRealName();
        // The JSON's single picUrl is the author's picture and goes to feedPicUrl. The array from
        // info goes to picUrl.
        item.feedPicUrl = o.getPicUrl();
        item.type = o.getType();
        // Without info, content and picUrl stay null.
        if (o.getInfo() != null) {
            item.content = o.getInfo().getContent();
            item.picUrl = o.getInfo().getPicUrl();
        }
        return item;
    }

    /**
     * Null when the list or its shares are missing.
     */
    public static List<FeedDataItem> fromJsonObject(FeedListJsonObject json) {
        // A missing list gives null. An empty usershare gives an empty list. The JSON id is
        // dropped, and items keep server order.
        if (json == null || json.getUsershare() == null) {
            return null;
        }
        List<FeedDataItem> items = new LinkedList<FeedDataItem>();
        for (FeedItemJsonObject o : json.getUsershare()) {
            items.add(fromJsonObject(o));
        }
        return items;
    }
}
