package com.lenovo.lps.reaper.sdk.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The analytics server config, as the SDK applies it through its config items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerConfigStorageTest {

    private static final ServerConfigStorage storage = ServerConfigStorage.getInstance();

    @Before
    public void init() {
        Context context = RuntimeEnvironment.getApplication();
        SdkConfig.getInstance().initialize(context);
        storage.init(context);
    }

    private static JSONArray config(String... keyValues) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 0; i < keyValues.length; i += 2) {
            array.put(new JSONObject().put(keyValues[i], keyValues[i + 1]));
        }
        return array;
    }

    @Test
    public void savedConfigSetsLevelsAndIntervalsAndTheNextOneResetsThem() throws Exception {
        storage.markInstallTracked();
        storage.saveServerConfig(config("EventPriority", "0\u0001__THROWABLE__\u0001#Ignore#"));
        assertEquals(EventLevel.LV0, storage.getEventLevel("__THROWABLE__", "java.lang.Error"));
        assertEquals(EventLevel.LV1, storage.getEventLevel("__PAGEVIEW__", "Home"));
        assertFalse(storage.shouldRefreshConfig());
        assertFalse(storage.shouldTrackInstall());

        storage.saveServerConfig(config("UpdateInterval", "0", "InstalledAppInterval", "-1"));
        assertEquals(EventLevel.LV1, storage.getEventLevel("__THROWABLE__", "java.lang.Error"));
        assertTrue(storage.shouldRefreshConfig());
        assertTrue(storage.shouldTrackInstall());
    }

    @Test
    public void dispatchSettingFollowsTheNetworkType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkState.update(context);
        assertTrue(NetworkState.isNetworkAvailable());

        storage.saveServerConfig(config("DispatchWifi", "1\u00010", "Dispatch2G", "0\u00015"));
        assertFalse(storage.isDispatchEnabled(EventLevel.LV1));
        assertEquals(0, storage.getDispatchNum(EventLevel.LV1));
        assertTrue(storage.isDispatchEnabled(EventLevel.LV0));
        assertEquals(1, storage.getDispatchNum(EventLevel.LV0));
    }
}
