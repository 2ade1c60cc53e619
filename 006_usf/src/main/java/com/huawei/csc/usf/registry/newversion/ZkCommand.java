package com.huawei.csc.usf.registry.newversion;

import org.apache.zookeeper.WatchedEvent;

/**
 * A ZooKeeper event queued for the sync tool's new-layout registry: {@link com.huawei.csc.usf.registry.zk.ZkCommand}.
 */
public class ZkCommand extends com.huawei.csc.usf.registry.zk.ZkCommand {

    public ZkCommand(ZkCommandType zkCommandType, WatchedEvent watchedEvent) {
        super(zkCommandType, watchedEvent);
    }
}
