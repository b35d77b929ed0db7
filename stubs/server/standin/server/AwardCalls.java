package standin.server;

import java.util.HashMap;
import java.util.Map;

/**
 * The award calls of the server stand-in: the prize campaign a logged-in user may join with a
 * mobile number. No campaign runs until start(actionId); while one runs, useraction_action
 * tells its id, useraction_check whether the user joined it, and useraction_add joins it.
 */
public class AwardCalls {

    /** ERROR_00402: no campaign with that id runs; ERROR_00003: not a mobile number. */
    public static final String NO_ACTION = "ERROR_00402";
    public static final String BAD_MOBILE = "ERROR_00003";

    private final ServerStandIn mServer;
    private long mActionId;
    /** Mobile number by user id, of who joined the running campaign. */
    private final Map<String, String> mJoined = new HashMap<String, String>();

    AwardCalls(ServerStandIn server) {
        mServer = server;
        server.add("useraction_action", this::state);
        server.add("useraction_check", this::check);
        server.add("useraction_add", this::join);
    }

    /** Runs a new campaign with the id (greater than 0) that nobody has joined yet. */
    public synchronized void start(long actionId) {
        mActionId = actionId;
        mJoined.clear();
    }

    /** The mobile number the user joined the running campaign with, or null. */
    public synchronized String joined(String userId) {
        return mJoined.get(userId);
    }

    /** The campaign runs for every device, logged in or not: the app asks before its login has answered. */
    private synchronized Object state(ServerStandIn.Form form) {
        return Map.of("status", mActionId > 0 ? 1 : 0, "action", mActionId);
    }

    private synchronized Object check(ServerStandIn.Form form) {
        UserCalls.User me = mServer.users.byToken(form.get("token"));
        if (me == null) {
            return ServerStandIn.error(UserCalls.RELOGIN, "not logged in");
        }
        boolean attend = mActionId > 0 && String.valueOf(mActionId).equals(form.get("actionId"))
                && mJoined.containsKey(me.id());
        return Map.of("attend", attend ? 1 : 0);
    }

    private synchronized Object join(ServerStandIn.Form form) {
        UserCalls.User me = mServer.users.byToken(form.get("token"));
        String mobile = form.get("mobileNo");
        if (me == null) {
            return ServerStandIn.error(UserCalls.RELOGIN, "not logged in");
        }
        if (mActionId <= 0 || !String.valueOf(mActionId).equals(form.get("actionId"))) {
            return ServerStandIn.error(NO_ACTION, "no such campaign");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return ServerStandIn.error(BAD_MOBILE, "not a mobile number");
        }
        mJoined.put(me.id(), mobile);
        return Map.of("status", 1);
    }
}
