/*
 * Stand-in for outside code (BME container, not served by any registry): the registered context holders, one
 * default and others by bundle name. The default is never null: without one an empty holder answers.
 */
package com.huawei.bme.container.control;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContextRegistry
{
    private static final Map<String, IContextHolder> HOLDERS = new ConcurrentHashMap<String, IContextHolder>();

    private static volatile IContextHolder defaultHolder;

    public static void setContextHolder(String name, IContextHolder holder)
    {
        if (holder == null)
        {
            HOLDERS.remove(name);
        }
        else
        {
            HOLDERS.put(name, holder);
        }
    }

    public static void setContextHolder(IContextHolder holder)
    {
        defaultHolder = holder;
    }

    public static void removeContextHolder(String name)
    {
        HOLDERS.remove(name);
    }

    public static void clear()
    {
        HOLDERS.clear();
        defaultHolder = null;
    }

    /**
     * @return the holder registered under the name, or null
     */
    public static IContextHolder getContextHolder(String name)
    {
        return HOLDERS.get(name);
    }

    public static IContextHolder getContextHolder()
    {
        IContextHolder holder = defaultHolder;
        return holder == null ? new DefaultContextHolder() : holder;
    }
}
