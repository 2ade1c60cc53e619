/*
 * Static facade for message lookup. Every method forwards to one IResourceUtil implementation
 * obtained from InstanceLoader when the class is initialized. Each lookup comes as a getMessage
 * and a getMessageNoSigned form, overloaded for an optional argument array and Locale. Being
 * abstract and all-static, it is used without instances.
 */
package com.huawei.csc.kernel.commons.uconfig.resource;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.api.uconfig.IResourceUtil;

import java.util.Locale;

public abstract class ResourceUtil
{
    /**
     * Resolved once during class initialization and shared by every call below; no method here can
     * replace it.
     */
    private static IResourceUtil innerResourceUtil = InstanceLoader.loader(IResourceUtil.class);

    public static String getMessage(String key)
    {
        return innerResourceUtil.getMessage(key);
    }

    public static String getMessageNoSigned(String key)
    {
        return innerResourceUtil.getMessageNoSigned(key);
    }

    public static String getMessage(String key, Locale locale)
    {
        return innerResourceUtil.getMessage(key, locale);
    }

    public static String getMessageNoSigned(String key, Locale locale)
    {
        return innerResourceUtil.getMessageNoSigned(key, locale);
    }

    public static String getMessage(String key, Object[] args)
    {
        return innerResourceUtil.getMessage(key, args);
    }

    public static String getMessageNoSigned(String key, Object[] args)
    {
        return innerResourceUtil.getMessageNoSigned(key, args);
    }

    public static String getMessage(String key, Object[] args, Locale locale)
    {
        return innerResourceUtil.getMessage(key, args, locale);
    }

    public static String getMessageNoSigned(String key, Object[] args, Locale locale)
    {
        return innerResourceUtil.getMessageNoSigned(key, args, locale);
    }

    public static void clearResourceCache()
    {
        // The cache clear is forwarded too, so its effect on later lookups is up to the loaded
        // implementation.
        innerResourceUtil.clearResourceCache();
    }

}
