/*
 * Builds one ClientProxy per registered service from the methods of its interface.
 * setProxyApplication takes the service name and interface and hands them to parse. For each
 * public method that RestClientUtils.getHttpMethods gives a non-empty set for, parse creates a
 * ClientInvoker with the interface's base path. It stores each invoker under a
 * name-plus-argument-count key, the format ClientProxy.invoke uses for lookup, and stores the
 * proxy in serviceMap.
 */
package com.huawei.csc.usf.restful.client;

import com.huawei.csc.usf.framework.pojo.PojoClientInner;
import com.huawei.csc.usf.restful.client.proxy.ClientInvoker;
import com.huawei.csc.usf.restful.client.proxy.ClientProxy;
import com.huawei.csc.usf.restful.client.proxy.MethodInvoker;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Path;

public class RestClientApplication {

    private final Map<String, ClientProxy> serviceMap = new HashMap<String, ClientProxy>();

    public Map<String, ClientProxy> getServiceMap()
    {
        return serviceMap;
    }

    public void setProxyApplication(PojoClientInner service)
    {
        String serviceName = service.getServiceName();
        Class<?> intf = service.getServiceInterface();
        parse(intf, serviceName);
    }

    private void parse(Class<?> iface, String serviceName)
    {
        // Stays null when the interface has no @Path or its value is "" or "/", so invokers get no
        // base path.
        String base = null;
        if (iface.isAnnotationPresent(Path.class))
        {
            final Path path = iface.getAnnotation(Path.class);
            if (!(path.value().equals("") || path.value().equals("/")))
            {
                base = RestClientUtils.normalizePath(path.value());
            }
        }
        final HashMap<String, MethodInvoker> methodMap = new HashMap<String, MethodInvoker>();
        for (final Method method : iface.getMethods())
        {
            Set<String> httpMethods = RestClientUtils.getHttpMethods(method);
            if (httpMethods == null || httpMethods.size() == 0)
            {
                continue;
            }
            // Only the first element in the set's iteration order becomes the invoker's HTTP
            // method.
            MethodInvoker invoker = new ClientInvoker(base, iface, method);
            ((ClientInvoker) invoker).setHttpMethod(httpMethods.iterator().next());
            // The key is name and arity, for example "find/2". Overloads with the same name and
            // parameter count collide, and the one met last in getMethods order wins.
            methodMap.put(method.getName() + "/" + method.getParameterTypes().length, invoker);

        }

        // Registering the same service name again replaces its earlier proxy.
        serviceMap.put(serviceName, new ClientProxy(methodMap));
    }
}
