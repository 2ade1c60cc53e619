package com.huawei.csc.kernel.commons.extend.filter;

/**
 * 过滤器工具类
 * <p>
 */
public class SensitiveWordsFilterUtils
{
    /**
     * 使用类名对应的过滤器进行信息过滤。
     * @param className 敏感信息来自的类名
     * @param key 待鉴定的键
     * @param text 待过滤的文本
     * @return 过滤后的文本，敏感时为常量******，否则为原文本
     */
    public static String doFilter(String className, String key, String text)
    {
        // get() always returns a filter, the default one when none is registered for the class, so
        // no null check is needed.
        return SensitiveWordsFilterRegistry.get(className).doFilter(key, text);
    }
}
