package com.lenovo.lps.reaper.sdk.config2;

import com.lenovo.lps.reaper.sdk.util.Constants;
import com.lenovo.lps.reaper.sdk.util.EventLevel;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件的优先级设置
 *
 */
class EventPriorityConfig implements ConfigItem {
    private final static String TAG = EventPriorityConfig.class.getSimpleName();

    /**
     * 各种事件及其优先级的对应表。
     * <P>此表记录各中事件的优先级：</P>
     * <ul>
     *     <li><b>#Ignore#</b>：表示该事件类型的优先级为相应的值</li>
     *     <li><b>其他的值</b>：则表示事件标签的优先级</li>
     * </ul>
     * 例如： 
     * <pre>
     * "session"    : {"#Ignore#", 0}, 
     * "event"    : {"#Ignore#", 0}, 
     * ...
     * </pre>
     * 
     */
    private ConcurrentHashMap prios = new ConcurrentHashMap();

    /**
     * 依据事件类型和标签查找相应的优先级<br/>
     * <p>若优先级表 {@link EventPriorityConfig#prios} 中未配置时，<br/>
     * 返回默认的先级： {@link Constants#DEFAULT_PRIO}
     * 
     * @param eventType 事件类型
     * @param tag 事件标签
     * @return  事件优先级
     */
    private int getPriority(String eventType, String tag) {
        Integer result;
        int prio = Constants.DEFAULT_PRIO;

        try {
            // 当有相应事件类型(eventType)作为key，便在优先级表（prios）中找到于之对应的作为value的另一个表（prioTag），

            HashMap prioTag = (HashMap) prios.get(eventType);
            if (prioTag == null){
                return prio;
            // 在此事件类中（prioTag）找是否有配置的是对此事件类型（eventType）的整体描述（"#Ignore#"），
            }else {
                result = (Integer) prioTag.get("#Ignore#");
            }
        
            // 如果有则使用其为此事件类型（eventType）的优先级。
            // 如果没有，则再在此事件类(prioTag)中，找有无针对此具体事件标签（tag）的优先级配置，若有，
            if (result == null){
                try {
                    result = (Integer) prioTag.get(tag);
                } catch (Exception e) {
                    // Ignore
                }
            }

            //使用其作为此事件标签（tag）的优先级；
            // 若两者都未配置： 则使用默认的先级(DEFAULT_PRIO)
        } catch (Exception e) {
            result = null;
        }

        prio = result == null ? prio : result.intValue();
        return prio;
    }

    /**
     * 取此事件的优先级的等级，即，通过事件类型和事件标签，找相应优先级，
     * 若优先级数值等于 {@link EventLevel} 枚举中LV0的序号，则等级为 LV0；<br/>否则等级为 LV1；
     * 
     * @param type 事件类型
     * @param tag 事件标签
     * @return 事件的等级：即<pre>Lv0 或 Lv1</pre>
     */
    public EventLevel getLevel(String type, String tag) {
        EventLevel level;
        int prio = getPriority(type, tag);

        if (prio == EventLevel.LV0.ordinal()) {
            level = EventLevel.LV0;
        } else {
            level = EventLevel.LV1;
        }
        return level;
    }

    /**
     * 重置事件等级配置<br/>
     * 清除所有已设置的事件优先级，有待按从服务端获的值重新设置
     */
    @Override
    public void reset() {
        prios.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setValue(String key, String value) {
        String[] ss = value.split("\u0001");
        try {
            int prio = Integer.parseInt(ss[0]);
            String eventType = ss[1];
            String tag = ss[2];
            // 检查是否已经添加事件类型（eventType）
            // 已有
            if (prios.containsKey(eventType)) {
                HashMap prioTag = (HashMap) prios.get(eventType);
                prioTag.put(tag, prio);
            // 尚未添加
            } else {
                HashMap prioTag = new HashMap();
                prioTag.put(tag, prio);
                prios.put(eventType, prioTag);
            }
            Logger.verbose(TAG, key + " Prio:" + prio + " " + eventType 
                            + ":" + tag);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), e);
        }
    }

    @Override
    public boolean accepts(String key) {
        return "EventPriority".equals(key);
    }

}
