package com.huawei.csc.usf.framework.sr;

/**
 * Told by a registry when a node it watches changes: the events are
 * {@link com.huawei.csc.usf.registry.common.RegistryNodeListener.NodeChangeEvent}.
 */
public interface RegistryNodeListener extends com.huawei.csc.usf.registry.common.RegistryNodeListener {
}
