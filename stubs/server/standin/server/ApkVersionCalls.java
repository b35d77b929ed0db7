package standin.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The version check of the server stand-in, which the apk installer and the app's own upgrade
 * check ask for the latest version of a package: WeaverUpdate_json answers, for the branch
 * (platform id; the app's is 17) posted, the version the operator published last (seed method)
 * with its apk file's URL under "Tag", if it is newer than the version posted; else no Tag. The
 * config service gives the installer this server's host as "http-server".
 */
public class ApkVersionCalls {

    /** The published version and apk file name of each branch. */
    private final Map<String, String[]> mLatest = new HashMap<String, String[]>();
    private final ServerStandIn mServer;

    ApkVersionCalls(ServerStandIn server) {
        mServer = server;
        server.add("WeaverUpdate_json", this::check);
    }

    /** Seeding: the operator publishes a version of the branch's app with its apk file. */
    public void publish(String branch, String version, String fileName, byte[] apk) {
        mServer.storeFile(new ServerStandIn.Form(), fileName, apk);
        mLatest.put(branch, new String[] {version, fileName});
    }

    private Object check(ServerStandIn.Form form) {
        String[] latest = mLatest.get(form.get("branch"));
        String installed = form.get("version") == null ? "" : form.get("version");
        if (latest == null || latest[0].compareTo(installed) <= 0) {
            return ServerStandIn.row();
        }
        return ServerStandIn.row("Tag", ServerStandIn.row("filesNumber", 1, "version", latest[0], "update", "0",
                "description", "version " + latest[0], "build", latest[0], "mode", 1, "name", latest[1],
                "type", 1, "files", List.of(ServerStandIn.row("downLoadURL", form.mBaseUrl + "/files/" + latest[1],
                        "filename", latest[1]))));
    }
}
