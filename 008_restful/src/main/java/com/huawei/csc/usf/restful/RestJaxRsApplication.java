/*
 * A Restlet Application hosting a JaxRsRestlet. The constructors build the restlet and feed it the
 * UserApplication's singletons, classes and gateway RPC resources through add. They then install
 * ProxyObjectFactory, which returns the proxy registered for each resource class instead of
 * creating a new instance. createInboundRoot places the authenticator, when one is set, in front
 * of the restlet.
 */
package com.huawei.csc.usf.restful;

import com.huawei.csc.remoting.common.util.CastUtil;
import com.huawei.csc.usf.gateway.resource.RPCServiceResource;

import java.util.Map;
import java.util.Set;

import org.restlet.Application;
import org.restlet.Context;
import org.restlet.Restlet;
import org.restlet.ext.jaxrs.InstantiateException;
import org.restlet.ext.jaxrs.ObjectFactory;
import org.restlet.security.Authenticator;

public class RestJaxRsApplication extends Application {

    /**
     * Assigned after add, and read by ProxyObjectFactory only when a resource instance is
     * requested.
     */
    protected UserApplication app;

    private ProxyObjectFactory objectFactory = new ProxyObjectFactory();

    private volatile JaxRsRestlet jaxRsRestlet;

    private volatile Authenticator authenticator;

    /**
     * Constructor using a parent context.
     * 
     * @param parentContext The parent context.
     */
    public RestJaxRsApplication(Context parentContext) {
        super(parentContext);
        this.jaxRsRestlet = new JaxRsRestlet(parentContext, getMetadataService());
    }

    @SuppressWarnings({"deprecation"})
    public boolean add(javax.ws.rs.core.Application appConfig) throws IllegalArgumentException {
        if (appConfig == null) {
            throw new IllegalArgumentException("The ApplicationConfig must not be null");
        }
        JaxRsRestlet jaxRsRestlet = this.jaxRsRestlet;
        boolean everythingFine = true;
        if (jaxRsRestlet == null) {
            everythingFine = false;
            getLogger().warning("No JAX-RS to Restlet adapter available to handle to calls.");
        }
        else {

            Set<Class<?>> classes = appConfig.getClasses();
            Set<Object> singletons = appConfig.getSingletons();

            // The cast means add accepts only a UserApplication; any other Application type fails
            // with ClassCastException.
            Set<RPCServiceResource> getwayRPCResource = ((UserApplication) appConfig).getGatewayRPCResources();

            if (singletons != null) {
                for (Object singleton : singletons) {
                    // A singleton whose class is also listed in classes is skipped, so the class
                    // registration is the one that counts.
                    if (singleton != null && !classes.contains(singleton.getClass())) {
                        // Uses &= so a single failed registration makes the result false while the
                        // rest are still tried; for example, true, false, true gives false.
                        everythingFine &= jaxRsRestlet.addSingleton(singleton);
                    }
                }
            }

            if (!classes.isEmpty()) {
                for (Class<?> clazz : classes) {
                    everythingFine &= jaxRsRestlet.addClass(clazz);
                }
            }

            // 增加gateway呈现的资源
            if (jaxRsRestlet.isEbusInvork()) {
                for (RPCServiceResource element : getwayRPCResource) {
                    everythingFine &= jaxRsRestlet.addRPCResource(element);
                }
            }
        }
        return everythingFine;
    }

    @Override
    public Restlet createInboundRoot() {
        Object jaxRsRestlet = this.jaxRsRestlet;
        if (this.authenticator != null) {
            // When an authenticator is set, it runs first and forwards accepted calls to the
            // restlet.
            this.authenticator.setNext((Restlet) jaxRsRestlet);
            jaxRsRestlet = this.authenticator;
        }
        return (Restlet) jaxRsRestlet;
    }

    /**
     * 设置自定义的对象工厂对资源类进行实例化
     */
    public void setObjectFactory(ObjectFactory objectFactory) {
        jaxRsRestlet.setObjectFactory(objectFactory);
    }

    public RestJaxRsApplication(Context parentContext, UserApplication restService,
            ExceptionObjectFactory exceptionFactory) {
        this(parentContext);
        this.add(restService);
        app = restService;
        // Applied after add, so the resources are already registered when the exception factory is
        // installed.
        jaxRsRestlet.setExceptionFactory(exceptionFactory);
        this.setObjectFactory(objectFactory);
    }

    /**
     * @param parentContext
     * @param restService
     */
    public RestJaxRsApplication(Context parentContext, UserApplication restService) {
        this(parentContext);
        this.add(restService);
        app = restService;

        this.setObjectFactory(objectFactory);
    }

    public class ProxyObjectFactory implements ObjectFactory {

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getInstance(Class<T> jaxRsClass) throws InstantiateException {
            // Looks up the proxy by exact class; a class without an entry yields null.
            Map<Class<?>, Object> proxyClass = app.getProxyClass();

            return (T) CastUtil.cast(proxyClass.get(jaxRsClass));
        }
    }

}
