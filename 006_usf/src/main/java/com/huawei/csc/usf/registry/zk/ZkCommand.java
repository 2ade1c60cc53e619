package com.huawei.csc.usf.registry.zk;

import org.apache.zookeeper.WatchedEvent;

/**
 * A ZooKeeper event queued for the registry's worker, with the kind of watcher that received it.
 */
public class ZkCommand {

    public enum ZkCommandType {
        /** the parent of the services (the sync tool's registry) */
        PARENTWATCHERTYPE,
        /** the connection and the service nodes */
        SERVICEWATCHERTYPE,
        /** the children of a service: providers, metadata, configurations, routers, group */
        INSTANCEWATCHERTYPE,
        /** the data of a group */
        GROUPWATCHERTYPE
    }

    private final ZkCommandType zkCommandType;

    private final WatchedEvent watchedEvent;

    public ZkCommand(ZkCommandType zkCommandType, WatchedEvent watchedEvent) {
        this.zkCommandType = zkCommandType;
        this.watchedEvent = watchedEvent;
    }

    public ZkCommandType getZkCommandType() {
        return zkCommandType;
    }

    public WatchedEvent getWatchedEvent() {
        return watchedEvent;
    }
}
