package com.huawei.csc.usf.registry.old;

import org.apache.zookeeper.WatchedEvent;

/**
 * A ZooKeeper event queued for the old registry's worker, with the kind of watcher that received it.
 */
public class OldZkCommand {

    public enum OldZkCommandType {
        /** the connection, the listened keys and their children */
        NORMALWATCHERTYPE,
        /** the instances of an EBUS service */
        SERVICEWATCHERTYPE
    }

    private final OldZkCommandType zkCommandType;

    private final WatchedEvent watchedEvent;

    public OldZkCommand(OldZkCommandType zkCommandType, WatchedEvent watchedEvent) {
        this.zkCommandType = zkCommandType;
        this.watchedEvent = watchedEvent;
    }

    public OldZkCommandType getZkCommandType() {
        return zkCommandType;
    }

    public WatchedEvent getWatchedEvent() {
        return watchedEvent;
    }
}
