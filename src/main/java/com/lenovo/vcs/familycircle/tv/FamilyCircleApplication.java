/*
 * Runs the app-wide setup once per process start in onCreate: user preferences and the Weaver
 * service, the server environment suffix, the image and media loader singletons, a network-state
 * snapshot and the media manager fed from a raw resource. The steps run in the order onCreate
 * lists them. Two statics are filled along the way for other classes to read: the network state
 * and the application Context behind getAppContext.
 */
package com.lenovo.vcs.familycircle.tv;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.util.Log;

import com.lenovo.vcs.familycircle.tv.tool.NetworkManager;
import com.lenovo.vcs.medialoader.core.MediaLoader;
import com.lenovo.vcs.medialoader.core.MediaLoaderConfiguration;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.b.logic.sip.utility.MediaManager;
import com.lenovo.vcs.weaver.enginesdk.c.http.WeaverBaseAPI;
import com.lenovo.vcs.weaver.enginesdk.common.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

public class FamilyCircleApplication extends Application
{
    private NetworkManager mNetworkManager;
    /**
     * Held statically so that code without a Context of its own can reach the application one
     * through getAppContext.
     */
    private static Context mContext;
    /**
     * Assigned once at startup by initNetStatus; being public and static, it keeps that startup
     * value unless other code assigns it.
     */
    public static int mNetWorkState;
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Preferences and the Weaver service are set up before the environment suffix is chosen
        // and before the loaders start.
        UserPreferences.init(this);
        WeaverService.getInstance().init(this);
        // Build environment is fixed at 2
        switch (2)
        {
            case 0:
                WeaverBaseAPI.setENV(".test.qinyouyue");
                break;
            case 1:
                WeaverBaseAPI.setENV(".qinyouyue");
                break;
            case 2:
                WeaverBaseAPI.setENV(".qinyouyue");
                break;
            case 3:
                WeaverBaseAPI.setENV(".dev.qinyouyue");
                break;
            default:
                WeaverBaseAPI.setENV(".qinyouyue");
                break;
        }
        createImageLoader();
        initMediaLoader();
        initNetStatus();
        initLogConfig();
        // The static that getAppContext returns is set here, so the loaders and network check
        // above must not call it, and initMediaManager below may.
        mContext = getApplicationContext();
        initMediaManager();
    }

    private void initNetStatus()
    {
        // The checker is built with this Application, so it does not depend on mContext, which is
        // still unset at this point.
        mNetworkManager = new NetworkManager(this);
        mNetWorkState= mNetworkManager.getNetworkState();
    }
    private void initLogConfig()
    {
    }

    /**
     * Configures the image loader singleton and returns that same singleton; onCreate calls it and
     * ignores the returned value.
     */
    public ImageLoader createImageLoader()
    {
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so each decoded bitmap
        // takes half the memory but has no alpha channel.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Five loader threads run at Thread.NORM_PRIORITY - 1 = 4, below the UI thread, and the
        // disk cache is capped at 30,000,000 bytes, about 28.6 MiB.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 1).diskCacheSize(30000000).defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
        return ImageLoader.getInstance();
    }
    private void initMediaManager()
    {
        // openRawResourceFd only works for a raw resource stored uncompressed in the package;
        // otherwise it throws, and onCreate would fail at this last step.
        AssetFileDescriptor descriptor = getResources().openRawResourceFd(R.raw.aesthete);
        MediaManager.init(this,descriptor);
    }
    private void initMiStat()
    {
        // The statistics setup runs on its own thread so that onCreate does not wait for it; every
        // step is logged, so the log shows how far it got.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Log.d("FamilyCircleTest", "MiStatInterface init");
                    MiStatInterface.initialize(FamilyCircleApplication.this, "YOUR_MISTAT_APP_ID", "YOUR_MISTAT_APP_KEY", "xiaomi channel");
                    Log.d("FamilyCircleTest", "MiStatInterface initialize");
                    MiStatInterface.setUploadPolicy(0, 0L);
                    Log.d("FamilyCircleTest", "MiStatInterface setUploadPolicy");
                    MiStatInterface.enableLog();
                    Log.d("FamilyCircleTest", "MiStatInterface enableLog");
                    String deviceId = MiStatInterface.getDeviceID(FamilyCircleApplication.this);
                    // The device ID is logged only when the SDK returns one.
                    if (deviceId != null) {
                       Log.d("FamilyCircleTest", "deviceId = " + deviceId);
                    }
                } catch (Exception e) {
                     Log.e("FamilyCircleTest", "MiStatInterface init error");
                }
            }
        }).start();
    }
    public static Context getAppContext()
    {
        return mContext;
    }
    /**
     * Walks the running processes and returns the name of the entry whose pid equals this
     * process's pid, or null when none matches; the context argument is not used.
     */
    private String getCurProcessName(Context context)
    {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses())
        {
            if (appProcess.pid == pid)
            {
                return appProcess.processName;
            }
        }
        return null;
    }
    private void initMediaLoader()
    {
        // The media loader's disk cache is limited to 100 files and to 50*1000*1000 = 50,000,000
        // bytes.
        MediaLoaderConfiguration config = new MediaLoaderConfiguration.Builder(this)
                .diskCacheFileCount(100)
                .diskCacheSize(50*1000*1000).build();
        MediaLoader.getInstance().init(config);
    }
}
