/*
 * Stand-in for outside code (BME container, not served by any registry): an IContextHolder over one Spring
 * application context (asked through Spring) and maps of services; without a context it answers false, null or
 * empty.
 */
package com.huawei.bme.container.control;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.ApplicationContext;

public class DefaultContextHolder implements IContextHolder
{
    private volatile ApplicationContext context;

    private final Map<String, Object> services = new ConcurrentHashMap<String, Object>();

    private volatile Map<String, Object> osgiServices = Collections.emptyMap();

    public Object getBean(String beanName)
    {
        ApplicationContext ctx = context;
        return ctx != null && ctx.containsBean(beanName) ? ctx.getBean(beanName) : null;
    }

    public boolean containsBean(String beanName)
    {
        ApplicationContext ctx = context;
        return ctx != null && ctx.containsBean(beanName);
    }

    public Object getService(String servicename)
    {
        return services.get(servicename);
    }

    public Object getOsgiService(String servicename)
    {
        return osgiServices.get(servicename);
    }

    public String[] getBeanNamesForType(Class<?> clazz)
    {
        ApplicationContext ctx = context;
        return ctx == null ? new String[0] : ctx.getBeanNamesForType(clazz);
    }

    public void clearCtx()
    {
        context = null;
        services.clear();
        osgiServices = Collections.emptyMap();
    }

    public void clearCtx(ApplicationContext ctx)
    {
        if (context == ctx)
        {
            context = null;
        }
    }

    public void setContext(ApplicationContext ctx)
    {
        this.context = ctx;
    }

    public void putService(String serviceName, Object service)
    {
        services.put(serviceName, service);
    }

    public void setOsgiServices(Map<String, Object> osgiServices)
    {
        this.osgiServices = osgiServices == null ? Collections.<String, Object>emptyMap()
                : new HashMap<String, Object>(osgiServices);
    }

    public void removeService(String serviceName)
    {
        services.remove(serviceName);
    }

    public ApplicationContext getContext()
    {
        return context;
    }

    public boolean isSingleton(String beanId)
    {
        ApplicationContext ctx = context;
        return ctx != null && ctx.containsBean(beanId) && ctx.isSingleton(beanId);
    }

    public <T> Map<String, T> getBeansOfType(Class<T> clazz)
    {
        ApplicationContext ctx = context;
        return ctx == null ? new HashMap<String, T>() : ctx.getBeansOfType(clazz);
    }
}
