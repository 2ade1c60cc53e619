package com.huawei.csc.usf.registry.common;

/**
 * Told by a registry when its connection or session changes. The framework's
 * {@link com.huawei.csc.usf.framework.sr.RegistryConnectionListener} is this contract.
 */
public interface RegistryConnectionListener {

    /**
     * DefaultServiceRegistryAgent acts only on SESSION_REBUILT.
     */
    enum ConnectionEvent {
        /** first connection */
        CONNECTED,
        /** connection lost, the session may still live */
        DISCONNECTED,
        /** the session ended: ephemeral nodes and watchers are gone */
        SESSION_EXPIRED,
        /** connected again within the same session */
        SESSION_RECOVERED,
        /** connected with a new session after the old one expired */
        SESSION_REBUILT
    }

    /**
     * Called by the registry for every connection or session change.
     */
    void onConnectionChanged(ConnectionEvent event);
}
