/*
 * Keeps a static, ordered list of appraisers and reports a text as sensitive when any one of them
 * says so. The list is copy-on-write, so appraise can iterate while other threads register or
 * unregister. When the list is empty at appraise time, the default appraiser is added first, and
 * this happens again after clear.
 */
package com.huawei.csc.kernel.commons.extend.filter;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 敏感词字符串鉴定注册表。
 *<br>
 */
public class SensitiveWordsAppraiserRegistry
{

    /**
     * 记录调试信息的日志
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(SensitiveWordsAppraiserRegistry.class);

    /**
     * 注册表容器
     */
    private static final List<SensitiveWordsAppraiser> REPOSITORY = new CopyOnWriteArrayList<SensitiveWordsAppraiser>();

    /**
     * 默认验证器
     */
    private final static SensitiveWordsAppraiser DEFAULT_SENSITIVE_WORDS_APPRAISER = DefaultSensitiveWordsAppraiser
            .getInstance();

    /**
     * 注册一个验证器。
     * @param sensitiveWordsAppraiser 敏感词验证器
     */
    public static void register(SensitiveWordsAppraiser sensitiveWordsAppraiser)
    {
        // Duplicates are kept, so an appraiser registered twice is consulted twice.
        REPOSITORY.add(sensitiveWordsAppraiser);
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("Register sensitive words appraiser [" + sensitiveWordsAppraiser
                    + "] successful.");
        }
    }

    /**
     * 移除一个验证器
     * @param sensitiveWordsAppraiser 敏感词验证器
     */
    public static void unregister(SensitiveWordsAppraiser sensitiveWordsAppraiser)
    {
        // Removes only the first entry that is equal to the argument.
        REPOSITORY.remove(sensitiveWordsAppraiser);
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("Unregister sensitive words appraiser [" + sensitiveWordsAppraiser
                    + "] successful.");
        }
    }

    /**
     * 进行敏感词判断。<br>
     * 注册表为空时，先加入默认验证器再进行判断。
     * 
     * @param text
     *            要鉴定的文本。
     * 
     * @return 鉴别结果，true表示验证通过，false表示验证不通过。
     */
    public static boolean appraise(String text)
    {
        // If anything is registered before the first call, the default is never added, and it is
        // not consulted unless registered explicitly.
        if (REPOSITORY.isEmpty())
        {
        	DEBUGGER.debug("The repository is empty, so use default appraiser[com.huawei.csc.kernel.commons.util.debug.filter.DefaultSensitiveWordsAppraiser].");
        	REPOSITORY.add(DEFAULT_SENSITIVE_WORDS_APPRAISER);
        }

        for (SensitiveWordsAppraiser appraiser : REPOSITORY)
        {
            // Stops at the first appraiser that returns true; later ones are not called.
            if (appraiser.doAppraise(text))
            {
                // 只要有一个SecretTextAppraiser判定成功，即表示成功。
                return true;
            }
        }

        return false;
    }
    /**
     * 添加SensitiveWordsAppraiser集合
     * @param sensitiveWordsAppraiserList 敏感词验证器集合
     */
    public static void setSensitiveWordsAppraiserList(List<SensitiveWordsAppraiser> sensitiveWordsAppraiserList)
    {
        // Appends to the existing entries rather than replacing them.
        REPOSITORY.addAll(sensitiveWordsAppraiserList);
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("Add list [" + sensitiveWordsAppraiserList + "] to repository successful.");
        }
    }

    /**
     * 清空注册表。
     */
    public static void clear()
    {
        // After clearing, the next appraise falls back to the default again.
        REPOSITORY.clear();
        DEBUGGER.debug("The repository is cleared successful.");
    }
}
