/*
 * Masks a whole text as six asterisks when it is judged sensitive. The key is appraised when one
 * is given; otherwise the text itself is appraised with a '*' prefix, which makes the appraisers
 * do a substring search.
 */
package com.huawei.csc.kernel.commons.extend.filter;

import org.apache.commons.lang.StringUtils;

/**
 * 默认的敏感信息过滤器。
 * <p>
 */
public class DefaultSensitiveWordsFilter implements SensitiveWordsFilter
{
    /**
     * 默认的敏感信息过滤的文本
     */
    private static final String ASTERISK = "******";

    public String doFilter(String key, String text)
    {
        if (!StringUtils.isEmpty(key))
        {
            return SensitiveWordsAppraiserRegistry.appraise(key) ? ASTERISK : text;
        }
        else
        {
            return SensitiveWordsAppraiserRegistry.appraise('*' + text) ? ASTERISK : text;
        }
    }

}
