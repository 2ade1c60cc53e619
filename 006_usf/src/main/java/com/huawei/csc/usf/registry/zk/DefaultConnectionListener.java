/*
 * Logs each connection event of a registry at a level chosen by the kind of event.
 */
package com.huawei.csc.usf.registry.zk;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.framework.sr.RegistryConnectionListener;

/**
 * Logs a registry's connection changes: losses as warnings, (re)connections as information.
 */
public class DefaultConnectionListener implements RegistryConnectionListener {

    private static final DebugLog LOGGER = LogFactory.getDebugLog(DefaultConnectionListener.class);

    @Override
    public void onConnectionChanged(ConnectionEvent event) {
        // Only DISCONNECTED and SESSION_EXPIRED are logged as warnings. Every other event is
        // logged at info level, and only when info is enabled, which also skips building the
        // message.
        if (event == ConnectionEvent.DISCONNECTED || event == ConnectionEvent.SESSION_EXPIRED) {
            LOGGER.warn("registry connection changed: " + event);
        } else if (LOGGER.isInfoEnable()) {
            LOGGER.info("registry connection changed: " + event);
        }
    }
}
