package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The message phone calls of the server stand-in: SetTvMobile stores the mobile number that gets
 * a TV user's messages, GetTvMobile answers it ("" while none is set).
 */
public class MsgMobileCalls {

    private final Map<String, String> mMobiles = new LinkedHashMap<String, String>();

    /** The number that gets the user's messages, or null while none is set. */
    public String mobileOf(UserCalls.User user) {
        return mMobiles.get(user.id());
    }

    MsgMobileCalls(ServerStandIn server) {
        server.addForUser("SetTvMobile", (me, form) -> {
            mMobiles.put(me.id(), form.get("mobileNo"));
            return ServerStandIn.row("status", 200);
        });
        server.addForUser("GetTvMobile", (me, form) -> ServerStandIn.row("status", 200,
                "mobile", mMobiles.getOrDefault(me.id(), "")));
    }
}
