package com.lenovo.vcs.weaver.enginesdk.b.logic.apkinstaller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standin.server.ServerStandIn;

/**
 * The apk installer as WeaverAPI starts it: the version check goes to the server stand-in, the
 * newer apk is downloaded from it to the external storage, and the install intent goes to the
 * host. The device has Wi-Fi, mounted storage with room, and reads the apk's package and version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkInstallerLogicTest {

    private static final String PHONE_APP = "com.lenovo.videotalk.phone";

    private ServerStandIn mServer;

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void newerVersionOnTheServerIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        mServer = new ServerStandIn();
        System.setProperty("weaver.api.host", "127.0.0.1:" + mServer.start(0));
        // The apk is a zip of one 16-byte entry. Its package and version come from the shadowed
        // package manager below, not from these bytes.
        byte[] apk = zip("AndroidManifest.xml");
        mServer.apkVersions.publish("1", "2.0.1", "phone-2.0.1.apk", apk);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        // 1000 blocks, all free and available, so the storage has room.
        ShadowStatFs.registerStats(storage.getPath(), 1000, 1000, 1000);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        File downloaded = new File(storage, "Download/vcs-installer/phone-2.0.1.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = PHONE_APP;
        archive.versionName = "2.0.1";
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(downloaded.getAbsolutePath(), archive);

        WeaverService.getInstance().init(app);
        // WeaverService keeps the context of the first test of this sandbox: this logic takes the
        // module over with this test's application.
        new ApkInstallerLogic(app);
        WeaverService.getInstance().dispatchRequest(WeaverAPI.startApkInstaller(null, true, false, false));

        Intent install = null;
        // Up to 1000 rounds of 10 ms, about 10 seconds. Each round runs what was posted to the
        // main looper, then looks for a started activity.
        for (int i = 0; i < 1000 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(downloaded.getAbsolutePath(), install.getData().getPath());
        // The file on storage holds exactly the published bytes.
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    private static byte[] zip(String entry) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(new byte[16]);
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
