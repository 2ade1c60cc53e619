package com.huawei.csc.usf.registry.old;

import com.huawei.csc.usf.registry.newversion.ServiceInstanceInner;

/**
 * A provider instance of an old layout; named like a new one.
 */
public class OldServiceInstanceInner extends ServiceInstanceInner {

    public OldServiceInstanceInner(String serviceName, String address, String protocol, String version, String group,
            String dsf) {
        super(serviceName, address, protocol, version, group, dsf);
    }
}
