/*
 * Supplies EventSaveTask with an "initial" event built fresh on each run. The event carries
 * traffic byte deltas from AppManager, together with CPU, memory and storage figures from a shared
 * HardwareInfo. setContext must be called first, since the traffic delta and package name both
 * read the context.
 */
package com.lenovo.lps.reaper.sdk.task;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.app.AppManager;
import com.lenovo.lps.reaper.sdk.app.HardwareInfo;
import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.config2.ServerConfigStorage;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.model.TrafficData;
import com.lenovo.lps.reaper.sdk.util.EventLevel;

public final class InitialEventSaveTask extends EventSaveTask {
    /**
     * Static, so the first getEvent creates it and later instances of this task reuse it.
     */
    private static HardwareInfo deviceInfo = null;
    private Context context;

    @Override
    protected final Event getEvent() {
        // get traffic data
        TrafficData td = AppManager.getInstance().computeTrafficDelta(context);
        long rxBytes = 0L;
        long txBytes = 0L;
        // A null result or a non-positive delta is reported as 0; for example, a delta of -5
        // becomes 0.
        if (td != null) {
            rxBytes = td.getRxBytes() > 0 ? td.getRxBytes() : 0L;
            txBytes = td.getTxBytes() > 0 ? td.getTxBytes() : 0L;
        }

        EventLevel level = ServerConfigStorage.getInstance().getEventLevel("__INITIAL__", "initial");
        // Any configured non-null level is forced to LV0, while a null level stays null.
        if (level != null && level.ordinal() != EventLevel.LV0.ordinal()) {
            level = EventLevel.LV0;
        }
        SdkConfig sc = SdkConfig.getInstance();
        if (deviceInfo == null)
            deviceInfo = new HardwareInfo();
        ParamMap params = new ParamMap();
        params.putExtra("cm", deviceInfo.getCpuModel());
        params.putExtra("cc", String.valueOf(deviceInfo.getCpuCores()));
        params.putExtra("maf", deviceInfo.getCpuMaxFrequency());
        params.putExtra("mif", deviceInfo.getCpuMinFrequency());
        params.putExtra("tm", deviceInfo.getTotalMemory());
        params.putExtra("rt", String.valueOf(deviceInfo.getRomTotal()));
        params.putExtra("ss", String.valueOf(deviceInfo.getSdcardSize()));
        params.putExtra("sss", String.valueOf(deviceInfo.getSecondSdcardSize()));
        // The receive bytes are passed as a string and the transmit bytes as a long, in the order
        // the Event constructor takes them.
        return new Event(context.getPackageName(), sc.getApplicationToken(), "__INITIAL__", "initial",
                String.valueOf(rxBytes), txBytes, sc.getPairFirst(), sc.getPairSecond(), level, params);
    }

    public final void setContext(Context context) {
        this.context = context;
    }
}
