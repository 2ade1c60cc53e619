/*
 * Works in the opposite direction to ContextHolderBMEAdapter: exposes a BME context holder through
 * the CSC IContextHolder interface, forwarding each call unchanged. If the constructor gets null,
 * the DefaultContextHolder created with the field is kept, rather than the no-op holder used in
 * the CSC-to-BME direction.
 */
package com.huawei.csc.foundation.adapter.container.control;

import com.huawei.bme.container.control.DefaultContextHolder;
import com.huawei.csc.container.api.IContextHolder;

import java.util.Map;

import org.springframework.context.ApplicationContext;

public class ContextHolderCSCAdapter implements IContextHolder {

    /**
     * Created for every instance, and discarded when the constructor supplies a non-null holder.
     */
    private com.huawei.bme.container.control.IContextHolder innerHolder = new DefaultContextHolder();

    public ContextHolderCSCAdapter(com.huawei.bme.container.control.IContextHolder contextHolder) {
        // Null keeps the default holder, so the adapter always has a delegate to forward to.
        if (contextHolder != null) {
            this.innerHolder = contextHolder;
        }

    }

    public Object getBean(String beanName) {

        return innerHolder.getBean(beanName);
    }

    public boolean containsBean(String beanName) {

        return innerHolder.containsBean(beanName);
    }

    public Object getService(String servicename) {

        return innerHolder.getService(servicename);
    }

    public Object getOsgiService(String servicename) {

        return innerHolder.getOsgiService(servicename);
    }

    public String[] getBeanNamesForType(Class<?> clazz) {

        return innerHolder.getBeanNamesForType(clazz);
    }

    public void clearCtx() {

        innerHolder.clearCtx();
    }

    public void clearCtx(ApplicationContext ctx) {

        innerHolder.clearCtx(ctx);
    }

    public void setContext(ApplicationContext ctx) {

        innerHolder.setContext(ctx);
    }

    public void putService(String serviceName, Object service) {

        innerHolder.putService(serviceName, service);
    }

    public void setOsgiServices(Map<String, Object> osgiServices) {

        innerHolder.setOsgiServices(osgiServices);
    }

    public void removeService(String serviceName) {

        innerHolder.removeService(serviceName);
    }

    public ApplicationContext getContext() {

        return innerHolder.getContext();
    }

    public boolean isSingleton(String beanId) {

        return innerHolder.isSingleton(beanId);
    }

    public <T> Map<String, T> getBeansOfType(Class<T> clazz) {

        return innerHolder.getBeansOfType(clazz);
    }

}
