/*
 * Stand-in for outside code (BME commons, not served by any registry): finds resources by location or Ant-style
 * pattern (classpath:, classpath*:, file:, URLs) with Spring's PathMatchingResourcePatternResolver, through every
 * resolver of ResolverHolder; only resources that exist are returned, each once.
 */
package com.huawei.bme.commons.util;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public final class ResourceResolverUtil
{
    private ResourceResolverUtil()
    {
    }

    public static URL[] getResources(String locationPattern)
    {
        return getResources(new String[] {locationPattern});
    }

    public static Resource[] getFullResources(String locationPattern)
    {
        return getFullResources(new String[] {locationPattern});
    }

    public static URL getResource(String location)
    {
        Resource res = getFullResource(location);
        return null != res ? toURL(res) : null;
    }

    /**
     * The first existing resource at the location, or null.
     */
    public static Resource getFullResource(String location)
    {
        if (null == location)
        {
            return null;
        }
        for (PathMatchingResourcePatternResolver resolver : ResolverHolder.getResolver())
        {
            Resource res = resolver.getResource(location.trim());
            if (res.exists())
            {
                return res;
            }
        }
        return null;
    }

    public static URL[] getResources(String[] patterns)
    {
        List<URL> urls = new ArrayList<URL>();
        for (Resource res : getFullResources(patterns))
        {
            URL url = toURL(res);
            if (null != url && !urls.contains(url))
            {
                urls.add(url);
            }
        }
        return urls.toArray(new URL[urls.size()]);
    }

    public static Resource[] getFullResources(String[] patterns)
    {
        Map<String, Resource> found = new LinkedHashMap<String, Resource>();
        for (String pattern : patterns)
        {
            if (null == pattern || pattern.trim().length() == 0)
            {
                continue;
            }
            for (PathMatchingResourcePatternResolver resolver : ResolverHolder.getResolver())
            {
                try
                {
                    for (Resource res : resolver.getResources(pattern.trim()))
                    {
                        if (res.exists())
                        {
                            URL url = toURL(res);
                            found.putIfAbsent(null != url ? url.toString() : res.getDescription(), res);
                        }
                    }
                }
                catch (IOException e)
                {
                    // a root of the pattern that does not exist matches nothing
                }
            }
        }
        return found.values().toArray(new Resource[found.size()]);
    }

    private static URL toURL(Resource res)
    {
        try
        {
            return res.getURL();
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
