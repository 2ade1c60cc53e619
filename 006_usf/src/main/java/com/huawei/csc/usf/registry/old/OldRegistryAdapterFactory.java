package com.huawei.csc.usf.registry.old;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The old layouts the sync tool keeps in step with the new one.
 */
public class OldRegistryAdapterFactory {

    private final List<OldRegistryAdapter> registryAdapters = new CopyOnWriteArrayList<OldRegistryAdapter>();

    public void addRegistryAdapter(OldRegistryAdapter registryAdapter) {
        registryAdapters.add(registryAdapter);
    }

    public List<OldRegistryAdapter> getRegistryAdapters() {
        return registryAdapters;
    }
}
