/*
 * Collects the JAX-RS resource interfaces, the proxy object that serves each interface, and
 * gateway RPC resources; RestJaxRsApplication reads all three when it builds its restlet.
 */
package com.huawei.csc.usf.restful;

import com.huawei.csc.usf.framework.pojo.PojoClientInner;
import com.huawei.csc.usf.framework.util.CopyOnWriteHashMap;
import com.huawei.csc.usf.gateway.resource.RPCServiceResource;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Application;

/**
 * UserApplication class.
 * 
 * 
 */
public class UserApplication extends Application {

    private Set<Class<?>> rrcs = new HashSet<Class<?>>();

    private Set<RPCServiceResource> gatewayRPCRes = new HashSet<RPCServiceResource>();

    /**
     * Keyed by service interface, so registering the same interface again replaces its proxy.
     */
    private Map<Class<?>, Object> proxyClass = new CopyOnWriteHashMap<Class<?>, Object>();

    public UserApplication() {
        super();
    }

    public void setClientApplication(PojoClientInner service) {
        Object proxyObject = service.getProxy();
        Class<?> intf = service.getServiceInterface();
        proxyClass.put(intf, proxyObject);

        // Set semantics keep each interface listed once, however often it is registered.
        rrcs.add(intf);
    }

    // 增加gateway呈现的资源
    public void setGatewayRPCResource(RPCServiceResource res) {
        gatewayRPCRes.add(res);
    }

    /**
     * JAX-RS application function to define the root resource classes.
     * 
     * @return the classes.
     */
    @Override
    public Set<Class<?>> getClasses() {
        // Returns the live set, so later registrations show up in it.
        return rrcs;
    }

    public Set<RPCServiceResource> getGatewayRPCResources() {
        return gatewayRPCRes;
    }

    public Map<Class<?>, Object> getProxyClass() {
        return proxyClass;
    }

}
