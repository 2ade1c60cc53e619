/*
 * Contract for a holder of the Spring ApplicationContext together with a registry of services by
 * name and a separate map of OSGi services. Beans are looked up through the context; services are
 * added, read and removed by name.
 */
package com.huawei.csc.container.api;

import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * 容器上下文：Spring上下文中的Bean和注册的服务
 */
public interface IContextHolder
{
    Object getBean(String beanName);

    boolean containsBean(String beanName);

    Object getService(String servicename);

    Object getOsgiService(String servicename);

    String[] getBeanNamesForType(Class<?> clazz);

    void clearCtx();

    void clearCtx(ApplicationContext ctx);

    void setContext(ApplicationContext ctx);

    void putService(String serviceName, Object service);

    void setOsgiServices(Map<String, Object> osgiServices);

    void removeService(String serviceName);

    ApplicationContext getContext();

    boolean isSingleton(String beanId);

    <T> Map<String, T> getBeansOfType(Class<T> clazz);
}
