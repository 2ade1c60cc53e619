/*
 * Implements Map by swapping one volatile reference: each synchronized write builds a HashMap copy
 * and publishes it wrapped as unmodifiable. Writes are serialised by the object's monitor, and a
 * reader sees either the old map or the new one, never one in between. Because separate calls are
 * not atomic together, a get followed by a put still needs the caller's own lock.
 */
package com.huawei.csc.usf.framework.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map for many readers and few writers: every change copies the map and publishes the copy,
 * so reads take no lock and the views are snapshots that never change.
 */
public class CopyOnWriteHashMap<K, V> implements Map<K, V> {

    /**
     * Starts as an immutable empty map, so reads work before the first write.
     */
    private volatile Map<K, V> map = Collections.emptyMap();

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        // Each put copies every entry, so a write costs time proportional to the size of the map.
        Map<K, V> copy = new HashMap<>(map);
        V old = copy.put(key, value);
        map = Collections.unmodifiableMap(copy);
        return old;
    }

    @Override
    public synchronized V remove(Object key) {
        // An absent key skips the copy and returns null, the same result as for a key that is
        // present with a null value.
        if (!map.containsKey(key)) {
            return null;
        }
        Map<K, V> copy = new HashMap<>(map);
        V old = copy.remove(key);
        map = Collections.unmodifiableMap(copy);
        return old;
    }

    @Override
    public synchronized void putAll(Map<? extends K, ? extends V> m) {
        Map<K, V> copy = new HashMap<>(map);
        copy.putAll(m);
        map = Collections.unmodifiableMap(copy);
    }

    @Override
    public synchronized void clear() {
        // No copy is needed; swapping in the shared empty map is enough.
        map = Collections.emptyMap();
    }

    @Override
    public Set<K> keySet() {
        // The views come from the unmodifiable wrapper, so changing the map through them throws
        // UnsupportedOperationException.
        return map.keySet();
    }

    @Override
    public Collection<V> values() {
        return map.values();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        return map.equals(o);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
