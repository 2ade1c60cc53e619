/*
 * Keeps one service definition for each provider or consumer, filled in by the setters here and in
 * subclasses, and turns it into a registry entry for a given connector.
 */
package com.huawei.csc.usf.framework.pojo;

import com.huawei.csc.usf.framework.ServiceDefinition;
import com.huawei.csc.usf.framework.sr.ServiceInner;

/**
 * What a provider and a consumer of the application share: the service's definition (name, protocol, interface).
 */
public abstract class PojoServiceInner {

    /**
     * The subclasses write the interface name into this same object, and ServiceEngine.start reads
     * its protocol through getServiceDefinition to pick the consumer's connector.
     */
    protected final ServiceDefinition serviceDefinition = new ServiceDefinition();

    public ServiceDefinition getServiceDefinition() {
        return serviceDefinition;
    }

    public String getServiceName() {
        return serviceDefinition.getServiceName();
    }

    public void setServiceName(String serviceName) {
        serviceDefinition.setServiceName(serviceName);
    }

    public void setProtocol(String protocol) {
        serviceDefinition.setProtocolType(protocol);
    }

    /**
     * The entry's protocol is the connector's type, not the value given to setProtocol; the group
     * stays null unless it is set on the definition.
     */
    public ServiceInner parseService(PojoConnector connector) {
        return new ServiceInner(getServiceName(), connector.getConnectorType(), serviceDefinition.getGroup());
    }
}
