package com.lenovo.vctl.weaverth.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Environment;

import com.lenovo.vctl.weaverth.file.FileHandleService;
import com.lenovo.vctl.weaverth.model.VideoFileInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** A video download fetches the file from a local HTTP server in byte ranges, in parallel. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the library needs none of the app's start-up.
@Config(application = Application.class)
public class VideoMessageServiceTest {

    @Test
    public void aDownloadIsCutIntoRangesThatMakeUpTheWholeFile() throws Exception {
        byte[] video = new byte[600_000];
        new Random(1).nextBytes(video);
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1", exchange -> {
            // substring(6) drops "bytes=". The range end is inclusive, hence the +1;
            // "bytes=0-149999" sends 150 000 bytes.
            String[] range = exchange.getRequestHeaders().getFirst("Range").substring(6).split("-");
            byte[] part = Arrays.copyOfRange(video, Integer.parseInt(range[0]), Integer.parseInt(range[1]) + 1);
            // 206 Partial Content, with the exact length of the slice.
            exchange.sendResponseHeaders(206, part.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(part);
            }
        });
        server.start();
        try {
            // The download keeps its local file in external storage, so external storage is marked
            // mounted here.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            VideoFileInfo info = new VideoFileInfo("v1", null, "c1");
            info.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v1");
            info.setTotalSize(video.length);
            CompletableFuture<String> done = new CompletableFuture<>();
            info.registerUiListener(new IFileStateListener() {
                @Override
                public void handleFinish(String id, String resPath, String result) {
                    done.complete(result);
                }

                @Override
                public void fileState(String id, String resPath, int percent) {
                }
            });
            Application app = RuntimeEnvironment.getApplication();

            assertEquals(FileHandleService.SUCCESS, new VideoMessageService(app, null).download(info, "tok", true));

            // The finish callback is expected with a null result, within 20 s.
            assertNull(done.get(20, TimeUnit.SECONDS));
            // 600 000 bytes are fetched as 4 ranges, and together they must rebuild the file
            // exactly.
            assertEquals(4, info.getBlockNumber());
            assertArrayEquals(video, Files.readAllBytes(Paths.get(info.getLocalUrl())));
        } finally {
            server.stop(0);
        }
    }
}
