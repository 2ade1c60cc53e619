package com.huawei.csc.usf.sync.zkdata;

/**
 * Starts the registry sync tool; it stops when the JVM ends (Ctrl-C, SIGTERM).
 */
public final class SyncZkDataMain {

    private SyncZkDataMain() {
    }

    public static void main(String[] args) {
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                try {
                    SyncZkDataStartUp.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        SyncZkDataStartUp.init();
    }
}
