/*
 * Maps praise records from feed JSON responses to database rows, each tying a user to a praised
 * object and its feed. Single-item converters copy JSON fields and attach a FeedDataItem, either a
 * new one holding only the objectId or one the caller passes in. List converters walk each JSON
 * result and its users and collect the non-null items; the HashMap variant also writes praise
 * counts into the caller's cached feeds. Every converter returns null for null input.
 */
package com.lenovo.vcs.weaver.enginesdk.b.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lenovo.vcs.weaver.enginesdk.b.data.dao.FeedPraiseDao;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedPraiseCountJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedPraiseCountJsonObject.FeedPraiseCountItemJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedPraiseCountJsonObject.FeedPraiseCountUserItemJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedPraiseItemJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json.FeedPraiseListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.common.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * ORMLite table for this row type, with DAO access through FeedPraiseDao.
 */
@DatabaseTable(daoClass = FeedPraiseDao.class)
public class FeedPraiseDataItem extends AbstractDataItem {
    /**
     * Column name for createAt; public so code outside the annotation can name the same column.
     */
    public static final String CREATE_AT_NAME = "create_at";

    /**
     * Generated key; with allowGeneratedIdInsert a non-zero id, such as one copied from JSON, is
     * inserted as given, while a zero id gets a generated one.
     */
    @DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
    private long id;
    /**
     * Together with objectId this forms a uniqueCombo, so the table holds one row per user and
     * object pair; a second row for user 5 on object 9 would clash with the first.
     */
    @DatabaseField(uniqueCombo = true)
    private long userId;
    @DatabaseField
    private String realName;
    @DatabaseField
    private String aliasName;
    @DatabaseField
    private int type;
    @DatabaseField(columnName = CREATE_AT_NAME)
    private long createAt;
    @DatabaseField(uniqueCombo = true)
    private long objectId;

    /**
     * Foreign reference kept in column feed_id; ORMLite refreshes the feed when a row is read, but
     * only one level deep, so the feed's own foreign fields are not loaded in turn.
     */
    @DatabaseField(columnName = "feed_id", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 1)
    private FeedDataItem feed;

    /**
     * @return the userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * @return the realName
     */
    public String getRealName() {
        return realName;
    }

    /**
     * @param realName the realName to set
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * @return the aliasName
     */
    public String getAliasName() {
        return aliasName;
    }

    /**
     * @param aliasName the aliasName to set
     */
    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    /**
     * @return the objectId
     */
    public long getObjectId() {
        return objectId;
    }

    /**
     * @param objectId the objectId to set
     */
    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public FeedDataItem getFeed() {
        return feed;
    }

    public void setFeed(FeedDataItem feed) {
        this.feed = feed;
    }

    /**
     * Builds a row from a praise-list entry: id, objectId, userId, type and createAt come from
     * JSON, and the names stay null. An objId of 42 gives objectId 42 on both the item and its
     * placeholder feed.
     */
    public static final FeedPraiseDataItem fromJsonObject(FeedPraiseItemJsonObject oItem) {
        FeedPraiseDataItem item = null;
        if (null != oItem) {
            item = new FeedPraiseDataItem();
            item.setId(oItem.getId());
            item.setObjectId(oItem.getObjId());
            item.setUserId(oItem.getUserId());
            item.setType(oItem.getType());
            item.setCreateAt(oItem.getCreateAt());

            FeedDataItem feed = new FeedDataItem();
            feed.setObjectId(oItem.getObjId());
            item.setFeed(feed);
        }
        return item;
    }

    /**
     * Same conversion, then replaces the placeholder with the caller's feed, which may be null;
     * objectId still comes from the JSON objId, not from the feed.
     */
    public static final FeedPraiseDataItem fromJsonObject(FeedDataItem feed, FeedPraiseItemJsonObject oItem) {
        FeedPraiseDataItem item = null;
        if (null != oItem) {
            item = fromJsonObject(oItem);
            item.setFeed(feed);
        }
        return item;
    }

    /**
     * Builds a row from a count-response user entry that holds only userId, realName and
     * aliasName; id, type, createAt and objectId stay 0 and feed stays null until an overload
     * below fills them.
     */
    public static final FeedPraiseDataItem fromJsonObject(FeedPraiseCountUserItemJsonObject oItem) {
        FeedPraiseDataItem item = null;
        if (null != oItem) {
            item = new FeedPraiseDataItem();
            item.setUserId(oItem.getUserId());
            item.setRealName(oItem.getRealName());
            item.setAliasName(oItem.getAliasName());
        }
        return item;
    }

    /**
     * Attaches a placeholder feed for objectId and fills objectId, so the unique userId plus
     * objectId combination is filled.
     */
    public static final FeedPraiseDataItem fromJsonObject(long objectId, FeedPraiseCountUserItemJsonObject oItem) {
        FeedPraiseDataItem item = null;
        if (null != oItem) {
            item = fromJsonObject(oItem);
            if (null != item) {
                FeedDataItem feed = new FeedDataItem();
                feed.setObjectId(objectId);
                item.setObjectId(objectId);
                item.setFeed(feed);
            }
        }
        return item;
    }

    /**
     * Like the objectId overload, but objectId comes from a cached feed; with a null feed both
     * setters are skipped, so the item keeps objectId 0 and no feed.
     */
    public static final FeedPraiseDataItem fromJsonObject(FeedDataItem feed, FeedPraiseCountUserItemJsonObject oItem) {
        FeedPraiseDataItem item = null;
        if (null != oItem) {
            item = fromJsonObject(oItem);
            if (null != item && null != feed) {
                item.setObjectId(feed.getObjectId());
                item.setFeed(feed);
            }
        }
        return item;
    }

    /**
     * Flattens a count response into one row per praising user: for results {objId 7, users A and
     * B} and {objId 8, no users} it returns A and B, each with objectId 7 and its own placeholder
     * feed.
     */
    public static final LinkedList<FeedPraiseDataItem> fromJsonObject(FeedPraiseCountJsonObject json) {
        LinkedList<FeedPraiseDataItem> items = null;
        FeedPraiseDataItem item = null;
        if (null != json) {
            List<FeedPraiseCountItemJsonObject> list = json.getResult();
            if (null != list && list.size() > 0) {
                // Created once the result list is non-empty, so null means no results, while an
                // empty list means every entry was skipped.
                items = new LinkedList<FeedPraiseDataItem>();
                for (FeedPraiseCountItemJsonObject jsonitem : list) {
                    if (null != jsonitem) {
                        List<FeedPraiseCountUserItemJsonObject> userlist = jsonitem.getPusers();
                        if (null != userlist && userlist.size() > 0) {
                            long objectId = jsonitem.getObjId();
                            for (FeedPraiseCountUserItemJsonObject temp : userlist) {
                                if (null != temp) {
                                    item = fromJsonObject(objectId, temp);
                                    if (null != item) {
                                        items.add(item);
                                    }
                                }
                            }
                        }
                    }
                }
                // Sends the text of the whole list, built from each item's toString, to Log.e
                // under the tag JPA.
                if (null != items) {
                    Log.e("JPA", "result : " + items.toString());
                }
            }
        }
        return items;
    }

    /**
     * Variant that links rows to feeds already loaded, keyed by objectId; feedHashMap must be
     * non-null, because each result with users is looked up in it.
     */
    public static final LinkedList<FeedPraiseDataItem> fromJsonObject(HashMap<Long, FeedDataItem> feedHashMap,
            FeedPraiseCountJsonObject json) {
        LinkedList<FeedPraiseDataItem> items = null;
        FeedPraiseDataItem item = null;
        if (null != json) {
            List<FeedPraiseCountItemJsonObject> list = json.getResult();
            if (null != list && list.size() > 0) {
                items = new LinkedList<FeedPraiseDataItem>();
                for (int i = 0; i < list.size(); i++) {
                    FeedPraiseCountItemJsonObject jsonitem = list.get(i);
                    if (null != jsonitem) {
                        List<FeedPraiseCountUserItemJsonObject> userlist = jsonitem.getPusers();
                        if (null != userlist && userlist.size() > 0) {
                            long objectId = jsonitem.getObjId();
                            // A feed found here gets the response's praised value and total count
                            // written into the map's own object, so the caller's cached feeds show
                            // the new counts.
                            FeedDataItem feed = feedHashMap.get(Long.valueOf(objectId));
                            if (null != feed) {
                                feed.setPraised(jsonitem.getPraised());
                                feed.setTotalPraise(jsonitem.getTotal());
                            }
                            for (FeedPraiseCountUserItemJsonObject temp : userlist) {
                                if (null != temp) {
                                    // When no feed matched, the item is still added, but with
                                    // objectId 0 and no feed.
                                    item = fromJsonObject(feed, temp);
                                    if (null != item) {
                                        items.add(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Converts a praise-list response into one row per non-null entry, each with a placeholder
     * feed built from its objId; returns null when the praises list is null or empty.
     */
    public static final LinkedList<FeedPraiseDataItem> fromJsonObject(FeedPraiseListJsonObject json) {
        LinkedList<FeedPraiseDataItem> items = null;
        FeedPraiseDataItem item = null;
        if (null != json) {
            List<FeedPraiseItemJsonObject> list = json.getPraises();
            if (null != list && list.size() > 0) {
                items = new LinkedList<FeedPraiseDataItem>();
                for (FeedPraiseItemJsonObject jsonitem : list) {
                    if (null != jsonitem) {
                        item = fromJsonObject(jsonitem);
                        if (null != item) {
                            items.add(item);
                        }
                    }
                }
                if (null != items) {
                    Log.e("JPA", "result : " + items.toString());
                }
            }
        }

        return items;
    }

    /**
     * Prints every column except feed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FeedPraiseDataItem [id=");
        builder.append(id);
        builder.append(", userId=");
        builder.append(userId);
        builder.append(", realName=");
        builder.append(realName);
        builder.append(", aliasName=");
        builder.append(aliasName);
        builder.append(", type=");
        builder.append(type);
        builder.append(", createAt=");
        builder.append(createAt);
        builder.append(", objectId=");
        builder.append(objectId);
        builder.append("]");
        return builder.toString();
    }
}
