package com.huawei.csc.usf.registry.newversion;

import com.huawei.csc.usf.registry.common.RegistryNodeListener;

/**
 * A listener of a registry key and the kind of change it listens to.
 */
public class NodeEvent {

    public final RegistryNodeListener.NodeChangeEvent event;

    public final RegistryNodeListener listener;

    public NodeEvent(RegistryNodeListener.NodeChangeEvent event, RegistryNodeListener listener) {
        this.event = event;
        this.listener = listener;
    }
}
