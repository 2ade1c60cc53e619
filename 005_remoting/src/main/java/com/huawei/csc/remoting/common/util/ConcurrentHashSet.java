/*
 * Implements a Set on the keys of a ConcurrentHashMap, with Boolean.TRUE as the placeholder value;
 * AbstractSet builds the remaining Set methods on these overrides.
 */
package com.huawei.csc.remoting.common.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe {@link java.util.Set} backed by a {@link ConcurrentHashMap}.
 * 
 * @param <E>
 *            type of the elements
 */
public class ConcurrentHashSet<E> extends AbstractSet<E>
{
    private final ConcurrentHashMap<E, Boolean> map = new ConcurrentHashMap<E, Boolean>();

    @Override
    public boolean add(E e)
    {
        // putIfAbsent makes the check and the insert one atomic step, so a duplicate returns
        // false; a null element throws NullPointerException because the map forbids null keys.
        return null == map.putIfAbsent(e, Boolean.TRUE);
    }

    @Override
    public boolean remove(Object o)
    {
        return null != map.remove(o);
    }

    @Override
    public boolean contains(Object o)
    {
        return map.containsKey(o);
    }

    @Override
    public Iterator<E> iterator()
    {
        return map.keySet().iterator();
    }

    @Override
    public int size()
    {
        return map.size();
    }

    @Override
    public void clear()
    {
        map.clear();
    }
}
