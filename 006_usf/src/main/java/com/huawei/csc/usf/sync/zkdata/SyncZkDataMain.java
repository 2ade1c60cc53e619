/*
 * Entry point: registers a shutdown hook that destroys the sync tool, then initializes the tool.
 */
package com.huawei.csc.usf.sync.zkdata;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

/**
 * Starts the registry sync tool; it stops when the JVM ends (Ctrl-C, SIGTERM).
 */
public final class SyncZkDataMain {

    private static final DebugLog LOGGER = LogFactory.getDebugLog(SyncZkDataMain.class);

    private SyncZkDataMain() {
    }

    public static void main(String[] args) {
        // The hook is added before init, so a JVM exit during or after init still runs destroy; a
        // failure in destroy is only logged.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                try {
                    SyncZkDataStartUp.destroy();
                } catch (Exception e) {
                    LOGGER.error("Failed to destroy sync zkdata!", e);
                }
            }
        });
        SyncZkDataStartUp.init();
    }
}
