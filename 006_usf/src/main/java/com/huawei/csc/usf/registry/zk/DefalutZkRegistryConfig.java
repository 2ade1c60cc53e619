/*
 * Supplies the ZooKeeper address, session timeout and root directory of registry id "dsf_default",
 * reading them from a SystemConfig on every call.
 */
package com.huawei.csc.usf.registry.zk;

import com.huawei.csc.usf.framework.config.DefaultSystemConfig;
import com.huawei.csc.usf.framework.config.SystemConfig;

/**
 * The settings of the default registry ("dsf_default") taken from the system config.
 */
public class DefalutZkRegistryConfig implements ZkRegistryConfig {

    private static final String REG_ID = "dsf_default";

    /**
     * A DefaultSystemConfig until setSysConfig replaces it; because the getters read through, the
     * replacement affects every later call.
     */
    private SystemConfig sysConfig = new DefaultSystemConfig();

    @Override
    public void setSysConfig(SystemConfig sysConfig) {
        this.sysConfig = sysConfig;
    }

    @Override
    public String getZooKeeperServer() {
        return sysConfig.getZooKeeperServer();
    }

    @Override
    public int getSessionTimeout() {
        return sysConfig.getZkSessionTimeout();
    }

    @Override
    public String getZookeeperRootDir() {
        return sysConfig.getZkRootDir(REG_ID);
    }
}
