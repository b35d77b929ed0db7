package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gift calls of the server stand-in: the gifts the operator sends a user (seed method).
 * gift_list answers the user's gifts of one status (0: new, 1: received), newest first, older
 * than lastId if given; gift_receive marks one received.
 */
public class GiftCalls {

    public static final int NEW = 0;
    public static final int RECEIVED = 1;
    /** ERROR_00404: no such gift. */
    public static final String NO_GIFT = "ERROR_00404";

    /** The gift relations of each user id, newest first. */
    private final Map<String, List<Map<String, Object>>> mGifts = new LinkedHashMap<String, List<Map<String, Object>>>();
    private long mNextId = 1;

    GiftCalls(ServerStandIn server) {
        server.addForUser("gift_list", this::list);
        server.addForUser("gift_receive", this::receive);
    }

    /** Seeding: the operator sends the user a gift, a picture with a title; returns the relation id. */
    public long seedGift(UserCalls.User to, String title, String picUrl) {
        long now = System.currentTimeMillis();
        long giftId = mNextId++;
        long id = mNextId++;
        mGifts.computeIfAbsent(to.id(), k -> new ArrayList<Map<String, Object>>()).add(0, ServerStandIn.row("id", id,
                "status", NEW, "category", 1, "fromUser", 0L, "createAt", now, "title", title,
                "gift", ServerStandIn.row("id", giftId, "title", title, "type", 1, "category", 1, "picUrl", picUrl,
                        "status", 1, "createAt", now)));
        return id;
    }

    private List<Map<String, Object>> of(UserCalls.User user) {
        return mGifts.getOrDefault(user.id(), new ArrayList<Map<String, Object>>());
    }

    private Object list(UserCalls.User me, ServerStandIn.Form form) {
        long status = ServerStandIn.number(form, "status", -1);
        long lastId = ServerStandIn.number(form, "lastId", 0);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> gift : of(me)) {
            if ((status < 0 || status == (Integer) gift.get("status")) && (lastId <= 0 || (Long) gift.get("id") < lastId)) {
                list.add(gift);
            }
        }
        return ServerStandIn.row("list", ServerStandIn.page(list, 0, ServerStandIn.number(form, "countNumber", 200)));
    }

    private Object receive(UserCalls.User me, ServerStandIn.Form form) {
        for (Map<String, Object> gift : of(me)) {
            if (String.valueOf(gift.get("id")).equals(form.get("id"))) {
                gift.put("status", RECEIVED);
                return ServerStandIn.row("status", 200);
            }
        }
        return ServerStandIn.error(NO_GIFT, "no such gift");
    }
}
