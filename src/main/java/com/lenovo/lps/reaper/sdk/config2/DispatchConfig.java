package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.config.SdkConfig;
import com.lenovo.lps.reaper.sdk.app.NetworkState;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

/**
 * 包的拆分设置
 *
 */
public final class DispatchConfig implements ConfigItem{
    private static final String TAG = DispatchConfig.class.getSimpleName();
    
    /** 默认的WIFI网络下拆分的包数 */
    private static final int[] DEFAULT_NUM_WIFI = new int[] { 1, 20 };
    
    /** 默认的3G或4G网络下拆分的包数 */
    private static final int[] DEFAULT_NUM_3G4G = new int[] { 1, 20 };
    
    /** 默认的2G网络下拆分的包数 */
    private static final int[] DEFAULT_NUM_2G = new int[] { 1, 10 };
    
    /** 默认的WIFI网络下拆分的标识 */
    private static final boolean[] DEFAULT_FLAG_WIFI = new boolean[]{true,true,true};
    
    /** 默认的3G或4G网络下拆分的标识 */
    private static final boolean[] DEFAULT_FLAG_3G4G = new boolean[]{true,true,true};
    
    /** 默认的2G网络下拆分的标识 */
    private static final boolean[] DEFAULT_FLAG_2G = new boolean[]{true,true,true};
    
    /** WIFI网络下拆分出来的包数 */
    private int[] numWifi;
    
    /** 3G或4G网络下拆分出来的包数 */
    private int[] num3G4G;
    
    /** 2G网络下拆分出来的包数 */
    private int[] num2G;
    
    /** WIFI网络下是否支持拆分标识 */
    private boolean[] flagWifi;
    
    /** 3G或4G网络下是否支持拆分标识 */
    private boolean[] flag3G4G;
    
    /** 2G网络下是否支持拆分标识 */
    private boolean[] flag2G;
    
    public DispatchConfig() {
        this.reset();
    }
    
    public int getNum(EventLevel p){
        int n;
        int type = NetworkState.getNetworkType();
        switch (type) {
        case 2: // WIFI
            n = numWifi[p.ordinal()];
            break;
        case 3: // 3G或4G
            n = num3G4G[p.ordinal()];
            break;
        case 4: // 2G
            n = num2G[p.ordinal()];
            break;
        default:
            n = num3G4G[p.ordinal()];
            break;
        }
        return n;
    }

    @Override
    public void reset() {
        // 使用默认值的副本，避免后续设置改写默认值
        this.flag2G = DEFAULT_FLAG_2G.clone();
        this.flag3G4G = DEFAULT_FLAG_3G4G.clone();
        this.flagWifi = DEFAULT_FLAG_WIFI.clone();
        
        this.num2G = DEFAULT_NUM_2G.clone();
        this.num3G4G = DEFAULT_NUM_3G4G.clone();
        this.numWifi = DEFAULT_NUM_WIFI.clone();
    }

    @Override
    public void setValue(String key, String value) {
        try {
            String[] ss = value.split("\u0001");
            int prio = Integer.parseInt(ss[0]);
            int num = Integer.parseInt(ss[1]);
            
            // 如果num大于0 flag就为true
            boolean isEnable = num > 0 ? true : false;
            
            int[] limits = SdkConfig.getInstance().getEventNumLimits();
            
            // 最大不能超过该优先级缓存事件数上限的一半 
            if (num > limits[prio] / 2) {
                num = limits[prio] / 2;
            }
            
            if (num >=0 && num <limits[prio] && prio>=0 && prio <limits.length ) {
                if (key.equals("Dispatch2G")) {
                    num2G[prio] = num;
                    flag2G[prio] = isEnable;
                }
                if (key.equals("Dispatch3G4G")) {
                    num3G4G[prio] = num;
                    flag3G4G[prio] = isEnable;
                }
                if (key.equals("DispatchWifi")) {
                    numWifi[prio] = num;
                    flagWifi[prio] = isEnable;
                }
                
                Logger.verbose(TAG, key + ":Prio:" + prio + " Num:" + num + " Flag:" + isEnable);
            }else {
                Logger.warn(TAG, "Prioriy or Number is illegal");
            }
            
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage()+". Wrong Value: " + value, e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return key.equals("Dispatch2G")
                || key.equals("Dispatch3G4G")
                || key.equals("DispatchWifi");
    }
    
    /**
     * 根据数据的等级判断单个数据是否超过网络拆分开关，则拆分这个包
     * @param level 数据的等级
     * @return <B>true</B> 表示数据的等级没超过网络拆分开关，<BR> 
     *         <B>false</B> 表示超过开关，需要拆分包
     */
    public boolean isEnabledFor(EventLevel level) {
        boolean result = false;
        
        // 漫游时不作检查
        if(NetworkState.isRoaming()){
            Logger.verbose(TAG,"Now is Roaming");
            // 默认不拆分
            return false;
        }
        
        int type = NetworkState.getNetworkType();
        switch (type) {
        case 2: // WIFI
            result = flagWifi[level.ordinal()];
            break;
        case 3: // 3G或4G
            result = flag3G4G[level.ordinal()];
            break;
        case 4: // 2G
            result = flag2G[level.ordinal()];
            break;
        case 0: // 不关心网络类型
            Logger.verbose(TAG,"Now is NOTCONCERN");
            result = true;
        default:
            // 其他网络类型默认为false
            break;
        }
        return result;
    }

}
