package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message calls of the server stand-in: the messages phone users send (seed method).
 * ConvHistoryLs answers a user's conversations, the latest first, each with its last message;
 * chat_list the messages between the user and one friend, newest first (oldest first with asc=1).
 */
public class MessageCalls {

    /** Message types: text, voice and video (the file's URL in content), and a picture (its URL in pic). */
    public static final int TEXT = 1;
    public static final int VOICE = 2;
    public static final int VIDEO = 3;
    public static final int PICTURE = 15;

    /** All messages, oldest first. */
    private final List<Map<String, Object>> mMessages = new ArrayList<Map<String, Object>>();
    private final ServerStandIn mServer;
    private long mNextId = 1;

    MessageCalls(ServerStandIn server) {
        mServer = server;
        server.addForUser("ConvHistoryLs", this::conversations);
        server.addForUser("chat_list", this::chats);
    }

    /** Seeding: a message from one user to another (pic: a picture's URL, or null); returns its id. */
    public long seedMessage(UserCalls.User from, UserCalls.User to, int type, String content, String pic) {
        long id = mNextId++;
        mMessages.add(ServerStandIn.row("id", id, "type", type, "content", content, "pic", pic,
                "fromUser", Long.valueOf(from.id()), "fromMobile", from.detail.get("mobileNo"),
                "toUser", Long.valueOf(to.id()), "toMobile", to.detail.get("mobileNo"),
                "isRead", 0, "isPlay", 0, "createAt", System.currentTimeMillis()));
        return id;
    }

    /** Seeding: a voice or video message whose file the server serves at /files/NAME; returns its id. */
    public long seedMedia(UserCalls.User from, UserCalls.User to, int type, String name, byte[] data, String pic) {
        return seedMessage(from, to, type, mServer.storeFile(name, data), pic);
    }

    /** The other user of a message of the user's, or null if the message is not the user's. */
    private String other(Map<String, Object> message, UserCalls.User me) {
        String from = String.valueOf(message.get("fromUser"));
        String to = String.valueOf(message.get("toUser"));
        return from.equals(me.id()) ? to : to.equals(me.id()) ? from : null;
    }

    private Object conversations(UserCalls.User me, ServerStandIn.Form form) {
        Map<String, Map<String, Object>> latest = new LinkedHashMap<String, Map<String, Object>>();
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            String friendId = other(mMessages.get(i), me);
            if (friendId != null && !latest.containsKey(friendId)) {
                Map<String, Object> last = mMessages.get(i);
                Map<String, Object> friend = mServer.users.byId(friendId).detail;
                latest.put(friendId, ServerStandIn.row("id", last.get("id"), "friendId", Long.valueOf(friendId),
                        "friendName", friend.get("realName"), "friendPic", friend.get("picUrl"),
                        "friendMobile", friend.get("mobileNo"), "type", last.get("type"),
                        "content", last.get("content"), "createAt", last.get("createAt")));
            }
        }
        return ServerStandIn.row("historys", ServerStandIn.page(new ArrayList<Map<String, Object>>(latest.values()),
                ServerStandIn.number(form, "firstNumber", 0), ServerStandIn.number(form, "countNumber", 100)));
    }

    private Object chats(UserCalls.User me, ServerStandIn.Form form) {
        if (mServer.users.byId(form.get("friendId")) == null) {
            return ServerStandIn.error(UserCalls.NO_USER, "no such user");
        }
        List<Map<String, Object>> chats = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> message : mMessages) {
            if (form.get("friendId").equals(other(message, me))) {
                chats.add("1".equals(form.get("asc")) ? chats.size() : 0, message);
            }
        }
        return ServerStandIn.row("chats", chats);
    }
}
