package standin.server;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The user calls of the server stand-in. A device logs in with its SN (which is also its token
 * for the other calls) and keeps the same user id; the details that ModifyUserDetail stores and
 * the picture that UploadPicture stores come back from GetUserDetail.
 */
public class UserCalls {

    /** ERROR_00001: no such user; ERROR_00021: the token is no logged-in device (log in again). */
    public static final String NO_USER = "ERROR_00001";
    public static final String RELOGIN = "ERROR_00021";

    private static final List<String> DETAIL_KEYS = Arrays.asList("realName", "picUrl", "gender", "areaCode",
            "email", "profession", "age", "company", "school", "marriage", "constellation", "country", "province",
            "city", "birthYear", "birthMonth", "birthDay", "sign");

    /** A user: what GetUserDetail answers, plus the SIP password and the TV password. */
    public static class User {
        public final Map<String, Object> detail = new LinkedHashMap<String, Object>();
        final String passport;
        String tvPassword;

        User(String passport) {
            this.passport = passport;
        }

        public String id() {
            return (String) detail.get("userId");
        }
    }

    private final Map<String, User> mBySn = new LinkedHashMap<String, User>();
    private final Random mRandom = new Random();
    private long mNextId = 10001;

    UserCalls(final ServerStandIn server) {
        server.add("TempUserInformation", this::deviceLogin);
        server.add("GetUserDetail", this::userDetail);
        server.add("ModifyUserDetail", this::modifyDetail);
        server.add("GetTVPassword", this::tvPassword);
        server.add("UploadPicture", form -> uploadPicture(server, form));
    }

    /** The user of a token (its device SN), or null. */
    public User byToken(String token) {
        return token == null ? null : mBySn.get(token);
    }

    /** The user with the id, or null. */
    public User byId(String id) {
        for (User user : mBySn.values()) {
            if (user.id().equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** The user with the mobile number, or null. */
    public User byMobile(String mobileNo) {
        for (User user : mBySn.values()) {
            if (mobileNo != null && !mobileNo.isEmpty() && mobileNo.equals(user.detail.get("mobileNo"))) {
                return user;
            }
        }
        return null;
    }

    /** The user of a device SN, made as its first login makes it (seeding: a device before it logs in). */
    public User device(String sn) {
        if (mBySn.containsKey(sn)) {
            return mBySn.get(sn);
        }
        User user = newUser(sn, "", null);
        // Origin 11: a TV's account, which the TV app adds as a contact instead of binding it. Its
        // number, "600" and its id, is what the TV password and the bind QR go with.
        user.detail.put("origin", 11);
        user.detail.put("mobileNo", "600" + user.id());
        return user;
    }

    /** Seeding: a phone app's user (the phone signs up); its token is "phone:" + mobileNo. */
    public User addPhoneUser(String realName, String mobileNo) {
        return newUser("phone:" + mobileNo, mobileNo, realName);
    }

    private User newUser(String token, String mobileNo, String realName) {
        User user = new User(Long.toHexString(mRandom.nextLong()));
        user.detail.put("userId", String.valueOf(mNextId++));
        user.detail.put("mobileNo", mobileNo);
        // An account that has set no nickname answers an empty one, not none.
        user.detail.put("realName", realName == null ? "" : realName);
        mBySn.put(token, user);
        return user;
    }

    private Object deviceLogin(ServerStandIn.Form form) {
        String sn = form.get("deviceSN");
        if (sn == null || sn.isEmpty()) {
            return ServerStandIn.error(NO_USER, "no device SN");
        }
        User user = device(sn);
        Map<String, Object> answer = new LinkedHashMap<String, Object>(user.detail);
        answer.put("token", sn);
        answer.put("passport", user.passport);
        return answer;
    }

    private Object userDetail(ServerStandIn.Form form) {
        User me = byToken(form.get("token"));
        if (me == null) {
            return ServerStandIn.error(RELOGIN, "not logged in");
        }
        String type = form.get("type");
        String query = form.get("queryParam");
        User user = null;
        if ("0".equals(type)) {
            user = me;
        } else if ("1".equals(type)) {
            user = byId(query);
        } else if ("2".equals(type)) {
            user = byMobile(query);
        }
        return user == null ? ServerStandIn.error(NO_USER, "no such user") : user.detail;
    }

    private Object modifyDetail(ServerStandIn.Form form) {
        User me = byToken(form.get("token"));
        if (me == null) {
            return ServerStandIn.error(RELOGIN, "not logged in");
        }
        for (String key : DETAIL_KEYS) {
            String value = form.get(key);
            if (value != null) {
                me.detail.put(key, key.equals("gender") ? (Object) Integer.valueOf(value) : value);
            }
        }
        return Map.of("userId", me.id());
    }

    /** The password a phone with the user's mobile number enters to log in on the TV. */
    private Object tvPassword(ServerStandIn.Form form) {
        User me = byToken(form.get("deviceSN"));
        if (me == null) {
            return ServerStandIn.error(NO_USER, "device not logged in");
        }
        if (me.tvPassword == null) {
            me.tvPassword = String.format("%06d", mRandom.nextInt(1000000));
        }
        return Map.of("password", me.tvPassword);
    }

    /** Stores the user's new picture and makes it the user's picUrl. */
    private Object uploadPicture(ServerStandIn server, ServerStandIn.Form form) {
        User me = byToken(form.get("token"));
        byte[] picture = form.file("imag");
        if (me == null) {
            return ServerStandIn.error(RELOGIN, "not logged in");
        }
        if (picture == null) {
            return ServerStandIn.error("ERROR_00400", "no picture");
        }
        String url = server.storeFile(form, "pic-" + me.id() + "-" + System.nanoTime() + ".jpg", picture);
        me.detail.put("picUrl", url);
        return Map.of("picUrl", url);
    }
}
