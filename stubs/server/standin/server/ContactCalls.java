package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The contact calls of the server stand-in: each user's contact list, which AddContactPerson adds
 * to (by user id or mobile number), DeleteContactPerson removes from (delBoth also on the friend's
 * side, and ends a binding between the two) and ModifyFriendRemark gives an alias name.
 * GetContacts lists it, with the time of its last change.
 */
public class ContactCalls {

    /** The contact rows of each user id, by the friend's user id. */
    private final Map<String, Map<String, Map<String, Object>>> mContacts =
            new LinkedHashMap<String, Map<String, Map<String, Object>>>();
    private final Map<String, Long> mUpdateAt = new LinkedHashMap<String, Long>();
    private final ServerStandIn mServer;
    private long mNextId = 1;

    ContactCalls(ServerStandIn server) {
        mServer = server;
        server.addForUser("GetContacts", this::list);
        server.addForUser("AddContactPerson", this::add);
        server.addForUser("DeleteContactPerson", this::delete);
        server.addForUser("ModifyFriendRemark", this::remark);
    }

    /** The contact rows of a user, by the friend's user id. */
    public Map<String, Map<String, Object>> of(UserCalls.User user) {
        return mContacts.computeIfAbsent(user.id(), id -> new LinkedHashMap<String, Map<String, Object>>());
    }

    /** Makes friend a contact of user (kept if it is one) and returns the row. */
    public Map<String, Object> befriend(UserCalls.User user, UserCalls.User friend) {
        Map<String, Object> row = of(user).get(friend.id());
        if (row == null) {
            Map<String, Object> f = friend.detail;
            row = ServerStandIn.row("id", mNextId++, "userId", Long.valueOf(user.id()),
                    "friendId", Long.valueOf(friend.id()), "name", f.get("realName"), "picture", f.get("picUrl"),
                    "userMobile", f.get("mobileNo"), "friendMobile", f.get("mobileNo"), "gender", f.get("gender"),
                    "origin", f.get("origin"), "sign", f.get("sign"), "status", 1, "createAt", System.currentTimeMillis());
            of(user).put(friend.id(), row);
            changed(user);
        }
        return row;
    }

    private long changed(UserCalls.User user) {
        long now = System.currentTimeMillis();
        mUpdateAt.put(user.id(), now);
        return now;
    }

    private Object list(UserCalls.User me, ServerStandIn.Form form) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(of(me).values());
        long updateAt = mUpdateAt.getOrDefault(me.id(), 0L);
        return ServerStandIn.row("status", 200, "contacts", ServerStandIn.page(rows,
                ServerStandIn.number(form, "firstNumber", 0), ServerStandIn.number(form, "countNumber", 500)),
                "total", rows.size(), "updateAt", updateAt, "userUpdateAt", updateAt, "listUpdateAt", updateAt,
                "serverTime", System.currentTimeMillis());
    }

    /** friendIds and friendMobiles are comma-separated; autoAddFriend also adds the user on the friend's side. */
    private Object add(UserCalls.User me, ServerStandIn.Form form) {
        List<UserCalls.User> friends = new ArrayList<UserCalls.User>();
        for (String key : new String[] {"friendIds", "friendMobiles"}) {
            for (String value : String.valueOf(form.get(key)).split(",")) {
                if (!value.trim().isEmpty() && !"null".equals(value)) {
                    UserCalls.User friend = key.equals("friendIds") ? mServer.users.byId(value.trim())
                            : mServer.users.byMobile(value.trim());
                    if (friend == null) {
                        return ServerStandIn.error(UserCalls.NO_USER, "no such user: " + value);
                    }
                    friends.add(friend);
                }
            }
        }
        if (friends.isEmpty()) {
            return ServerStandIn.error(UserCalls.NO_USER, "no friend given");
        }
        boolean both = "1".equals(form.get("autoAddFriend")) || "true".equals(form.get("autoAddFriend"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (UserCalls.User friend : friends) {
            rows.add(befriend(me, friend));
            if (both) {
                befriend(friend, me);
            }
        }
        return ServerStandIn.row("status", 200, "contacts", rows);
    }

    private Object delete(UserCalls.User me, ServerStandIn.Form form) {
        UserCalls.User friend = mServer.users.byId(form.get("friendId"));
        if (friend == null) {
            friend = mServer.users.byMobile(form.get("friendMobile"));
        }
        if (friend == null || of(me).remove(friend.id()) == null) {
            return ServerStandIn.error(UserCalls.NO_USER, "no such contact");
        }
        if ("1".equals(form.get("delBoth"))) {
            if (of(friend).remove(me.id()) != null) {
                changed(friend);
            }
            mServer.binds.unbind(me, friend);
        }
        long now = changed(me);
        return ServerStandIn.row("status", 200, "updateAt", now, "userUpdateAt", now, "listUpdateAt", now);
    }

    private Object remark(UserCalls.User me, ServerStandIn.Form form) {
        Map<String, Object> row = of(me).get(form.get("friendId"));
        if (row == null) {
            return ServerStandIn.error(UserCalls.NO_USER, "no such contact");
        }
        row.put("aliasName", form.get("remark"));
        changed(me);
        return ServerStandIn.row("alias", form.get("remark"));
    }
}
