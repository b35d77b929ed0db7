/*
 * Decides whether an outgoing body is compressed by comparing its byte count with a threshold for
 * the current network. The constructor calls reset to load the defaults, and setValue overwrites
 * one threshold for each of the three accepted keys. shouldCompress asks NetworkState for the
 * network type on every call, so the answer follows connection changes.
 */
package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.util.Logger;

/**
 * 包的压缩设置
 *
 */
public final class CompressConfig implements ConfigItem{
    private final static String TAG = CompressConfig.class.getSimpleName();;
    
    /**
     * 2G网络下是否需要压缩的阈值<br/>
     * 只有当所发送字节数大于此阈值时才会执行压缩 <br/>
     * 若设置为-1或0，则表示禁用压缩
     */
    private int compress2G;
    
    /**
     * 3G或4G网络下是否需要压缩的阈值<br/>
     * 只有当所发送字节数大于此阈值时才会执行压缩<br/>
     * 若设置为-1或0，则表示禁用压缩 
     */
    private int compress3G4G;
    
    /**
     * WIFI网络下是否需要压缩的阈值<br/>
     * 只有当所发送字节数大于此阈值时才会执行压缩<br/>
     * 若设置为-1或0，则表示禁用压缩 
     */
    private int compressWifi;
    
    public CompressConfig() {
        this.reset();
    }
    
    @Override
    public void reset() {
        // Default thresholds: 2 bytes on 2G and on 3G/4G, 3 bytes on Wi-Fi.
        compress2G = 2;
        compress3G4G = 2;
        compressWifi = 3;
    }

    @Override
    public void setValue(String key, String value) {
        try {
            // The number is parsed before the key is checked, so a bad value leaves every
            // threshold untouched; any key other than the two named below lands in compressWifi,
            // which holds because accepts lets only "CompressWifi" through besides them.
            int v = Integer.parseInt(value);
            if (key.equals("Compress2G")) {
                compress2G = v;
            }else if (key.equals("Compress3G4G")) {
                compress3G4G = v;
            }else {
                compressWifi = v;
            }
            Logger.verbose(TAG,key + ":" + v);
        } catch (Exception e) {
            Logger.error(TAG, "Wrong Value: " + value, e);
        }

    }

    /**
     * 发送包体时，是否压缩
     * 
     * @param size 包体字节数
     * @return 如果需要压缩, 则返回true, 否则返回false
     */
    public boolean shouldCompress(int size) {
        boolean result = true;
        int type = NetworkState.getNetworkType();
        switch (type) {
        case 2: // WIFI
            // A threshold of zero or below disables compression; otherwise a size equal to the
            // threshold compresses, e.g. with the Wi-Fi default 3, size 2 gives false and size 3
            // gives true.
            if (compressWifi <= 0) result = false;
            else if (size<compressWifi) result = false;
            break;
        case 3: // 3G或4G
            if (compress3G4G <= 0) result = false;
            else if (size < compress3G4G) result = false;
            break;
        case 4: // 2G
            if (compress2G <= 0) result = false;
            else if (size < compress2G) result = false;
            break;
        // Any network type other than 2, 3 or 4 never compresses.
        default:
            result = false;
            break;
        }
    
        return result;
    }
    
    @Override
    public boolean accepts(String key) {
        return "Compress2G".equals(key) 
                || "Compress3G4G".equals(key) 
                || "CompressWifi".equals(key);
    }

}
