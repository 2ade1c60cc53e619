/*
 * Decides whether a text is sensitive by checking it against a word list loaded once from the keys
 * of the sensitiveWords configuration, each key upper-cased and trimmed. A single shared instance
 * serves all callers. The list is a static volatile field, filled lazily under a lock on first use
 * and reset by dispose so that the next call reloads it. Matching is exact by default and becomes
 * a substring search when the text starts with an asterisk.
 */
package com.huawei.csc.kernel.commons.extend.filter;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.uconfig.UConfigHelper;
import com.huawei.csc.kernel.api.uconfig.UConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * 默认的敏感词鉴别器。
 * 从sensitiveWords配置中读取敏感词列表。并全部处理为大写，取trim。
 * 敏感词鉴定时，输入敏感词也需要处理为大写，取trim，然后进行包含比较。
 *<p>
 */
public class DefaultSensitiveWordsAppraiser implements SensitiveWordsAppraiser
{
    /**
     * 记录调试信息的日志
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(DefaultSensitiveWordsAppraiser.class);

    /**
     * 互斥对象
     */
    private static final Object LOCK = new Object();

    /**
     * 单例
     */
    private final static DefaultSensitiveWordsAppraiser INSTANCE = new DefaultSensitiveWordsAppraiser();

    private DefaultSensitiveWordsAppraiser()
    {
    }

    public static DefaultSensitiveWordsAppraiser getInstance()
    {
        return INSTANCE;
    }

    /**
     * 敏感词列表
     */
    private static volatile List<String> secretTextList = null;

    /**
     * Returns false for null or empty text or an empty list. Otherwise the upper-cased, trimmed
     * text must equal a word. If it does not and the text begins with '*', the rest after the star
     * is upper-cased (not trimmed) and searched for any word. For example, '*my password' matches
     * the word PASSWORD.
     */
    public boolean doAppraise(String text)
    {
        if (StringUtils.isEmpty(text))
        {
            return false;
        }
        initSecretTextList();
        // 如果数据为空，则不进行判断
        if (null == secretTextList || secretTextList.isEmpty())
        {
            return false;
        }
        // 调用字符串的鉴定方法
        boolean result = secretTextList.contains(text.toUpperCase(Locale.US).trim());
        // 如果未通过鉴定，且第一个字符为*号，则进行全局鉴定
        if (!result && text.charAt(0) == '*')
        {
            // 跳过第一个字符，进行全局比对
            for (String st : secretTextList)
            {
                // 如果返回的下标大于或等于0，说明找到了敏感词
                if (text.substring(1).toUpperCase(Locale.US).indexOf(st) >= 0)
                {
                    // 返回通过
                    return true;
                }
            }
        }
        return result;
    }

    public void dispose()
    {
        // The next doAppraise or getSensitiveWordsList call sees null and reloads the list from
        // configuration.
        secretTextList = null;
        DEBUGGER.debug("Sensitive words list disposed.");
    }

    /**
     * 初始化敏感词
     */
    private void initSecretTextList()
    {
        // 如果对象为空
        if (null == secretTextList)
        {
            // 尝试加锁初始化
            synchronized (LOCK)
            {
                // Checked again under the lock so that threads that were waiting do not load the
                // list a second time.
                if (null == secretTextList)
                {
                    // The list is filled locally and published only when complete, so readers
                    // never see a half-built list.
                    List<String> textList = new ArrayList<String>();
                    // 配置对象
                    try
                    {
                        UConfiguration config = UConfigHelper.getDefaultPropertyConfiguration("sensitiveWords");
                        Iterator<String> it = config.getKeys();
                        while (null != it && it.hasNext())
                        {
                            // 循环填充列表数据，处理成大写后取trim
                            String text = it.next();
                            if (null != text)
                            {
                                textList.add(text.toUpperCase(Locale.US).trim());
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // A load failure is only logged. Whatever was read so far is still
                        // published, and because that list is not null, no reload happens until
                        // dispose.
                        DEBUGGER.debug("Init secret text list error.", ex);
                    }
                    DEBUGGER.debug("Init secret text list successful. SecretTextList is :" + textList);
                    secretTextList = textList;
                }
            }
        }
    }

    public List<String> getSensitiveWordsList()
    {
        initSecretTextList();
        if (null != secretTextList && !secretTextList.isEmpty())
        {
            // Read-only view, so callers cannot change the shared list.
            return Collections.unmodifiableList(secretTextList);
        }
        DEBUGGER.debug("The sensitive words list is null or empty.");
        return Collections.emptyList();
    }

}
