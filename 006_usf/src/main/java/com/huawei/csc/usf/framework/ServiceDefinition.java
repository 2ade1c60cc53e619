package com.huawei.csc.usf.framework;

/**
 * What defines a service: its name, group, protocol (the type of the connector serving it, such as "rest")
 * and interface (class name).
 */
public class ServiceDefinition {

    private String serviceName;

    private String group;

    private String protocolType;

    private String serviceInterface;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getServiceInterface() {
        return serviceInterface;
    }

    public void setServiceInterface(String serviceInterface) {
        this.serviceInterface = serviceInterface;
    }
}
