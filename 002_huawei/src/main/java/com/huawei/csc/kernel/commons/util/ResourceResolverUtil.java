/*
 * Static facade for resource lookup that forwards each call to one IResourceResolverUtil
 * implementation loaded through InstanceLoader during class initialization. The String and
 * String-array overloads resolve one or many patterns into URLs or Resource objects. The
 * conversion helpers turn Resources into URLs.
 */
package com.huawei.csc.kernel.commons.util;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.api.spring.core.io.Resource;
import com.huawei.csc.kernel.api.spring.core.io.ResourcePatternResolver;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/** 
 * 委托给加载的IResourceResolverUtil实现<br>
 */
public class ResourceResolverUtil
{
    /**
     * Shared by every static method. An exception thrown by InstanceLoader.loader here surfaces as
     * a class initialization error on first use.
     */
    private static IResourceResolverUtil innerUtil = InstanceLoader.loader(IResourceResolverUtil.class);
    
    public static URL[] getResources(final String locationPattern)
    {
        return innerUtil.getResources(locationPattern);
    }

    public static Resource[] getFullResources(final String locationPattern)
    {
        return innerUtil.getFullResources(locationPattern);
    }

    public static List<URL> getURLListFromResources(final Resource[] resources) throws IOException
    {
        // The implementation's IOException is passed straight to the caller.
        return innerUtil.getURLListFromResources(resources);
    }

    public static URL getURLFromeResFile(final Resource res)
    {
        return innerUtil.getURLFromeResFile(res);
    }

    public static URL getResource(final String location)
    {
        return innerUtil.getResource(location);
    }

    public static Resource getFullResource(final String location)
    {
        return innerUtil.getFullResource(location);
    }

    public static URL[] getResources(final String[] pathPatterns)
    {
        return innerUtil.getResources(pathPatterns);
    }

    public static Resource[] getFullResources(final String[] pathPatterns)
    {
        return innerUtil.getFullResources(pathPatterns);
    }

    public static ResourcePatternResolver createPathMatchingResourcePatternResolver(
            final ClassLoader loader)
    {
        // Nothing is cached here, so each call reaches the implementation.
        return innerUtil.createPathMatchingResourcePatternResolver(loader);
    }
}
