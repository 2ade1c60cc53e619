package com.huawei.csc.usf.registry.newversion;

import com.huawei.csc.usf.framework.sr.ServiceInstance;

/**
 * A provider instance as the sync tool handles it: the framework's {@link ServiceInstance} (its node name is
 * the instance's name in every layout) with the mark of the layout it was first published in, "2.0" for the
 * new one and null for an old one. A missing mark and "dsf=null" both read as null.
 */
public class ServiceInstanceInner extends ServiceInstance {

    private final String dsf;

    public ServiceInstanceInner(String serviceName, String address, String protocol, String version, String group,
            String dsf) {
        super(serviceName, address, protocol, version, group);
        this.dsf = dsf;
    }

    /** The service's name. */
    public String getInstanceName() {
        return getServiceName();
    }

    @Override
    public String getDsf() {
        return dsf;
    }

    /** Reads a node name; null if it names no service. */
    public static ServiceInstanceInner parse(String nodeName) {
        ServiceInstance instance = ServiceInstance.parse(nodeName);
        if (instance == null) {
            return null;
        }
        String dsf = null;
        for (String pair : nodeName.split("&")) {
            if (pair.startsWith("dsf=") && !"null".equals(pair.substring(4))) {
                dsf = pair.substring(4);
            }
        }
        return new ServiceInstanceInner(instance.getServiceName(), instance.getAddress(), instance.getProtocol(),
                instance.getVersion(), instance.getGroup(), dsf);
    }
}
