package com.huawei.csc.usf.registry.common;

/**
 * The sync tool's name for {@link com.huawei.csc.usf.registry.zk.DefaultConnectionListener}: logs connection changes.
 */
public class DefaultConnectionListener extends com.huawei.csc.usf.registry.zk.DefaultConnectionListener {
}
