package com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

/**
 * Praise counts for several feeds in one response, each matched to its feed by objId.
 */
public class FeedPraiseCountJsonObject extends AbstractJsonObject {

    private List<FeedPraiseCountItemJsonObject> result;

    public List<FeedPraiseCountItemJsonObject> getResult() {
        return result;
    }

    /**
     * objId is spelled differently from the objectId used elsewhere. pusers has no default, so it
     * can be null.
     */
    public static class FeedPraiseCountItemJsonObject extends AbstractJsonObject {

        private long objId;
        private int praised;
        private int total;
        private List<FeedPraiseCountUserItemJsonObject> pusers;

        public long getObjId() {
            return objId;
        }

        public int getPraised() {
            return praised;
        }

        public int getTotal() {
            return total;
        }

        public List<FeedPraiseCountUserItemJsonObject> getPusers() {
            return pusers;
        }
    }

    public static class FeedPraiseCountUserItemJsonObject extends AbstractJsonObject {

        private long userId;
        private String realName;
        private String aliasName;

        public long getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }

        public String getAliasName() {
            return aliasName;
        }
    }
}
