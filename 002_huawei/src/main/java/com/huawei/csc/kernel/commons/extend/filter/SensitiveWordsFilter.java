package com.huawei.csc.kernel.commons.extend.filter;

/**
 * 敏感信息过滤器。
 * <p>
 */
public interface SensitiveWordsFilter
{
    /**
     * 进行信息过滤。
     * 
     * @param key
     *            待鉴定的键，为空时鉴定文本本身
     * @param text
     *            待过滤的文本
     * @return 过滤后的文本，敏感时为常量******，否则为原文本
     */
    String doFilter(String key, String text);

}
