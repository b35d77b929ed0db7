/*
 * Persistent record of one gift given to the user, mapped by the xUtils DbUtils annotations to the
 * GiftRelItem table and linked to its GiftItem through giftId. Its natural order, used by the
 * TreeSet in GiftCache, compares only getId(), so items with equal ids are treated as the same
 * entry.
 */
package com.lenovo.vcs.familycircle.tv.data.gift;

import com.lenovo.vcs.familycircle.tv.data.databaseUtil.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "GiftRelItem")
public class GiftRelItem extends EntityBase implements Serializable, Comparable<GiftRelItem> {

    @Column(column = "category")
    private int category;

    @Column(column = "status")
    private int status; // 礼品状态 0：未领取 1：已领取

    @Column(column = "fromUser")
    private long fromUser;

    @Column(column = "createAt")
    private long createAt; //创建时间   排序时用到

    /**
     * Stored as the giftId column, which refers to the related gift's id.
     */
    @Foreign(column = "giftId", foreign = "id")
    private GiftItem giftItem; //关联的礼品

    @Column(column = "title")
    private String title;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getFromUser() {
        return fromUser;
    }

    public void setFromUser(long fromUser) {
        this.fromUser = fromUser;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public GiftItem getGiftItem() {
        return giftItem;
    }

    public void setGiftItem(GiftItem giftItem) {
        this.giftItem = giftItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int compareTo(GiftRelItem item) {
        // The subtraction orders by ascending id: ids 3 and 7 give -4, so 3 sorts first, and equal
        // ids give 0.
        return getId() - item.getId();
    }

}
