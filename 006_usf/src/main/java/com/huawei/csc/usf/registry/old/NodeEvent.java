package com.huawei.csc.usf.registry.old;

import com.huawei.csc.usf.registry.common.RegistryNodeListener;

/**
 * A listener of an old registry key: {@link com.huawei.csc.usf.registry.newversion.NodeEvent}.
 */
public class NodeEvent extends com.huawei.csc.usf.registry.newversion.NodeEvent {

    public NodeEvent(RegistryNodeListener.NodeChangeEvent event, RegistryNodeListener listener) {
        super(event, listener);
    }
}
