package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The feed calls of the server stand-in: the photos that phone users share (seed methods, as the
 * phone app would post them), with their comments and praises. sharelist answers a user the shares
 * of its contacts and its own, newest first; shareLatest counts those newer than the last list it
 * was sent, with the newest one's picUrl and gender (its author's); shareIsBinded tells whether a phone is bound to the user.
 */
public class FeedCalls {

    /** The category of a user's share (3: the operator's), and the type of a photo (3: a video). */
    public static final int USER_SHARE = 2;
    public static final int PHOTO = 1;

    private final List<Map<String, Object>> mShares = new ArrayList<Map<String, Object>>();
    private final Map<Long, List<Map<String, Object>>> mComments = new LinkedHashMap<Long, List<Map<String, Object>>>();
    private final Map<Long, List<UserCalls.User>> mPraises = new LinkedHashMap<Long, List<UserCalls.User>>();
    /** The newest share id each user id was sent. */
    private final Map<String, Long> mSeen = new LinkedHashMap<String, Long>();
    private final ServerStandIn mServer;
    private long mNextId = 1;

    FeedCalls(ServerStandIn server) {
        mServer = server;
        server.addForUser("sharelist", this::list);
        server.addForUser("commentlist", this::comments);
        server.addForUser("coutUserPraise", this::praises);
        server.addForUser("shareLatest", this::latest);
        server.addForUser("shareIsBinded", (me, form) -> ServerStandIn.row("beBinded", beBinded(me)));
    }

    /** Seeding: the user shares photos (picture URLs) with a text; returns the share's object id. */
    public long seedShare(UserCalls.User author, String content, String... picUrls) {
        long id = mNextId++;
        Map<String, Object> d = author.detail;
        mShares.add(0, ServerStandIn.row("id", id, "objectId", id, "category", USER_SHARE, "type", PHOTO,
                "userId", Long.valueOf(author.id()), "createAt", System.currentTimeMillis(), "picUrl", d.get("picUrl"),
                "realName", d.get("realName"), "mobileNo", d.get("mobileNo"), "gender", d.get("gender"),
                "info", ServerStandIn.row("content", content, "picUrl", picUrls)));
        return id;
    }

    /** Seeding: the user comments on a share; returns the comment's id. */
    public long seedComment(long objectId, UserCalls.User author, String content) {
        long id = mNextId++;
        mComments.computeIfAbsent(objectId, k -> new ArrayList<Map<String, Object>>()).add(ServerStandIn.row(
                "id", id, "userId", Long.valueOf(author.id()), "realName", author.detail.get("realName"),
                "content", content, "createAt", System.currentTimeMillis()));
        return id;
    }

    /** Seeding: the user praises a share (once). */
    public void seedPraise(long objectId, UserCalls.User user) {
        List<UserCalls.User> users = mPraises.computeIfAbsent(objectId, k -> new ArrayList<UserCalls.User>());
        if (!users.contains(user)) {
            users.add(user);
        }
    }

    /** The number of photos the user has shared. */
    public int photoCount(UserCalls.User user) {
        int count = 0;
        for (Map<String, Object> share : mShares) {
            count += share.get("userId").equals(Long.valueOf(user.id())) ? ((String[]) ((Map<?, ?>) share.get("info"))
                    .get("picUrl")).length : 0;
        }
        return count;
    }

    private int beBinded(UserCalls.User me) {
        return mServer.binds.boundTo(me) != null ? 1 : 0;
    }

    /** The shares the user sees (of its contacts and its own), by uid if not 0, newer than afterId, newest first. */
    private List<Map<String, Object>> visible(UserCalls.User me, long uid, long afterId) {
        List<Map<String, Object>> shares = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> share : mShares) {
            String author = String.valueOf(share.get("userId"));
            if ((author.equals(me.id()) || mServer.contacts.of(me).containsKey(author))
                    && (uid <= 0 || author.equals(String.valueOf(uid))) && (Long) share.get("id") > afterId) {
                shares.add(share);
            }
        }
        return shares;
    }

    /** An author with no picture or gender gives "" and -1 (none known). */
    private Object latest(UserCalls.User me, ServerStandIn.Form form) {
        List<Map<String, Object>> news = visible(me, 0, mSeen.getOrDefault(me.id(), 0L));
        if (news.isEmpty()) {
            return ServerStandIn.row("id", 0);
        }
        Map<String, Object> newest = news.get(0);
        return ServerStandIn.row("id", news.size(), "picUrl", Objects.requireNonNullElse(newest.get("picUrl"), ""),
                "gender", Objects.requireNonNullElse(newest.get("gender"), -1));
    }

    private Object list(UserCalls.User me, ServerStandIn.Form form) {
        long lastId = ServerStandIn.number(form, "lastId", 0);
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> share : visible(me, ServerStandIn.number(form, "uid", 0), 0)) {
            if ((lastId <= 0 || (Long) share.get("id") < lastId)
                    && page.size() < ServerStandIn.number(form, "countNumber", Integer.MAX_VALUE)) {
                page.add(share);
            }
        }
        if (!page.isEmpty() && lastId <= 0) {
            mSeen.put(me.id(), Math.max(mSeen.getOrDefault(me.id(), 0L), (Long) page.get(0).get("id")));
        }
        return ServerStandIn.row("status", 200, "serverTime", System.currentTimeMillis(), "beBinded", beBinded(me),
                "usershare", page);
    }

    private Object comments(UserCalls.User me, ServerStandIn.Form form) {
        List<Map<String, Object>> answer = new ArrayList<Map<String, Object>>();
        for (String objectId : form.all("objIds")) {
            List<Map<String, Object>> list = mComments.getOrDefault(Long.valueOf(objectId),
                    new ArrayList<Map<String, Object>>());
            answer.add(ServerStandIn.row("objectId", Long.valueOf(objectId), "commentList", ServerStandIn.page(list,
                    ServerStandIn.number(form, "firstNumber", 0), ServerStandIn.number(form, "countNumber", 500))));
        }
        return ServerStandIn.row("status", 200, "usercomments", answer);
    }

    private Object praises(UserCalls.User me, ServerStandIn.Form form) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (String objectId : form.all("obj_id")) {
            List<UserCalls.User> users = mPraises.getOrDefault(Long.valueOf(objectId), Arrays.asList());
            List<Map<String, Object>> pusers = new ArrayList<Map<String, Object>>();
            for (UserCalls.User user : users) {
                if (pusers.size() < ServerStandIn.number(form, "countNumber", Integer.MAX_VALUE)) {
                    pusers.add(ServerStandIn.row("userId", Long.valueOf(user.id()), "realName", user.detail.get("realName")));
                }
            }
            result.add(ServerStandIn.row("objId", Long.valueOf(objectId), "total", users.size(),
                    "praised", users.contains(me) ? 1 : 0, "pusers", pusers));
        }
        return ServerStandIn.row("status", 200, "result", result);
    }
}
