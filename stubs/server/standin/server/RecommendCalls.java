package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The recommendation calls of the server stand-in: what the operator publishes (seed methods).
 * cms_rcmfront answers the home page's recommendations, each linking to a category, or ERROR_10001
 * with a message for the user while there are none; cms_contents answers a category's contents,
 * newest first, older than lastId if given.
 */
public class RecommendCalls {

    /** ERROR_10001: no recommendations; ERROR_00404: no such category. */
    public static final String NONE = "ERROR_10001";
    public static final String NO_CATEGORY = "ERROR_00404";

    private final List<Map<String, Object>> mFront = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> mContents = new ArrayList<Map<String, Object>>();
    private long mNextId = 1;

    RecommendCalls(ServerStandIn server) {
        server.addForUser("cms_rcmfront", (me, form) -> mFront.isEmpty()
                ? ServerStandIn.error(NONE, "No recommendations yet")
                : ServerStandIn.row("list", ServerStandIn.page(mFront, 0, ServerStandIn.number(form, "countNumber", 20))));
        server.addForUser("cms_contents", this::contents);
    }

    /** Seeding: a home page recommendation linking to a new category; returns the category id. */
    public long seedFront(String title, String picUrl, int linkType) {
        long category = mNextId++;
        mFront.add(ServerStandIn.row("id", mNextId++, "title", title, "picUrl", picUrl,
                "link", ServerStandIn.row("id", category, "linkType", linkType)));
        return category;
    }

    /** Seeding: a content of a category (a picture, or a video with its picture); returns its id. */
    public long seedContent(long category, int type, String title, String picUrl, String videoUrl) {
        long id = mNextId++;
        mContents.add(0, ServerStandIn.row("id", id, "category", category, "type", type, "title", title,
                "picUrl", picUrl, "videoUrl", videoUrl, "status", 1, "createAt", System.currentTimeMillis()));
        return id;
    }

    private Object contents(UserCalls.User me, ServerStandIn.Form form) {
        long category = ServerStandIn.number(form, "category", -1);
        long lastId = ServerStandIn.number(form, "lastId", 0);
        boolean known = false;
        for (Map<String, Object> front : mFront) {
            known |= ((Map<?, ?>) front.get("link")).get("id").equals(category);
        }
        if (!known) {
            return ServerStandIn.error(NO_CATEGORY, "no such category");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> content : mContents) {
            if (content.get("category").equals(category) && (lastId <= 0 || (Long) content.get("id") < lastId)) {
                list.add(content);
            }
        }
        return ServerStandIn.row("list", ServerStandIn.page(list, 0, ServerStandIn.number(form, "countNumber", 100)));
    }
}
