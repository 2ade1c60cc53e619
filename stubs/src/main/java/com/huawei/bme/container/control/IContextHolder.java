/*
 * Stand-in for outside code (BME container, not served by any registry): the beans of a Spring application context
 * and the services registered beside them.
 */
package com.huawei.bme.container.control;

import java.util.Map;

import org.springframework.context.ApplicationContext;

public interface IContextHolder
{
    Object getBean(String beanName);

    boolean containsBean(String beanName);

    Object getService(String servicename);

    Object getOsgiService(String servicename);

    String[] getBeanNamesForType(Class<?> clazz);

    /**
     * Drops the context and every registered service.
     */
    void clearCtx();

    /**
     * Drops the context if it is the given one.
     */
    void clearCtx(ApplicationContext ctx);

    void setContext(ApplicationContext ctx);

    void putService(String serviceName, Object service);

    void setOsgiServices(Map<String, Object> osgiServices);

    void removeService(String serviceName);

    ApplicationContext getContext();

    boolean isSingleton(String beanId);

    <T> Map<String, T> getBeansOfType(Class<T> clazz);
}
