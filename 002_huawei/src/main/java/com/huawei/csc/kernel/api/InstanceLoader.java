/*
 * Finds implementations registered for an interface through java.util.ServiceLoader. It returns
 * either the first provider's instance or those of all providers, and prints provider
 * configuration errors to stderr instead of throwing them. Both public methods obtain the loader
 * from load.
 */
package com.huawei.csc.kernel.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

/**
 * 实现类加载器：通过java.util.ServiceLoader查找接口在META-INF/services中注册的实现，
 * 每次调用都返回新的实例。不能通过LogFactory记录日志（LogFactory自身依赖本类）。
 */
public final class InstanceLoader
{
    private InstanceLoader()
    {
    }

    /**
     * 返回第一个注册实现的新实例
     * @param clazz 接口
     * @return 新实例，没有注册实现时返回null
     */
    public static <T> T loader(Class<T> clazz)
    {
        Iterator<T> it = load(clazz).iterator();
        try
        {
            // ServiceLoader reads and instantiates lazily, so hasNext or next can throw
            // ServiceConfigurationError. A broken first provider therefore yields null here rather
            // than a later provider.
            return it.hasNext() ? it.next() : null;
        }
        catch (ServiceConfigurationError e)
        {
            System.err.println("InstanceLoader: " + e.getMessage());
            return null;
        }
    }

    /**
     * 返回所有注册实现的新实例
     * @param clazz 接口
     * @return 实例列表，不为null
     */
    public static <T> List<T> loaderServices(Class<T> clazz)
    {
        List<T> list = new ArrayList<T>();
        Iterator<T> it = load(clazz).iterator();
        while (true)
        {
            try
            {
                // The error can come from hasNext or from next; because the catch is inside the
                // loop, an error for one provider does not end the collection.
                if (!it.hasNext())
                {
                    return list;
                }
                list.add(it.next());
            }
            catch (ServiceConfigurationError e)
            {
                System.err.println("InstanceLoader: " + e.getMessage());
            }
        }
    }

    private static <T> ServiceLoader<T> load(Class<T> clazz)
    {
        // Threads may have no context class loader; in that case the interface's own loader is
        // searched.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return ServiceLoader.load(clazz, null != cl ? cl : clazz.getClassLoader());
    }
}
