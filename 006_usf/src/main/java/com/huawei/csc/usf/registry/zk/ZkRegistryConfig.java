/*
 * Implementations take a SystemConfig and expose the server address, session timeout and root
 * directory taken from it.
 */
package com.huawei.csc.usf.registry.zk;

import com.huawei.csc.usf.framework.config.SystemConfig;

/**
 * Connection settings of a ZooKeeper registry.
 */
public interface ZkRegistryConfig {

    void setSysConfig(SystemConfig sysConfig);

    String getZooKeeperServer();

    int getSessionTimeout();

    String getZookeeperRootDir();
}
