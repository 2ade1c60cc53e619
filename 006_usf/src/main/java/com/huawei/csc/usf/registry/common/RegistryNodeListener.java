package com.huawei.csc.usf.registry.common;

/**
 * Told by a registry when a node it watches changes. The framework's
 * {@link com.huawei.csc.usf.framework.sr.RegistryNodeListener} is this contract.
 */
public interface RegistryNodeListener {

    enum NodeChangeEvent {
        /**
         * For DELETED and CHILDREN_CHANGED, data is null.
         */
        CREATED, DELETED, DATA_CHANGED, CHILDREN_CHANGED
    }

    /**
     * @param event what changed
     * @param key the node's path
     * @param data the node's data after a creation or data change, else null
     */
    void onNodeEvent(NodeChangeEvent event, String key, byte[] data);
}
