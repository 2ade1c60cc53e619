package com.huawei.csc.usf.registry.common;

/**
 * The sync tool's {@link com.huawei.csc.usf.registry.zk.ZkAuth}, for the registry "dsf_default".
 */
public class ZkAuth extends com.huawei.csc.usf.registry.zk.ZkAuth {

    public void init() {
        init("dsf_default");
    }
}
