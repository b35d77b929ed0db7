package com.lenovo.vcs.weaver.enginesdk.b.logic.feed.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

import java.util.List;

/**
 * Comments arrive grouped per feed: each group carries the feed's objectId and its comment list.
 * FeedCommentDataItem skips a group whose list is null.
 */
public class FeedCommentListJsonObject extends AbstractJsonObject {

    private List<UserCommentsJsonObject> usercomments;

    public List<UserCommentsJsonObject> getUsercomments() {
        return usercomments;
    }

    public static class UserCommentsJsonObject extends AbstractJsonObject {

        private long objectId;
        private List<CommentJsonObject> commentList;

        public long getObjectId() {
            return objectId;
        }

        public List<CommentJsonObject> getCommentList() {
            return commentList;
        }
    }

    /**
     * A comment's own id becomes the FeedCommentDataItem key. userId, aliasName and createAt are
     * not carried there.
     */
    public static class CommentJsonObject extends AbstractJsonObject {

        private long id;
        private long userId;
        private String realName;
        private String aliasName;
        private String content;
        private long createAt;

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }

        public String getAliasName() {
            return aliasName;
        }

        public String getContent() {
            return content;
        }

        public long getCreateAt() {
            return createAt;
        }
    }
}
