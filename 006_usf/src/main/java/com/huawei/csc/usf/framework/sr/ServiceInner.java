package com.huawei.csc.usf.framework.sr;

/**
 * A service as a connector serves or calls it: name, protocol and group.
 */
public class ServiceInner {

    /**
     * All fields are final, so an instance never changes after construction.
     */
    private final String serviceName;

    private final String protocol;

    private final String group;

    public ServiceInner(String serviceName, String protocol, String group) {
        this.serviceName = serviceName;
        this.protocol = protocol;
        this.group = group;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getGroup() {
        return group;
    }
}
