package com.huawei.csc.usf.framework.pojo;

import com.huawei.csc.usf.framework.Context;
import com.huawei.csc.usf.framework.DefaultMessage;
import com.huawei.csc.usf.framework.IMessage;
import com.huawei.csc.usf.framework.MessageHeaders;
import com.huawei.csc.usf.framework.sr.ServiceType;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.framework.ProxyFactory;

/**
 * A consumer of a service: a proxy of the service's interface ({@link #getProxy()}) whose calls go through the
 * connector to the service engine, which hands them to a local provider or to the connector of the service's
 * protocol. Defined as a Spring bean (properties serviceName, serviceInterface, protocol, and address when the
 * provider's address is not taken from the registry).
 */
public class PojoClientInner extends PojoServiceInner implements MethodInterceptor {

    private PojoConnector connector;

    private ServiceType serviceType = ServiceType.USF;

    private Class<?> serviceInterface;

    private volatile Object serviceProxy;

    private String address;

    public Class<?> getServiceInterface() {
        return serviceInterface;
    }

    public void setServiceInterface(Class<?> serviceInterface) {
        this.serviceInterface = serviceInterface;
        serviceDefinition.setServiceInterface(serviceInterface.getName());
    }

    /** @return the provider's address as configured, such as "127.0.0.1:8080/csc/rest", or null */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public PojoConnector getConnector() {
        return connector;
    }

    public void setConnector(PojoConnector connector) {
        this.connector = connector;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceProxy(Object serviceProxy) {
        this.serviceProxy = serviceProxy;
    }

    /** @return the proxy of the service interface, created on first use */
    public Object getProxy() {
        if (serviceProxy == null) {
            synchronized (this) {
                if (serviceProxy == null) {
                    serviceProxy = new ProxyFactory(serviceInterface, this).getProxy(serviceInterface.getClassLoader());
                }
            }
        }
        return serviceProxy;
    }

    /**
     * @param connectorType the type of the connector decoding the call
     * @return the request of the call: this service, the method's name, the arguments as payload
     */
    public IMessage invocationToMessage(MethodInvocation invocation, String connectorType) {
        IMessage message = new DefaultMessage(new MessageHeaders(getServiceName(), invocation.getMethod().getName()));
        message.setPayload(invocation.getArguments());
        return message;
    }

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        if (invocation.getMethod().getDeclaringClass() == Object.class) {
            return invocation.getMethod().invoke(this, invocation.getArguments());
        }
        Context ctx = new Context();
        ctx.setServiceType(serviceType);
        ctx.setNativeInputs(new Object[] {this, invocation});
        ctx.setSrcConnector(connector);
        connector.serviceEngine.onReceive(ctx);
        if (ctx.getException() != null) {
            throw ctx.getException();
        }
        return ctx.getReplyObject();
    }
}
