package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 禁止上报事件列表
 *
 */
class EventNotSendConfig implements ConfigItem {
    private final static String TAG = EventNotSendConfig.class.getSimpleName();
    
    /**
     * 禁止上报的事件信息的Rules
     */
    private Map ignoreRules = new HashMap();
    
    @SuppressWarnings("unchecked")
    private static boolean matchesIgnore(String key, double costValue,
            Map attributes) {
        String ignore = (String) attributes.get("#Ignore#");
        String ignoreEntry = (String) attributes.get(key);
        boolean result = false;

        try {
            if (ignore != null) {
                result = ignore.equals("#Ignore#")
                        || ignore.equals(String.valueOf(costValue));
            } else if (ignoreEntry != null) {
                result = ignoreEntry.equals("#Ignore#")
                        || ignoreEntry.equals(String.valueOf(costValue));
            }
        } catch (Exception e) {
            // Ignore
        }

        return result;
    }
    
    @Override
    public void reset() {
        ignoreRules.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setValue(String key, String value) {
        try {
            String[] vs = value.split("\u0001");
            String eventType = vs[0];
            String label = vs[1];
            String costvalue = vs[2];
            
            HashMap eventRule;
            if (ignoreRules.get(eventType) == null) {
                eventRule = new HashMap();
                eventRule.put(label, costvalue);
                ignoreRules.put(eventType, eventRule);
            } else {
                eventRule = (HashMap) ignoreRules.get(eventType);
                eventRule.put(label, costvalue);
            }
            if (Logger.isLogEnabled()) {
                Logger.verbose(TAG, "No Report Event: " + eventType + ":" + label + ":" + costvalue);
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "EventNotSend".equals(key);
    }
    
    /**
     * 根据事件类型、label和Cost判断是否应上报
     * @param eventType 事件类型 
     * @param label 事件标签 
     * @param cost cost值 
     * @return 应上报则true；被禁止上报返回false
     * */
    public boolean shouldSend(String eventType, String label, double cost) {
        boolean result = true;
        Map eventRule = (HashMap) ignoreRules.get(eventType);
        boolean ignored = (eventRule != null) ? true : false;
        if (ignored && !eventRule.containsKey("#Ignore#") && !eventRule.containsKey(label)) {
            // 既未整体过滤此事件类型，也未配置此标签
            ignored = false;
        }
        if (ignored && matchesIgnore(label, cost, eventRule)) {
            // ignore
            result = false;
        }
        return result;
    }

}
