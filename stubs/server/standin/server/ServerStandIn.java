package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the app's HTTP server, for tests and the start command: a small server on
 * 127.0.0.1 that keeps its state in memory. It serves the config service
 * (/1.0/config/getConfig.json, which tells the URL of each call by its key), each call at
 * /api/KEY (form or multipart POST, JSON answer) and stored files at /files/NAME. A module's
 * calls are one class that adds them in its constructor (UserCalls); add further modules in the
 * constructor here. Requests are handled one at a time. What only a phone would make (a phone
 * user, its binding, photos, comments, messages) and what the operator publishes (gifts,
 * recommendations) is put in by the modules' seed methods.
 */
public class ServerStandIn {

    /** One call of the server: answers a form with a value that is sent back as JSON. */
    public interface Call {
        Object answer(Form form);
    }

    /** A call that needs a logged-in user: it answers for the user of the form's token. */
    public interface UserCall {
        Object answer(UserCalls.User me, Form form);
    }

    /** A request's form fields (a key may repeat) and files, and the server's base URL. */
    public static class Form {
        final Map<String, List<String>> mFields = new HashMap<String, List<String>>();
        final Map<String, byte[]> mFiles = new HashMap<String, byte[]>();
        String mBaseUrl;

        public String get(String key) {
            List<String> values = mFields.get(key);
            return values == null ? null : values.get(0);
        }

        public List<String> all(String key) {
            List<String> values = mFields.get(key);
            return values == null ? new ArrayList<String>() : values;
        }

        public byte[] file(String key) {
            return mFiles.get(key);
        }

        void add(String key, String value) {
            List<String> values = mFields.get(key);
            if (values == null) {
                values = new ArrayList<String>();
                mFields.put(key, values);
            }
            values.add(value);
        }
    }

    private final Map<String, Call> mCalls = new LinkedHashMap<String, Call>();
    private final Map<String, byte[]> mStoredFiles = new HashMap<String, byte[]>();
    private final Gson mGson = new Gson();
    private HttpServer mServer;

    public final UserCalls users;
    public final ContactCalls contacts;
    public final BindCalls binds;
    public final FeedCalls feeds;
    public final GiftCalls gifts;
    public final RecommendCalls recommends;
    public final MsgMobileCalls msgMobiles;
    public final UrgeCalls urges;
    public final MessageCalls messages;
    public final AwardCalls awards;

    public ServerStandIn() {
        users = new UserCalls(this);
        contacts = new ContactCalls(this);
        binds = new BindCalls(this);
        feeds = new FeedCalls(this);
        gifts = new GiftCalls(this);
        recommends = new RecommendCalls(this);
        msgMobiles = new MsgMobileCalls(this);
        urges = new UrgeCalls(this);
        messages = new MessageCalls(this);
        awards = new AwardCalls(this);
    }

    public void add(String key, Call call) {
        mCalls.put(key, call);
    }

    /** Adds a call that answers ERROR_00021 (log in again) to a token that is no logged-in user. */
    public void addForUser(String key, UserCall call) {
        add(key, form -> {
            UserCalls.User me = users.byToken(form.get("token"));
            return me == null ? error(UserCalls.RELOGIN, "not logged in") : call.answer(me, form);
        });
    }

    /** A JSON object of key/value pairs, in order; null values are left out of the answer. */
    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** The part of a list from the first index on, at most count long. */
    public static <T> List<T> page(List<T> list, long first, long count) {
        int from = (int) Math.max(0, Math.min(first, list.size()));
        return new ArrayList<T>(list.subList(from, (int) Math.min(list.size(), from + Math.max(0, count))));
    }

    /** A number form field, or the default when it is missing or no number. */
    public static long number(Form form, String key, long def) {
        try {
            return Long.parseLong(form.get(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The answer of a failed call. */
    public static Map<String, Object> error(String code, String info) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("error_code", code);
        answer.put("error_info", info);
        return answer;
    }

    /** Keeps the bytes and returns the URL they are served at. */
    public String storeFile(Form form, String name, byte[] data) {
        mStoredFiles.put(name, data);
        return form.mBaseUrl + "/files/" + name;
    }

    /** Seeding: keeps the bytes and returns the URL the started server serves them at. */
    public String storeFile(String name, byte[] data) {
        mStoredFiles.put(name, data);
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/files/" + name;
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        String type = "application/json; charset=UTF-8";
        byte[] out;
        int status = 200;
        if (path.equals("/1.0/config/getConfig.json")) {
            Map<String, Object> config = new LinkedHashMap<String, Object>();
            for (String key : mCalls.keySet()) {
                config.put(key, Map.of("value", "/api/" + key));
            }
            out = mGson.toJson(Map.of("config", config)).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/files/") && mStoredFiles.containsKey(path.substring(7))) {
            out = mStoredFiles.get(path.substring(7));
            type = "application/octet-stream";
        } else if (path.startsWith("/api/") && mCalls.containsKey(path.substring(5))) {
            Form form = parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            form.mBaseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host");
            out = mGson.toJson(mCalls.get(path.substring(5)).answer(form)).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            out = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Form parse(String contentType, byte[] body) {
        Form form = new Form();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    form.mFiles.put(name, value);
                } else {
                    form.add(name, new String(value, StandardCharsets.UTF_8));
                }
            }
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.add(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the stand-in until the process ends; the port is the first argument (default 8000). */
    public static void main(String[] args) throws IOException {
        int port = new ServerStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("server stand-in on 127.0.0.1:" + port);
    }
}
