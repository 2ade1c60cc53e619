/*
 * Stand-in for outside code (BME commons, not served by any registry): the Spring resource pattern resolvers
 * that ResourceResolverUtil searches: a basic one (the thread's class loader) followed by the ones added.
 */
package com.huawei.bme.commons.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public final class ResolverHolder
{
    private static volatile PathMatchingResourcePatternResolver basicResolver;

    private static final List<PathMatchingResourcePatternResolver> RESOLVERS =
        new CopyOnWriteArrayList<PathMatchingResourcePatternResolver>();

    private ResolverHolder()
    {
    }

    /**
     * All resolvers, the basic one first.
     */
    public static List<PathMatchingResourcePatternResolver> getResolver()
    {
        List<PathMatchingResourcePatternResolver> list = new ArrayList<PathMatchingResourcePatternResolver>();
        PathMatchingResourcePatternResolver basic = basicResolver;
        list.add(null != basic ? basic : new PathMatchingResourcePatternResolver());
        list.addAll(RESOLVERS);
        return list;
    }

    public static void setResolver(PathMatchingResourcePatternResolver resolver)
    {
        if (null != resolver && !RESOLVERS.contains(resolver))
        {
            RESOLVERS.add(resolver);
        }
    }

    public static void setBasicResolver(PathMatchingResourcePatternResolver resolver)
    {
        basicResolver = resolver;
    }

    public static void removeResolver(PathMatchingResourcePatternResolver resolver)
    {
        RESOLVERS.remove(resolver);
    }

    public static void clear()
    {
        RESOLVERS.clear();
        basicResolver = null;
    }
}
