/*
 * Static facade over an IResolverHolder obtained once from InstanceLoader at class initialization.
 * Each method forwards its argument unchanged, so all callers share the same holder instance.
 */
package com.huawei.csc.kernel.commons.util;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.api.spring.core.io.ResourcePatternResolver;

import java.util.List;

/**
 * 委托给加载的IResolverHolder实现<br>
 */
public class ResolverHolder
{
    /**
     * Loaded once when the class is first initialized, and fixed afterwards because no setter
     * exists.
     */
    private static IResolverHolder innerHolder = InstanceLoader.loader(IResolverHolder.class);
    
    public static List<ResourcePatternResolver> getResolver()
    {
        return innerHolder.getResolver();
    }

    public static void setResolver(final ResourcePatternResolver resolver)
    {
        innerHolder.setResolver(resolver);
    }
    
    public static void setBasicResolver(final ResourcePatternResolver resolver)
    {
        innerHolder.setBasicResolver(resolver);
    }
    
    public static void removeResolver(final ResourcePatternResolver resolver)
    {
        innerHolder.removeResolver(resolver);
    }
        
    public static void clear()
    {
        innerHolder.clear();
    }
    
}
