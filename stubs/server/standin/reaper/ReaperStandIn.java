package standin.reaper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in of the analytics server, for tests and the start command: a small server on 127.0.0.1
 * that keeps what it receives in memory. It takes event reports at /reaper/server/post2 (gzip
 * body, APPTOKEN header) and /reaper/server/report2 (plain), one line an event; answers the SDK's
 * config at /reaper/server/config2 (a JSON array of one-key objects) and the app's parameters at
 * /reaper/server/appparams (a JSON object), both as the operator set them; and at
 * /reaper/server/message2 keeps the uploaded "id,head,body" lines and hands out the pushed
 * messages once. The SDK finds it through the system property reaper.server=http://127.0.0.1:PORT.
 */
public class ReaperStandIn {

    /** One reported event line and the application token it came with. */
    public static final class Report {
        public final String token;
        public final String line;

        Report(String token, String line) {
            this.token = token;
            this.line = line;
        }
    }

    private final List<Report> mReports = new ArrayList<Report>();
    private final Map<String, String> mConfig = new LinkedHashMap<String, String>();
    private final JSONObject mAppParams = new JSONObject();
    private final List<String> mMessages = new ArrayList<String>();
    private final List<JSONObject> mPushes = new ArrayList<JSONObject>();
    private HttpServer mServer;

    /** Sets a config item of the SDK, as the operator does. */
    public synchronized void setConfig(String key, String value) {
        mConfig.put(key, value);
    }

    public synchronized void setAppParam(String key, String value) throws Exception {
        mAppParams.put(key, value);
    }

    /** Queues a message for the next message sync. */
    public synchronized void pushMessage(String category, String value) throws Exception {
        mPushes.add(new JSONObject().put("category", category).put("value", value));
    }

    public synchronized List<Report> reports() {
        return new ArrayList<Report>(mReports);
    }

    /** The uploaded messages, "head,body" decoded. */
    public synchronized List<String> messages() {
        return new ArrayList<String>(mMessages);
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/reaper/server/", this::handle);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/reaper/server/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String out = "";
        int status = 200;
        try {
            if (path.equals("post2") || path.equals("report2")) {
                if (path.equals("post2")) {
                    body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
                }
                String token = exchange.getRequestHeaders().getFirst("APPTOKEN");
                String[] lines = new String(body, StandardCharsets.UTF_8).split("\n", -1);
                for (int i = 0; i < lines.length - 1; i++) {
                    mReports.add(new Report(token, lines[i]));
                }
            } else if (path.equals("config2")) {
                JSONArray config = new JSONArray();
                for (Map.Entry<String, String> item : mConfig.entrySet()) {
                    config.put(new JSONObject().put(item.getKey(), item.getValue()));
                }
                out = config.toString();
            } else if (path.equals("appparams")) {
                out = mAppParams.toString();
            } else if (path.equals("message2")) {
                for (String line : new String(body, StandardCharsets.UTF_8).split("\n")) {
                    String[] fields = line.split(",", 3);
                    if (fields.length == 3) {
                        mMessages.add(URLDecoder.decode(fields[1], StandardCharsets.UTF_8) + ","
                                + URLDecoder.decode(fields[2], StandardCharsets.UTF_8));
                    }
                }
                out = new JSONArray(mPushes).toString();
                mPushes.clear();
            } else {
                status = 404;
            }
        } catch (Exception e) {
            status = 400;
            out = String.valueOf(e.getMessage());
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Runs the stand-in until the process ends; the port is the first argument (default 8100). */
    public static void main(String[] args) throws IOException {
        int port = new ReaperStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 8100);
        System.out.println("analytics server stand-in on 127.0.0.1:" + port);
    }
}
