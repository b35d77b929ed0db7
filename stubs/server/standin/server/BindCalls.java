package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The binding calls of the server stand-in. A TV asks a phone user to bind with conmessage_send
 * (type 607); the phone accepting is the seed method bind(), which makes the two contacts of each
 * other. GetBeBind answers the bound phone user's id (0: none), PicRank that user's name, picture,
 * mobile number, photo count and the rank of that count among the bound phone users.
 */
public class BindCalls {

    /** The bound phone user of each TV user id. */
    private final Map<String, UserCalls.User> mBound = new LinkedHashMap<String, UserCalls.User>();
    /** The bind requests each phone user id has had: the messages the TVs sent. */
    private final Map<String, List<Map<String, Object>>> mRequests = new LinkedHashMap<String, List<Map<String, Object>>>();
    private final ServerStandIn mServer;
    private long mNextId = 1;

    BindCalls(ServerStandIn server) {
        mServer = server;
        server.addForUser("GetBeBind", (me, form) -> ServerStandIn.row("status", 200,
                "userId", mBound.containsKey(me.id()) ? Long.valueOf(mBound.get(me.id()).id()) : 0L));
        server.addForUser("PicRank", this::phoneData);
        server.addForUser("conmessage_send", this::request);
    }

    /** Seeding: the phone user accepts binding the TV user; the two become contacts of each other. */
    public void bind(UserCalls.User tv, UserCalls.User phone) {
        mBound.put(tv.id(), phone);
        mServer.contacts.befriend(tv, phone);
        mServer.contacts.befriend(phone, tv);
        requestsTo(phone).removeIf(r -> tv.id().equals(String.valueOf(r.get("fromUser"))));
    }

    /** The phone user bound to the TV user, or null. */
    public UserCalls.User boundTo(UserCalls.User tv) {
        return mBound.get(tv.id());
    }

    /** Ends a binding between the two users, whichever is the TV. */
    void unbind(UserCalls.User a, UserCalls.User b) {
        mBound.remove(a.id(), b);
        mBound.remove(b.id(), a);
    }

    /** The bind requests that the phone user has not accepted yet. */
    public List<Map<String, Object>> requestsTo(UserCalls.User phone) {
        return mRequests.computeIfAbsent(phone.id(), id -> new ArrayList<Map<String, Object>>());
    }

    private Object phoneData(UserCalls.User me, ServerStandIn.Form form) {
        UserCalls.User phone = mBound.get(me.id());
        if (phone == null) {
            return ServerStandIn.row("status", 200);
        }
        int photos = mServer.feeds.photoCount(phone);
        int rank = 1;
        for (UserCalls.User other : mBound.values()) {
            rank += mServer.feeds.photoCount(other) > photos ? 1 : 0;
        }
        return ServerStandIn.row("status", 200, "userId", phone.id(), "nickName", phone.detail.get("realName"),
                "pic", phone.detail.get("picUrl"), "mobileNo", phone.detail.get("mobileNo"),
                "count", String.valueOf(photos), "rank", String.valueOf(rank));
    }

    private Object request(UserCalls.User me, ServerStandIn.Form form) {
        UserCalls.User friend = mServer.users.byId(form.get("friendId"));
        if (friend == null) {
            return ServerStandIn.error(UserCalls.NO_USER, "no such user");
        }
        Map<String, Object> message = ServerStandIn.row("id", mNextId++, "fromUser", Long.valueOf(me.id()),
                "toUser", Long.valueOf(friend.id()), "type", (int) ServerStandIn.number(form, "type", 607),
                "content", form.get("content"), "createAt", System.currentTimeMillis());
        requestsTo(friend).add(message);
        return ServerStandIn.row("userMessage", String.valueOf(message.get("id")));
    }
}
