/*
 * Maps fully qualified class names to the filter that masks text coming from that class, falling
 * back to one shared default filter. The map is a ConcurrentHashMap, so lookups and registrations
 * can run from different threads, and it accepts no null class names or filters. Registering a
 * name that already exists replaces its filter.
 */
package com.huawei.csc.kernel.commons.extend.filter;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 敏感信息过滤器注册表。
 * <p>
 */
public class SensitiveWordsFilterRegistry
{
    /**
     * 记录调试信息的日志
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(SensitiveWordsFilterRegistry.class);

    /**
	 * 保存SensitiveWordsFilter 注册表的初始化size大小
	 */
	private static final int REPOSITORY_INIT_SIZE = 10;
    /**
     * 注册表容器
     */
    private static final Map<String, SensitiveWordsFilter> REPOSITORY = new ConcurrentHashMap<String, SensitiveWordsFilter>(REPOSITORY_INIT_SIZE);

    /**
     * 默认的敏感信息过滤器
     */
    private final static SensitiveWordsFilter DEFAULT_SECRETTEXT_FILTER = new DefaultSensitiveWordsFilter();

    /**
     * 获取敏感信息过过滤器。
     * @param className 敏感信息来自的类名
     * @return 敏感信息过过滤器。
     */
    public static SensitiveWordsFilter get(String className)
    {
        // With nothing registered, the default is returned before the map is queried. A null class
        // name therefore only fails once the map has entries.
        if (REPOSITORY.isEmpty())
        {
            return DEFAULT_SECRETTEXT_FILTER;
        }

        // 尝试获取。
        SensitiveWordsFilter stf = REPOSITORY.get(className);

        // 获取不到时返回默认过滤器
        stf = stf == null ? DEFAULT_SECRETTEXT_FILTER : stf;
        // Logs which filter the class resolved to, including the default when no entry matches.
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER
                    .debug("The com.huawei.csc.kernel.commons.util.secrecy.SecretTextFilter implement of class [" + className + "] is [" + stf.getClass().getName() + "]");
        }
        return stf;
    }

    /**
     * 注册敏感信息过滤器。注册的key是类的名字，注意是全路径。
     * 
     * @param className 敏感信息来自的类名
     * @param sensitiveWordsFilter 敏感信息过滤器
     */
    public static void register(String className, SensitiveWordsFilter sensitiveWordsFilter)
    {
        // A null name or filter makes ConcurrentHashMap throw NullPointerException.
        REPOSITORY.put(className, sensitiveWordsFilter);
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("The com.huawei.csc.kernel.commons.util.secrecy.SecretTextFilter implement [" + sensitiveWordsFilter.getClass().getName()
                    + "] of class [" + className + "] is registered.");
        }
    }

    /**
     * 移除敏感信息过滤器。
     * 
     * @param className 敏感信息来自的类名
     */
    public static void unregister(String className)
    {
        // Removing a name that was never registered changes nothing.
        REPOSITORY.remove(className);
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("The com.huawei.csc.kernel.commons.util.secrecy.SecretTextFilter implement  of class [" + className + "] is unregistered.");
        }
    }
    /**
     * 批量注册敏感信息过滤器。
     * @param sensitiveWordsFilterMap 保存了敏感信息过滤器的Map
     */
    public static void setSensitiveWordsFilterMap(Map<String, SensitiveWordsFilter> sensitiveWordsFilterMap)
    {
        // Merges into the existing entries; names already present take the new filter.
        REPOSITORY.putAll(sensitiveWordsFilterMap);
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("Put map[" + sensitiveWordsFilterMap + "] to repository successful.");
        }
    }
    /**
     * 清空注册表。
     */
    public static void clear()
    {
        // After clearing, every get returns the default filter.
        REPOSITORY.clear();
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("The SecretTextFilter registry is cleared.");
        }
    }
}
