/*
 * Turns an error code into an ErrorInfo by looking up three messages through ResourceUtil, under
 * the code plus the suffixes .desc, .cause and .solution. The four overloads differ only in
 * whether a locale, format arguments, or both are passed on to each lookup. Each overload returns
 * null for a null code instead of building a result.
 */
package com.huawei.csc.kernel.commons.exception.i18n;

import com.huawei.csc.kernel.commons.uconfig.resource.ResourceUtil;

import java.util.Locale;

/**
 * 帮助类，用来通过错误码获取提示信息。
 * <p>
 */
public class ErrorCodeHelp
{
    // 错误描述后缀
    private static final String SUFFIX_DESC = ".desc";

    // 错误原因后缀
    private static final String SUFFIX_CAUSE = ".cause";

    // 错误建议后缀
    private static final String SUFFIX_SOLUTION = ".solution";

    public static ErrorInfo getErrorInfo(String key)
    {
        // Without this check, string concatenation would turn a null key into the lookup key
        // "null.desc".
        if (key == null)
        {
            return null;
        }

        // For example, the code 405477001 is looked up as 405477001.desc, 405477001.cause and
        // 405477001.solution, in the order of the constructor's arguments.
        return new ErrorInfo(ResourceUtil.getMessage(key + SUFFIX_DESC), ResourceUtil
                .getMessage(key + SUFFIX_CAUSE), ResourceUtil.getMessage(key + SUFFIX_SOLUTION));
    }

    public static ErrorInfo getErrorInfo(String key, Locale locale)
    {
        if (key == null)
        {
            return null;
        }

        return new ErrorInfo(ResourceUtil.getMessage(key + SUFFIX_DESC, locale), ResourceUtil
                .getMessage(key + SUFFIX_CAUSE, locale), ResourceUtil.getMessage(key
                + SUFFIX_SOLUTION, locale));
    }

    public static ErrorInfo getErrorInfo(String key, Object[] args)
    {
        if (key == null)
        {
            return null;
        }

        return new ErrorInfo(ResourceUtil.getMessage(key + SUFFIX_DESC, args), ResourceUtil
                .getMessage(key + SUFFIX_CAUSE, args), ResourceUtil.getMessage(key
                + SUFFIX_SOLUTION, args));
    }

    public static ErrorInfo getErrorInfo(String key, Object[] args,
        java.util.Locale pLocale)
    {
        if (key == null)
        {
            return null;
        }

        return new ErrorInfo(ResourceUtil.getMessage(key + SUFFIX_DESC, args, pLocale), ResourceUtil
                .getMessage(key + SUFFIX_CAUSE, args, pLocale), ResourceUtil.getMessage(key
                + SUFFIX_SOLUTION, args, pLocale));
    }
}
