package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The urge-photos calls of the server stand-in: a user asks a friend to share photos, once a day
 * (share_urgemsg), or books a weekly reminder (share_urgebook, share_urgedel); share_geturge
 * answers when the booking was made (createAt -1: none).
 */
public class UrgeCalls {

    /** ERROR_00409: the friend was urged today already. */
    public static final String URGED_TODAY = "ERROR_00409";

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The urges each friend's user id has had: {fromUser, createAt}. */
    private final Map<String, List<Map<String, Object>>> mUrges = new LinkedHashMap<String, List<Map<String, Object>>>();
    /** The weekly bookings, by user id + "-" + friend's user id: when each was made. */
    private final Map<String, Long> mWeekly = new LinkedHashMap<String, Long>();
    private final ServerStandIn mServer;

    UrgeCalls(ServerStandIn server) {
        mServer = server;
        server.addForUser("share_urgemsg", (me, form) -> call(me, form, "urge"));
        server.addForUser("share_urgebook", (me, form) -> call(me, form, "book"));
        server.addForUser("share_urgedel", (me, form) -> call(me, form, "cancel"));
        server.addForUser("share_geturge", (me, form) -> call(me, form, "get"));
    }

    /** The urges the user has had, oldest first. */
    public List<Map<String, Object>> urgesTo(UserCalls.User user) {
        return mUrges.computeIfAbsent(user.id(), k -> new ArrayList<Map<String, Object>>());
    }

    private Object call(UserCalls.User me, ServerStandIn.Form form, String what) {
        UserCalls.User friend = mServer.users.byId(form.get("friendId"));
        if (friend == null) {
            return ServerStandIn.error(UserCalls.NO_USER, "no such user");
        }
        String key = me.id() + "-" + friend.id();
        long now = System.currentTimeMillis();
        if (what.equals("urge")) {
            for (Map<String, Object> urge : urgesTo(friend)) {
                if (urge.get("fromUser").equals(Long.valueOf(me.id())) && (Long) urge.get("createAt") / DAY == now / DAY) {
                    return ServerStandIn.error(URGED_TODAY, "urged today already");
                }
            }
            urgesTo(friend).add(ServerStandIn.row("fromUser", Long.valueOf(me.id()), "createAt", now));
        } else if (what.equals("book")) {
            mWeekly.putIfAbsent(key, now);
        } else if (what.equals("cancel")) {
            mWeekly.remove(key);
        } else {
            return ServerStandIn.row("status", 200, "urge", ServerStandIn.row("createAt", mWeekly.getOrDefault(key, -1L)));
        }
        return ServerStandIn.row("status", 200);
    }
}
