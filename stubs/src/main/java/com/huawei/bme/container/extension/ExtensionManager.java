/*
 * Stand-in for outside code (BME container, not served by any registry): the extensions (a map and a list) merged
 * under each proxy id. Merging adds what is new; on a clash (same key, equal element) the extension given wins only
 * when forced. Lookups give copies, empty for an unknown id; a sorted list is in natural order of its elements.
 */
package com.huawei.bme.container.extension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ExtensionManager
{
    private static final ExtensionManager INSTANCE = new ExtensionManager();

    private final Map<String, Map> maps = new HashMap<String, Map>();

    private final Map<String, List> lists = new HashMap<String, List>();

    public static ExtensionManager getInstance()
    {
        return INSTANCE;
    }

    public synchronized <K, V> Map<K, V> getMap(String id)
    {
        Map<K, V> map = maps.get(id);
        return map == null ? new LinkedHashMap<K, V>() : new LinkedHashMap<K, V>(map);
    }

    public synchronized <T> List<T> getList(String id)
    {
        List<T> list = lists.get(id);
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    public <T> List<T> getSortedList(String id, boolean desc)
    {
        List list = getList(id);
        Collections.sort(list);
        if (desc)
        {
            Collections.reverse(list);
        }
        return list;
    }

    public synchronized <K, V> Map<K, V> mergerExtensionMap(String id, Map<K, V> ext, boolean force)
    {
        Map<K, V> map = maps.get(id);
        if (map == null)
        {
            map = new LinkedHashMap<K, V>();
            maps.put(id, map);
        }
        if (ext != null)
        {
            for (Map.Entry<K, V> entry : ext.entrySet())
            {
                if (force || !map.containsKey(entry.getKey()))
                {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return new LinkedHashMap<K, V>(map);
    }

    public synchronized <T> List<T> mergetExtensionList(String id, List<T> ext, boolean force)
    {
        List<T> list = lists.get(id);
        if (list == null)
        {
            list = new ArrayList<T>();
            lists.put(id, list);
        }
        if (ext != null)
        {
            for (T element : ext)
            {
                int index = list.indexOf(element);
                if (index < 0)
                {
                    list.add(element);
                }
                else if (force)
                {
                    list.set(index, element);
                }
            }
        }
        return new ArrayList<T>(list);
    }

    public synchronized void clearMapCache(String id)
    {
        maps.remove(id);
    }

    public synchronized void clearListCache(String id)
    {
        lists.remove(id);
    }

    public synchronized void clear()
    {
        maps.clear();
        lists.clear();
    }
}
