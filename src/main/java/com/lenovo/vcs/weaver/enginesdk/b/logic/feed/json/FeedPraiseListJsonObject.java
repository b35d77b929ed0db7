/*
 * Holds a list of FeedPraiseItemJsonObject entries with a separate total count.
 */
package com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

public class FeedPraiseListJsonObject extends AbstractJsonObject {

    /**
     * Total is stored independently of praises, and nothing here keeps it equal to the list size.
     */
    private int total;

    private List<FeedPraiseItemJsonObject> praises;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FeedPraiseItemJsonObject> getPraises() {
        return praises;
    }

    public void setPraises(List<FeedPraiseItemJsonObject> praises) {
        this.praises = praises;
    }

    @Override
    public String toString() {
        // The output starts with the label FeedPraiseJsonObject and prints praises as null when
        // unset.
        return "FeedPraiseJsonObject [total=" + total + ", praises=" + praises + "]";
    }

}
