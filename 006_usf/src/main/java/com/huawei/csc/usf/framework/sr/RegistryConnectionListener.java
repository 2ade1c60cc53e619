package com.huawei.csc.usf.framework.sr;

/**
 * Told by a registry when its connection or session changes: the events are
 * {@link com.huawei.csc.usf.registry.common.RegistryConnectionListener.ConnectionEvent}.
 */
public interface RegistryConnectionListener extends com.huawei.csc.usf.registry.common.RegistryConnectionListener {
}
