package com.huawei.csc.usf.framework.sr;

import com.huawei.csc.usf.framework.util.CopyOnWriteHashMap;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The operation data the registry holds beside the instances: per service the configuration entries
 * and router rules (names of the children of <service>/configurations and <service>/routers), and the
 * service groups. Changed by the registry's worker, read by anyone.
 */
public class ZookeeperDataManager {

    /**
     * Values are unmodifiable sets replaced whole, so a set a reader holds never changes.
     */
    private final Map<String, Set<String>> configurations = new CopyOnWriteHashMap<>();

    private final Map<String, Set<String>> routers = new CopyOnWriteHashMap<>();

    private final Map<String, ServiceGroup> groups = new CopyOnWriteHashMap<>();

    public Set<String> getConfigurations(String serviceName) {
        return get(configurations, serviceName);
    }

    public Set<String> getRouters(String serviceName) {
        return get(routers, serviceName);
    }

    public ServiceGroup getGroup(String name) {
        return groups.get(name);
    }

    /** Adds configuration entries of a service. */
    public void updateLocalCache(String serviceName, List<String> entries) {
        change(configurations, serviceName, entries, true);
    }

    /** Removes configuration entries of a service. */
    public void deleteCache(String serviceName, List<String> entries) {
        change(configurations, serviceName, entries, false);
    }

    /**
     * Drops the service's entries entirely, leaving no empty set behind.
     */
    public void delConfigurationCache(String serviceName) {
        configurations.remove(serviceName);
    }

    public void updateRoutersCache(String serviceName, List<String> rules) {
        change(routers, serviceName, rules, true);
    }

    public void delRoutersCache(String serviceName, List<String> rules) {
        change(routers, serviceName, rules, false);
    }

    public void delRoutersCache(String serviceName) {
        routers.remove(serviceName);
    }

    /**
     * A group with a name already present replaces it.
     */
    public void updateGroupCache(List<ServiceGroup> changed) {
        for (ServiceGroup group : changed) {
            groups.put(group.getName(), group);
        }
    }

    public void deleteGroupCache(String name) {
        groups.remove(name);
    }

    public void deleteAllGroupCache() {
        groups.clear();
    }

    /** Forgets everything, before a new session reads it again. */
    public void clear() {
        configurations.clear();
        routers.clear();
        groups.clear();
    }

    private static Set<String> get(Map<String, Set<String>> cache, String serviceName) {
        Set<String> set = cache.get(serviceName);
        // An unknown service gives an empty, unmodifiable set, never null.
        return set == null ? Collections.<String>emptySet() : set;
    }

    /**
     * Static and synchronized: reading, copying and putting back must not interleave. Otherwise
     * two changes of one service would each start from the same set, and one would be lost. One
     * lock covers both caches of every manager.
     */
    private static synchronized void change(Map<String, Set<String>> cache, String serviceName,
            Collection<String> names, boolean add) {
        // A copy in insertion order, with duplicate names collapsed.
        Set<String> set = new LinkedHashSet<>(get(cache, serviceName));
        if (add) {
            set.addAll(names);
        } else {
            // Removing the last names leaves an empty set under the key.
            set.removeAll(names);
        }
        cache.put(serviceName, Collections.unmodifiableSet(set));
    }
}
